/*
 * Shows the filter category names as a single-selection list. The selected row is drawn blue on
 * white and the others black on light gray. The selection lives in each model's isSelected flag. A
 * tap clears the flag at the previously tracked position, sets it on the tapped row, reports the
 * position and title to the optional listener, and redraws all rows.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.data.model.filter.FilterCategoryModel

class FilterItemRecyclerAdapter(
    private val dataList: ArrayList<FilterCategoryModel>,
    private val callback: FilterItemRecyclerAdapterListener?
) :
    RecyclerView.Adapter<FilterItemRecyclerAdapter.ViewHolder>() {

    /**
     * Both start at 0, so the first tap clears index 0 even if no row was flagged. Example: if row
     * 2 is tapped first, index 0 is cleared and index 2 is set.
     */
    private var selectedPosition = 0
    private var prevSelectedPosition = 0

    private val TAG = FilterItemRecyclerAdapter::class.java.simpleName

    interface FilterItemRecyclerAdapterListener {
        fun onRecyclerFilterItemSelectListener(position: Int, data: String)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        position: Int
    ): ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.recycler_filter_item_layout,
                viewGroup, false
            )
        return ViewHolder(view, callback)
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int
    ) {

        // Colours are set in both branches so that a recycled view never keeps the previous row's
        // colours.
        if (dataList[position].isSelected) {
            viewHolder.titleText.setTextColor(
                ContextCompat.getColor(
                    viewHolder.titleText.context, R.color.colorBlueA700
                )
            )
            viewHolder.titleText.setBackgroundColor(
                ContextCompat.getColor(
                    viewHolder.titleText.context, R.color.colorWhite
                )
            )
        } else {
            viewHolder.titleText.setTextColor(
                ContextCompat.getColor(
                    viewHolder.titleText.context, R.color.colorBlack
                )
            )
            viewHolder.titleText.setBackgroundColor(
                ContextCompat.getColor(
                    viewHolder.titleText.context, R.color.colorVeryLightWhiteGray
                )
            )
        }

        viewHolder.bindView(dataList[position])
        viewHolder.titleText.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                // The old selectedPosition must be saved before it is overwritten, or the previous
                // row would never be cleared. Example: with 3 selected, tapping 1 makes prev 3 and
                // selected 1, so dataList[3] becomes false and dataList[1] true.
                prevSelectedPosition = selectedPosition
                selectedPosition = position

                dataList[prevSelectedPosition].isSelected = false
                dataList[position].isSelected = true

                Log.d(
                    TAG, "FilterItemRecyclerAdapt{} : onBindViewHolder() >> [line "
                        + Thread.currentThread().stackTrace[2].lineNumber + "] :: "
                        + "dataList : $dataList"
                )

                // The callback is optional; without one, a tap still updates the selection and
                // redraws the list.
                if (callback != null) {
                    callback.onRecyclerFilterItemSelectListener(position, dataList[position].title)
                }
                // A full rebind repaints both the old and the new row, and gives every row a
                // listener with its current position.
                notifyDataSetChanged()
            }

        })
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(
        itemView: View,
        callback: FilterItemRecyclerAdapterListener?
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looked up once per holder and reused by bindView and by the colour changes in
         * onBindViewHolder.
         */
        val titleText: TextView = itemView.findViewById(R.id.tvTitle)

        internal fun bindView(data: FilterCategoryModel) {
            titleText.text = data.title
        }

    }

}
