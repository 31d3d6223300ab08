/*
 * Lists sort options as rows inflated through data binding, writing each label into tvSortOption,
 * and reports the tapped row's position to an optional listener that maps it back to an option.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.databinding.RecyclerSortItemLayoutBindingImpl

import java.util.ArrayList

/**
 * The item count is fixed at 5, so dataList must hold at least 5 labels; row i shows dataList[i].
 */
class SortRecyclerAdapter(private val dataList: ArrayList<String>, private val callback: SortRecyclerAdapterListener?): RecyclerView.Adapter<SortRecyclerAdapter.ViewHolder>() {

    /**
     * Holds only the most recently created binding; binding each row reads views through that
     * row's own itemView instead of this field.
     */
    private  lateinit var mLayout: RecyclerSortItemLayoutBindingImpl
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        mLayout = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context), R.layout.recycler_sort_item_layout, viewGroup, false)
        return ViewHolder(mLayout.root,callback)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Looks the label view up on the holder passed in, so every row shows its own label no
        // matter which binding mLayout points to.
        viewHolder.itemView.findViewById<TextView>(R.id.tvSortOption).text = dataList[position]
    }

    override fun getItemCount(): Int {
        return 5
    }

    inner class ViewHolder(itemView: View, private val listener: SortRecyclerAdapterListener?): RecyclerView.ViewHolder(itemView), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // Sends adapterPosition at tap time; the caller indexes the same label list to learn
            // which option was chosen.
            listener?.onRecyclerItemSelectListener(adapterPosition)
        }

    }

    interface SortRecyclerAdapterListener {
        fun onRecyclerItemSelectListener(position: Int)
    }
}
