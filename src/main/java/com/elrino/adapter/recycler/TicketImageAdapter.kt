/*
 * Shows a list of image URIs as thumbnails, each loaded by Glide as a bitmap into the row's
 * cart_item_image view. Tapping a thumbnail hands the required listener the whole list together
 * with that row's position.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elrino.R

class TicketImageAdapter(private val dataList: List<String>, private val callback: TicketImageAdapterListener ) : RecyclerView.Adapter<TicketImageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_image_ticket_list, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The bind position is captured by the click listener that bindView sets up.
        viewHolder.bindView(dataList[position],position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * A new click listener is set on every bind and replaces the one left from the view's
         * previous item, so the captured position always matches the URI just bound.
         */
        fun bindView(uri: String,position: Int) {
            Glide.with(itemView.findViewById<ImageView>(R.id.cart_item_image)).asBitmap()
                .load(uri)
                .into(itemView.findViewById<ImageView>(R.id.cart_item_image))
            itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if (dataList.isNotEmpty()){
                        // Passes dataList itself, not a copy, so the listener sees the very list
                        // this adapter displays.
                        callback.onRecyclerItemSelect(dataList,position)
                    }
                }

            })


        }
    }
    interface TicketImageAdapterListener {
        fun onRecyclerItemSelect(list:List<String>,position: Int)
    }
}
