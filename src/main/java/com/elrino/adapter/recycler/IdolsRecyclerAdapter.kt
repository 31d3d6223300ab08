/*
 * Shows a list of SubCategoryModel entries as rows, each with an image loaded by Glide and a name,
 * and reports taps to an optional listener. The adapter inflates one layout per row and passes the
 * listener to each ViewHolder. onBindViewHolder fills the holder from dataList by position. The
 * click handler is set once per holder in init and looks up the item when the tap happens, so it
 * reads the same dataList the adapter binds from.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.data.model.SubCategoryModel

/**
 * dataList is public and mutable; getItemCount, binding and clicks all read it directly.
 */
class IdolsRecyclerAdapter(
    val dataList: ArrayList<SubCategoryModel>,
    private val callback: IdolsRecyclerAdapterListener?
) : RecyclerView.Adapter<IdolsRecyclerAdapter.ViewHolder>() {
    interface IdolsRecyclerAdapterListener {
        fun onIdolsRecyclerItemSelect(data: SubCategoryModel)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.recycler_idols_layout, viewGroup, false)
        return ViewHolder(view, callback)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val data = dataList[position]
        viewHolder.bindView(data)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View, callback: IdolsRecyclerAdapterListener?) :
        RecyclerView.ViewHolder(itemView) {
        private val title: TextView
        private val image: ImageView
        /**
         * Runs on every bind, so a recycled holder gets the new item's image and name.
         */
        fun bindView(data: SubCategoryModel) {
            Glide.with(image.context).asBitmap()
                .load(data.media)
                .into(image)
            title.text = data.name
        }

        init {
            image = itemView.findViewById(R.id.iv_idols_item_img)
            title = itemView.findViewById(R.id.tv_idols_item_title)
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (callback != null) {
                        // NO_POSITION means the holder is no longer tied to a row, for example
                        // while it is being removed; returning here avoids indexing dataList with
                        // -1.
                        if (adapterPosition == RecyclerView.NO_POSITION) return
                        val data = dataList[adapterPosition]
                        callback.onIdolsRecyclerItemSelect(data)
                    }
                }
            })
        }
    }

}
