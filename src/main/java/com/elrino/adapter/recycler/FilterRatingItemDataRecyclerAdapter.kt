/*
 * Lists rating filters as checkboxes and records each toggle in the isChecked flag of the
 * FilterRatingModel at the holder's current adapter position. The change listener is attached
 * once, when each ViewHolder is created. After that, onBindViewHolder only copies the model's
 * checked state and title onto the box.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.data.model.filter.FilterRatingModel
import com.elrino.databinding.RecyclerFilterItemDataLayoutBinding
import java.util.ArrayList

class FilterRatingItemDataRecyclerAdapter(internal val dataList: ArrayList<FilterRatingModel>, private val callback: FilterRatingItemDataRecyclerAdapterListener?) : RecyclerView.Adapter<FilterRatingItemDataRecyclerAdapter.ViewHolder>() {

    private val TAG = FilterRatingItemDataRecyclerAdapter::class.java.simpleName
    /**
     * Set in onCreateViewHolder just before the ViewHolder is constructed. Both the binding field
     * and the init block read it, so the order matters.
     */
    private lateinit var mLayout: RecyclerFilterItemDataLayoutBinding

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        mLayout = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context),
                R.layout.recycler_filter_item_data_layout, viewGroup, false)
        return ViewHolder(mLayout.root, callback)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindView(dataList[position])
    }

    override fun getItemCount() = dataList.size

    inner class ViewHolder(itemView: View, callback: FilterRatingItemDataRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView) {
        private val binding: RecyclerFilterItemDataLayoutBinding = mLayout


        init {
            // This listener stays attached for the holder's whole life and is not cleared during
            // bind. Setting isChecked in bindView can therefore fire it as well, and it then
            // writes to the item at adapterPosition.
            mLayout.filterCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
                dataList[adapterPosition].isChecked=isChecked
            }
        }
        internal fun bindView(data: FilterRatingModel) {
            binding.filterCheckBox.isChecked=data.isChecked
            binding.filterCheckBox.text = data.title
        }
    }

    interface FilterRatingItemDataRecyclerAdapterListener {

        fun onFilterRatingRecyclerItemSelect(position: Int)
    }

}
