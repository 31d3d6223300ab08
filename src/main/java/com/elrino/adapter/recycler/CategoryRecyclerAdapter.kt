/*
 * Shows categories as rows of image and name and reports a tapped row's CategoryModel to an
 * optional listener. Each holder sets its click listener once at creation and looks up the entry
 * by adapterPosition at tap time, so the reported model is whatever dataList holds at that
 * position then, not the one captured at bind.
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
import com.elrino.data.model.CategoryModel

/**
 * dataList is internal, so other code in the module can read the list the adapter shows.
 */
class CategoryRecyclerAdapter(internal val dataList: List<CategoryModel>, private val callback: CategoryRecyclerAdapterListener?) : RecyclerView.Adapter<CategoryRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CategoryRecyclerAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(
            R.layout.recycler_category_layout, viewGroup, false), callback)
    }

    override fun onBindViewHolder(viewHolder: CategoryRecyclerAdapter.ViewHolder, i: Int) {
        viewHolder.bindView(dataList[i])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View, callback: CategoryRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.iv_category_item_img)
        private val title: TextView = itemView.findViewById(R.id.tv_category_item_title)

        init {
            itemView.setOnClickListener {
                // adapterPosition becomes -1 during pending layout changes, and dataList[-1] would
                // throw, so such a tap is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                callback?.onCategoryRecyclerItemSelect(dataList[adapterPosition])
            }
        }

        fun bindView(data: CategoryModel) {
            title.text = data.name
            // Glide is tied to the row's own context; a new load into the same ImageView replaces
            // the earlier one when the row is recycled.
            Glide.with(itemView.context).load(data.media).into(image)
        }
    }


    interface CategoryRecyclerAdapterListener {
        fun onCategoryRecyclerItemSelect(categoryModel: CategoryModel)
    }
}
