/*
 * Shows each CommunityEventData entry as a recycler_event_layout row with a Glide-loaded image,
 * the name, start and end lines and the description. The isSpecialEvent flag picks how the start
 * and end lines are built: from event_date plus start_time and end_time, or from start_date and
 * end_date. A tap on a row goes to the optional listener with the row's current position and the
 * item at that position in dataList.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.data.response.CommunityEventData

/**
 * The adapter reads dataList directly for the count, each bind and each click, so a change to the
 * list must be followed by a RecyclerView notify call for the rows to match it.
 */
class CommunityEventRecyclerAdapter(private val dataList: ArrayList<CommunityEventData>, private val callback: CommunityEventRecyclerAdapterListener?,val isSpecialEvent:Boolean): RecyclerView.Adapter<CommunityEventRecyclerAdapter.ViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.recycler_event_layout, viewGroup, false)
        return ViewHolder(view, callback)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindView(dataList[position])
    }

    interface CommunityEventRecyclerAdapterListener {
        fun onCommunityEventRecyclerItemSelected(position: Int, communityEventData: CommunityEventData)
    }

    inner class ViewHolder(itemView: View, callback: CommunityEventRecyclerAdapterListener?): RecyclerView.ViewHolder(itemView) {
        private val TAG: String = ViewHolder::class.java.simpleName
        private val eventLogo: ImageView = itemView.findViewById(R.id.ivEventImage)
        private val eventTitle: TextView = itemView.findViewById(R.id.tvEventTitle)
        private val eventDataStart: TextView = itemView.findViewById(R.id.tvEventDateStart)
        private val eventDateEnd: TextView = itemView.findViewById(R.id.tvEventDateEnd)
        private val eventDescription: TextView = itemView.findViewById(R.id.tvEventDescription)

        init {
            // The listener is set once per holder rather than on each bind, and it looks up the
            // item by adapterPosition at tap time, so a recycled holder reports the item it shows
            // now.
            itemView.setOnClickListener {
                // NO_POSITION arrives when the holder has been removed or the data changed before
                // the next layout, and using it as an index into dataList would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                callback?.onCommunityEventRecyclerItemSelected(adapterPosition, dataList[adapterPosition])
            }
        }

        fun bindView(communityEventData: CommunityEventData) {
            Glide.with(eventLogo.context).asBitmap().load(communityEventData.media).into(eventLogo)
            eventTitle.text = communityEventData.name
            if(isSpecialEvent) {
                // Special events put both lines on the same event_date and only the times differ,
                // e.g. "<event_start> : <event_date> (<start_time>)" and "<event_end> :
                // <event_date> (<end_time>)".
                eventDataStart.text = itemView.context.getString(R.string.event_start) + " : " + communityEventData.event_date + " (" + communityEventData.start_time + ")"
                eventDateEnd.text = itemView.context.getString(R.string.event_end) + " : " + communityEventData.event_date + " (" + communityEventData.end_time + ")"
            } else {
                eventDataStart.text = itemView.context.getString(R.string.event_start) + " : " + communityEventData.start_date
                eventDateEnd.text = itemView.context.getString(R.string.event_end) + " : " + communityEventData.end_date
            }

            eventDescription.text = communityEventData.description
        }
    }

}
