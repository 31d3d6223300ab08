/*
 * Lists BankDetails entries, showing only the bank name, and reports taps with the item and its
 * position. onBindViewHolder binds the text through the holder, then sets a new click listener on
 * the row view. That listener reads dataList at the position captured when the row was bound, not
 * at the holder's current adapter position.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.data.payment.BankDetails

class NetBankingRecyclerAdapter(
    private val dataList: ArrayList<BankDetails>,
    private val callback: NetBankingRecyclerAdapterListener
) : RecyclerView.Adapter<NetBankingRecyclerAdapter.ViewHolder>() {

    private val TAG: String = NetBankingRecyclerAdapter::class.java.simpleName


    interface NetBankingRecyclerAdapterListener {
        fun onRecyclerItemSelect(data: BankDetails, position: Int)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.recycler_net_banking_layout, viewGroup, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val data = dataList[position]
        viewHolder.bindView(data)

        // Each bind replaces the row's previous listener, so the listener always belongs to the
        // latest bind of this holder.
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                callback.onRecyclerItemSelect(dataList.get(position), position)
            }
        })
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once when the holder is created, so bindView only has to set the text.
         */
        private val bankName: TextView = itemView.findViewById<TextView>(R.id.tv_bank_name)
        fun bindView(bankDetails: BankDetails) {


            bankName.text = bankDetails.bankName
        }
    }

}
