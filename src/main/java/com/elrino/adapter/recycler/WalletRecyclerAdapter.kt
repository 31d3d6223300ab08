/*
 * Lists wallet names, one string per row inflated from recycler_wallet_layout. onBindViewHolder
 * writes the name into the row's TextView and sets a click listener that passes the name and its
 * position to WalletRecyclerAdapterListener.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrino.R

import java.util.ArrayList

class WalletRecyclerAdapter(
    private val dataList: ArrayList<String>,
    private val callback: WalletRecyclerAdapterListener
) :
    RecyclerView.Adapter<WalletRecyclerAdapter.ViewHolder>() {
    private val TAG: String = WalletRecyclerAdapter::class.java.simpleName

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val v =
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.recycler_wallet_layout, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val data = dataList[position]

        viewHolder.bindView(data)
        // The listener captures the position given at bind time and reports that index until the
        // row is bound again.
        viewHolder.itemView.setOnClickListener() {
            callback.onRecyclerItemSelect(dataList[position], position)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val walletName: TextView = itemView.findViewById(R.id.tv_wallet_name)

        fun bindView(name: String) {
            walletName.text = name


        }

    }

    interface WalletRecyclerAdapterListener {
        fun onRecyclerItemSelect(walletName: String, position: Int)
    }
}
