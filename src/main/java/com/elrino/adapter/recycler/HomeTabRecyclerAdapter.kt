/*
 * Lists categories as tabs, each with a title and an image loaded by Glide, and tells a listener
 * which tab index was tapped. The click listener is set once per holder in init and reads
 * adapterPosition at tap time, so it reports the row's current place rather than the one it was
 * bound at. Only the index is passed on, so the receiver has to map it back to its own copy of the
 * categories.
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
import java.util.ArrayList

class HomeTabRecyclerAdapter(private val dataList: ArrayList<CategoryModel>, val listener: HomeTabRecyclerAdapterListener?) :
    RecyclerView.Adapter<HomeTabRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeTabRecyclerAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.recycler_tab_layout, parent, false)
        return ViewHolder(v, listener)
    }

    override fun onBindViewHolder(viewHolder: HomeTabRecyclerAdapter.ViewHolder, position: Int) {
        val data: CategoryModel = dataList.get(position)
        viewHolder.bindView(data)

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View, listener: HomeTabRecyclerAdapterListener?): RecyclerView.ViewHolder(itemView), View.OnClickListener{

        override fun onClick(view: View?) {

        }


        private val tabImage: ImageView = itemView.findViewById(R.id.tab_imageView)
        private val tabTitle: TextView = itemView.findViewById(R.id.tab_title)

        init {

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (listener != null) {
                        // adapterPosition is RecyclerView.NO_POSITION (-1) when the row is no
                        // longer in the adapter, and it is passed on unchanged.
                        listener.onTabItemSelectListener(adapterPosition)

                    }
                }

            }
            )
        }


        /**
         * Binds only the name and media, and no placeholder image is set.
         */
        internal fun bindView(categoryModel: CategoryModel) {
            tabTitle.text = categoryModel.name
            Glide.with(itemView.context)
                .asBitmap()
                .load(categoryModel.media)
                .into(tabImage);

        }


    }

    interface HomeTabRecyclerAdapterListener {
        /**
         * position is an index into this adapter's dataList, read when the tap happens.
         */
        fun onTabItemSelectListener(position: Int)
    }
}
