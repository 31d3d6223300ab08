/*
 * Adapter for a list of plain strings, with one row per entry. Each row inflates the shared filter
 * item layout through data binding and is wrapped in a ViewHolder that registers itself as the
 * row's click listener.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.databinding.RecyclerFilterItemDataLayoutBinding

class FilterItemDataRecyclerAdapter(
    private val dataList: ArrayList<String>,
    private val callback: FilterItemDataRecyclerAdapterListener?
) :
    RecyclerView.Adapter<FilterItemDataRecyclerAdapter.ViewHolder>() {
    /**
     * Reassigned on every onCreateViewHolder call, so it refers only to the newest row's binding.
     */
    private lateinit var mLayout: RecyclerFilterItemDataLayoutBinding
    private val TAG = FilterItemDataRecyclerAdapter::class.java.simpleName

    /**
     * Reports a selection by its position in the string list.
     */
    interface FilterItemDataRecyclerAdapterListener {
        fun onRecyclerItemSelectListener(position: Int)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        position: Int
    ): ViewHolder {
        mLayout =
            DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.context),
                R.layout.recycler_filter_item_data_layout, viewGroup, false
            )
        return ViewHolder(mLayout.root, callback)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int
    ) {
    }

    inner class ViewHolder(
        itemView: View,
        listener: FilterItemDataRecyclerAdapterListener?
    ) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Registering in init sets the click listener once, when the holder is created, rather
         * than on every bind.
         */
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
        }

    }

}
