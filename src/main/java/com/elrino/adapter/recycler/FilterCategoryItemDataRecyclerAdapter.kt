/*
 * Shows filter category options as checkboxes and makes them act like a radio group: after any
 * click, only the clicked option is checked. A checkbox click calls updateDataList, which rewrites
 * isChecked across the whole backing list and then asks for a full rebind. bindView then redraws
 * every row from its model. The adapter changes the list it was given in place, and getDataList
 * returns that same list so the caller can read the current choice.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.data.model.filter.FilterOptionCategoryModel

class FilterCategoryItemDataRecyclerAdapter(
    private val dataList: ArrayList<FilterOptionCategoryModel>,
    private val callback: FilterCategoryItemDataRecyclerAdapterListener?
) :
    RecyclerView.Adapter<FilterCategoryItemDataRecyclerAdapter.ViewHolder>() {
    private val TAG = FilterCategoryItemDataRecyclerAdapter::class.java.simpleName

    /**
     * The interface declares no methods, so the callback is only passed to each ViewHolder
     * constructor, which does not keep it.
     */
    interface FilterCategoryItemDataRecyclerAdapterListener

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        position: Int
    ): ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.recycler_filter_item_data_layout,
                viewGroup, false
            )
        return ViewHolder(view, callback)
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int
    ) {
        Log.d(
            TAG, "FilterCategoryItemDataRecyclerAdapter{} : onBindViewHolder() >> [line "
                + Thread.currentThread().stackTrace[2].lineNumber + "] :: Called"
        )
        viewHolder.bindView(dataList[position])

        // No-op checked-change listener; selection is handled on click
        viewHolder.itemView.findViewById<CheckBox>(R.id.filterCheckBox)
            .setOnCheckedChangeListener { buttonView, isChecked -> }

        // The click listener captures the position given at bind time. updateDataList ends with
        // notifyDataSetChanged, so every row is rebound and gets a listener carrying its current
        // position.
        viewHolder.itemView.findViewById<CheckBox>(R.id.filterCheckBox)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    updateDataList(position)
                }

            })
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun getDataList(): ArrayList<FilterOptionCategoryModel> {
        return dataList
    }

    inner class ViewHolder(
        itemView: View,
        callback: FilterCategoryItemDataRecyclerAdapterListener?
    ) : RecyclerView.ViewHolder(itemView) {


        /**
         * Both the checked state and the text come from the model on every bind, so a recycled
         * view never shows an earlier row's state.
         */
        internal fun bindView(data: FilterOptionCategoryModel) {
            itemView.findViewById<CheckBox>(R.id.filterCheckBox).isChecked =
                data.isChecked
            itemView.findViewById<CheckBox>(R.id.filterCheckBox).text =
                data.title
        }

    }

    private fun updateDataList(pos: Int) {
        // Example: with three options and pos 1, the flags become false, true, false. Clicking a
        // box that is already checked therefore leaves it checked instead of toggling it off.
        dataList.forEachIndexed { index, data ->
            data.isChecked = index == pos
        }

        Log.d(
            TAG, "FilterCategoryItemDataR{} : updateDataList() >> [line "
                + Thread.currentThread().stackTrace[2].lineNumber + "] :: "
                + "DataList : $dataList"
        )

        // A full refresh is needed because any row, not just the clicked one, may have changed its
        // flag.
        notifyDataSetChanged()
    }

}
