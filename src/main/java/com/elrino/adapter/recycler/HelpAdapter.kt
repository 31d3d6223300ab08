/*
 * Turns a list of CreateTicketData into RecyclerView rows. Each row is inflated from
 * item_help_ticket, and ViewHolder finds its four text views once. onBindViewHolder then fills
 * them from the ticket at that position and wires the tap.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.data.model.CreateTicketData

/**
 * The support tickets of one order: number, subject, date and first message; a tap hands the
 * ticket to the listener.
 */
class HelpAdapter(
    private val dataList: List<CreateTicketData>?,
    private val callback: HelpAdapterListener?
) : RecyclerView.Adapter<HelpAdapter.ViewHolder>() {

    interface HelpAdapterListener {
        fun onHelpAdapterItemSelectListener(data: CreateTicketData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_help_ticket, parent, false))

    /**
     * A null list counts as empty, so the RecyclerView asks for no rows.
     */
    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! holds because this runs only for positions below getItemCount, which is zero for
        // a null list.
        val data = dataList!![position]
        holder.ticketNo.text = data.ticket_no
        holder.subject.text = data.subject
        holder.date.text = data.ticket_date
        holder.message.text = data.message
        // The listener is set again on every bind, so a recycled row reports the ticket it shows
        // now. With a null callback a tap does nothing.
        holder.itemView.setOnClickListener { callback?.onHelpAdapterItemSelectListener(data) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ticketNo: TextView = itemView.findViewById(R.id.tvTicketNo)
        val subject: TextView = itemView.findViewById(R.id.tvTicketSubject)
        val date: TextView = itemView.findViewById(R.id.tvTicketDate)
        val message: TextView = itemView.findViewById(R.id.tvTicketMessage)
    }
}
