/*
 * Lists community events, showing each one's image, name, start date and end date. Tapping a row
 * passes that row's event object to the listener.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.data.response.CommunityEventData
import com.google.gson.Gson

class EventsAdapter(
    private val dataList: List<CommunityEventData>,
    private val listener: EventsItemAdapterListener?
) :
    RecyclerView.Adapter<EventsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_events_view,
                viewGroup, false
            )
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindView(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Returns the same count as getItemCount.
     */
    fun getListSize(): Int {
        return dataList.size
    }

    /**
     * The listener is attached to each row and reports the tapped event.
     */
    inner class ViewHolder(itemView: View, private val listener: EventsItemAdapterListener?) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * The row's views are looked up with findViewById on every bind rather than being kept in
         * fields.
         */
        internal fun bindView(productItem: CommunityEventData) {

            Log.d("productItem", "--" + Gson().toJson(productItem))
            Glide.with(itemView.findViewById<ImageView>(R.id.eventImage)).asBitmap()
                .load(productItem.media).placeholder(R.drawable.noimg)
                .into(itemView.findViewById(R.id.eventImage))

            itemView.findViewById<TextView>(R.id.title).text = productItem.name
            // The date view gets start_date and the time view gets end_date.
            itemView.findViewById<TextView>(R.id.date).text = productItem.start_date
            itemView.findViewById<TextView>(R.id.time).text = productItem.end_date

            // The click handler is set on every bind and captures the event bound last, so a tap
            // needs no position lookup.
            itemView.setOnClickListener {
                listener?.onEventsRecyclerItemSelectListener(productItem)
            }

        }
    }


    interface EventsItemAdapterListener {
        fun onEventsRecyclerItemSelectListener(data: CommunityEventData)
    }
}
