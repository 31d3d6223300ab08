/*
 * Shows a read-only list of calendar entries, one row per RecyclerCalenderData with its date, day
 * and title; the rows have no click handling.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.data.model.RecyclerCalenderData

import java.util.ArrayList

class CalenderRecyclerAdapter(private val dataList: ArrayList<RecyclerCalenderData>) : RecyclerView.Adapter<CalenderRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): CalenderRecyclerAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(
            R.layout.recycler_calender_layout, viewGroup, false))
    }

    override fun onBindViewHolder(viewHolder: CalenderRecyclerAdapter.ViewHolder, i: Int) {
        viewHolder.bindView(dataList[i])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The three TextViews are found once when the holder is created and reused on every rebind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val date: TextView = itemView.findViewById(R.id.tv_date)
        private val day: TextView = itemView.findViewById(R.id.tv_day)
        private val title: TextView = itemView.findViewById(R.id.tv_holiday_title)

        /**
         * Each rebind overwrites all three texts, so nothing from the row's previous entry stays
         * visible.
         */
        internal fun bindView(data: RecyclerCalenderData) {
            date.text = data.date
            day.text = data.day
            title.text = data.title
        }
    }
}
