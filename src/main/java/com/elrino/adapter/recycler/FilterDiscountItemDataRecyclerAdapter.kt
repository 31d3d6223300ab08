/*
 * Shows discount filter options as independent checkboxes, where each row writes its checked state
 * straight back into its model. onBindViewHolder clears the row's checked-change listener, lets
 * bindView set the box from the model, then attaches a new listener tied to that row's position.
 * getListData returns the same list the adapter mutates, so the caller can read which discounts
 * were picked.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.data.model.filter.FilterDiscountModel
import com.elrino.databinding.RecyclerFilterItemDataLayoutBinding

class FilterDiscountItemDataRecyclerAdapter(
    private val dataList: ArrayList<FilterDiscountModel>,
    private val callback: FilterDiscountItemDataRecyclerAdapterListener?
) : RecyclerView.Adapter<FilterDiscountItemDataRecyclerAdapter.ViewHolder>() {

    /**
     * Every onCreateViewHolder call overwrites this, so it holds only the most recently inflated
     * binding. Rows reach their own views through the ViewHolder's itemView.
     */
    private lateinit var mLayout: RecyclerFilterItemDataLayoutBinding
    private val TAG = FilterDiscountItemDataRecyclerAdapter::class.java.simpleName

    interface FilterDiscountItemDataRecyclerAdapterListener

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        mLayout =
            DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.context),
                R.layout.recycler_filter_item_data_layout, viewGroup, false
            )
        return ViewHolder(mLayout.root, callback)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val checkBox = viewHolder.itemView.findViewById<CheckBox>(R.id.filterCheckBox)
        // Detach the previous row's listener before rebinding a recycled view
        checkBox.setOnCheckedChangeListener(null)
        // With the listener cleared above, setting isChecked here fires nothing, so it cannot copy
        // this state into the model of the row the view showed before.
        viewHolder.bindView(dataList[position])
        checkBox.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: CompoundButton,
                isChecked: Boolean
            ) {
                // Unlike the category adapter, nothing is rebound here. Several discounts can be
                // checked at once, and only this row's model changes.
                dataList[position].isChecked = isChecked
            }
        })
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    internal fun getListData(): ArrayList<FilterDiscountModel> {
        return dataList
    }

    inner class ViewHolder(
        itemView: View,
        callback: FilterDiscountItemDataRecyclerAdapterListener?
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        internal fun bindView(data: FilterDiscountModel) {
            val checkBox = itemView.findViewById<CheckBox>(R.id.filterCheckBox)
            checkBox.isChecked = data.isChecked
            checkBox.text = data.title
        }

        override fun onClick(v: View?) {
        }

    }

}
