/*
 * Displays a list of image Uris as cards, each loaded with Glide, with a cross button that reports
 * the card's Uri and position to the listener. bindView runs on every bind and replaces the cross
 * button's click listener. A recycled holder therefore reports the item it was last bound to, with
 * the position given to onBindViewHolder at that bind.
 */
package com.elrino.adapter.recycler

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elrino.R
import com.google.android.material.card.MaterialCardView

class ImageAdapter(private val dataList: List<Uri>, val callback: ImageAdapterAdapterListener) :
    RecyclerView.Adapter<ImageAdapter.ViewHolder>() {

    private val TAG: String = ImageAdapter::class.java.simpleName


    interface ImageAdapterAdapterListener {
        fun onRecyclerItemSelect(walletName: Uri, position: Int)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_image_list_view, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val uri = dataList[position]
        viewHolder.bindView(uri, position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(uri: Uri, position: Int) {

            // The cross view is looked up on every bind, and the new listener object replaces the
            // one set by the previous bind.
            itemView.findViewById<MaterialCardView>(R.id.cross).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    callback.onRecyclerItemSelect(uri, position)
                }
            })

            // Glide.with on the ImageView ties the request to that view's lifecycle. Calling into
            // on the same view clears any earlier request for it, so a recycled card does not keep
            // loading the previous Uri.
            val requestManager = Glide
                .with(itemView.findViewById<ImageView>(R.id.cart_item_image))
                .asBitmap().load(uri)

            requestManager.into(itemView.findViewById<ImageView>(R.id.cart_item_image) as ImageView)
        }
    }

}
