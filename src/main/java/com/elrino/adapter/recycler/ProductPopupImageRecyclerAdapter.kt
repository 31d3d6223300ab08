/*
 * Shows a list of image URLs for a popup, one per row, each decoded as a bitmap by Glide into the
 * row's ImageView. It has no placeholder and no click handling, so rows only display the list,
 * which is read by position on each bind.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrino.R

class ProductPopupImageRecyclerAdapter(private val dataList: ArrayList<String>) : RecyclerView.Adapter<ProductPopupImageRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val v: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.recycler_product_popup_images_layout, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindView(dataList[position])
    }

    override fun getItemCount(): Int = dataList.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val image: ImageView = itemView.findViewById(R.id.iv_product_popup_image)

        /**
         * Called on every bind, and Glide cancels any earlier load into this view before starting
         * the new one.
         */
        internal fun bindView(data: String) {
            Glide.with(image)
                .asBitmap()
                .load(data)
                .into(image)
        }
    }
}
