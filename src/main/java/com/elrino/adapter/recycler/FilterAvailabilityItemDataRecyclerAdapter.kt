/*
 * Shows availability filter options as checkboxes. Toggling a box writes isChecked back into the
 * model list, and getListData hands that same list to the caller so it can read the selections.
 * Holders take their checkbox from the shared mLayout binding, so each holder must be built right
 * after that binding is inflated.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.data.model.filter.FilterAvailabilityModel
import com.elrino.databinding.RecyclerFilterItemDataLayoutBinding

class FilterAvailabilityItemDataRecyclerAdapter(
    private val dataList: ArrayList<FilterAvailabilityModel>,
    private val callback: FilterAvailabilityItemDataRecyclerAdapterListener?
) :
    RecyclerView.Adapter<FilterAvailabilityItemDataRecyclerAdapter.ViewHolder>() {

    /**
     * Holds only the most recently inflated binding. The ViewHolder reads it during construction,
     * so onCreateViewHolder must assign it before creating the holder.
     */
    private lateinit var mLayout: RecyclerFilterItemDataLayoutBinding
    private val TAG = FilterAvailabilityItemDataRecyclerAdapter::class.java.simpleName

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {

        mLayout = DataBindingUtil.inflate(
            LayoutInflater.from(viewGroup.context),
            R.layout.recycler_filter_item_data_layout,
            viewGroup, false
        )

        return ViewHolder(mLayout.root, callback)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        val data = dataList[position]

        viewHolder.bindView(data)

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Returns the live list the checkboxes write into, not a copy, so the caller sees the current
     * isChecked flags.
     */
    internal fun getListData(): ArrayList<FilterAvailabilityModel> {
        return dataList
    }

    interface FilterAvailabilityItemDataRecyclerAdapterListener {
        fun onRecyclerItemSelectListener(position: Int, data: String)
    }

    inner class ViewHolder(
        itemView: View,
        callback: FilterAvailabilityItemDataRecyclerAdapterListener?
    ) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        // The checkbox of this holder's own layout; mLayout points at the most recently created one.
        private val filterCheckBox = mLayout.filterCheckBox

        override fun onClick(view: View) {
        }

        init {
            // Writing the state back to the model keeps it when the row is recycled, and bindView
            // restores it from there.
            mLayout.filterCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
                dataList[adapterPosition].isChecked = isChecked
            }
        }

        internal fun bindView(data: FilterAvailabilityModel) {

            // The checkbox is reused across rows, so its checked state and label are reset from
            // the model on every bind.
            filterCheckBox.isChecked = data.isChecked
            filterCheckBox.text = data.title

        }
    }
}
