/*
 * Lists price filters as checkboxes and stores each toggle in the isChecked flag of the
 * FilterPriceModel in dataList. onCreateViewHolder inflates a binding into mLayout, which the
 * ViewHolder copies when it is constructed. onBindViewHolder shows the model's title and state and
 * then attaches a listener that writes changes back.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.data.model.filter.FilterPriceModel
import com.elrino.databinding.RecyclerFilterItemDataLayoutBinding
import java.util.ArrayList

class FilterPriceItemDataRecyclerAdapter(val dataList: ArrayList<FilterPriceModel>, private val callback: FilterPriceItemDataRecyclerAdapterListener?) : RecyclerView.Adapter<FilterPriceItemDataRecyclerAdapter.ViewHolder>() {

    private val TAG = FilterPriceItemDataRecyclerAdapter::class.java.simpleName
    /**
     * Assigned by onCreateViewHolder immediately before the ViewHolder constructor reads it. The
     * ViewHolder's binding field is the lasting reference to each row.
     */
    private lateinit var mLayout: RecyclerFilterItemDataLayoutBinding

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        mLayout = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context),
                R.layout.recycler_filter_item_data_layout, viewGroup, false)
        return ViewHolder(mLayout.root, callback)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The old listener is removed first, so the isChecked assignment in bindView cannot write
        // into the item this holder displayed before.
        viewHolder.binding.filterCheckBox.setOnCheckedChangeListener(null)
        viewHolder.bindView(dataList[position])
        viewHolder.binding.filterCheckBox.setOnCheckedChangeListener { _, isChecked ->
            dataList[position].isChecked=isChecked
        }
    }

    override fun getItemCount() = dataList.size

    inner class ViewHolder(itemView: View, callback: FilterPriceItemDataRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        internal val binding: RecyclerFilterItemDataLayoutBinding = mLayout

        override fun onClick(view: View?) {}

        internal fun bindView(data: FilterPriceModel) {
            binding.filterCheckBox.text = data.title
            binding.filterCheckBox.isChecked=data.isChecked
        }
    }

    interface FilterPriceItemDataRecyclerAdapterListener
}
