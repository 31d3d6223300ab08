/*
 * Shows offer filters as a list of checkboxes and writes each toggle into the isChecked flag of
 * the matching FilterOfferModel, so dataList always holds the user's current choices.
 * onCreateViewHolder inflates a binding into mLayout, which the new ViewHolder copies as it is
 * constructed. onBindViewHolder then copies the model's state onto the box and attaches a listener
 * that writes changes back.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.data.model.filter.FilterOfferModel
import com.elrino.databinding.RecyclerFilterItemDataLayoutBinding
import java.util.ArrayList

class FilterOffersItemDataRecyclerAdapter(val dataList: ArrayList<FilterOfferModel>, private val callback: FilterOffersItemDataRecyclerAdapterListener?) : RecyclerView.Adapter<FilterOffersItemDataRecyclerAdapter.ViewHolder>() {

    private val TAG = FilterOffersItemDataRecyclerAdapter::class.java.simpleName
    /**
     * Holds only the most recently inflated binding. A ViewHolder reads it once in its
     * constructor, so it must be assigned just before each ViewHolder is built.
     */
    private lateinit var mLayout: RecyclerFilterItemDataLayoutBinding

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        mLayout = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context),
                R.layout.recycler_filter_item_data_layout, viewGroup, false)
        return ViewHolder(mLayout.root, callback)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The checked state is bound first and the listener attached afterwards. The listener
        // looks up the holder's current position when it fires.
        viewHolder.binding.filterCheckBox.setOnCheckedChangeListener(null)
        viewHolder.bindView(dataList[position])
        viewHolder.binding.filterCheckBox.setOnCheckedChangeListener { _, isChecked ->
            val pos = viewHolder.adapterPosition
            // NO_POSITION means the holder is no longer tied to an item, for example while it is
            // being removed. In that case the toggle is dropped rather than indexing dataList with
            // -1.
            if (pos != RecyclerView.NO_POSITION) dataList[pos].isChecked=isChecked
        }
    }

    override fun getItemCount() = dataList.size

    inner class ViewHolder(itemView: View, callback: FilterOffersItemDataRecyclerAdapterListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        internal val binding: RecyclerFilterItemDataLayoutBinding = mLayout

        override fun onClick(view: View?) {}

        internal fun bindView(data: FilterOfferModel) {
            binding.filterCheckBox.isChecked=data.isChecked
            binding.filterCheckBox.text = data.title
        }
    }

    interface FilterOffersItemDataRecyclerAdapterListener
}
