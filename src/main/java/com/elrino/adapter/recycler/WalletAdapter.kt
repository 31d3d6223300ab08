/*
 * Shows wallet transactions in a RecyclerView: each non-null entry becomes a transaction row and
 * each null entry becomes a progress row. With the constructor that takes a RecyclerView using a
 * LinearLayoutManager, a scroll listener calls the OnLoadMoreListener once the last visible row is
 * within visibleThreshold of the end, then sets a loading flag. The caller must call setLoaded()
 * after new data arrives, or no further load-more call happens. Row taps go to the
 * WalletAdapterListener with the bound position and item.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.data.model.WalletItem
import com.elrino.utils.OnLoadMoreListener
import com.elrino.utils.Util

class WalletAdapter(
    private val dataList: List<WalletItem?>,
    private val callback: WalletAdapterListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives taps on transaction rows only; progress rows never call it.
     */
    interface WalletAdapterListener {
        fun onNotificationItemSelect(
            position: Int,
            data: WalletItem
        )
    }


    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than VIEW_ITEM gets a progress row.
     */
    private val VIEW_ITEM = 1
    private var VIEW_PROG = 0

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private val visibleThreshold = 8
    private var lastVisibleItem: Int = 0
    private var totalItemCount: Int = 0
    /**
     * True from the moment onLoadMore is fired until setLoaded() is called, so one run of
     * scrolling triggers at most one load.
     */
    private var loading: Boolean = false
    private var onLoadMoreListener: OnLoadMoreListener? = null

    override fun getItemViewType(position: Int): Int {
        return if (dataList[position] != null) VIEW_ITEM else VIEW_PROG
    }


    /**
     * Only this constructor sets up load-more; the layout manager must already be attached and be
     * a LinearLayoutManager, otherwise no scroll listener is added and onLoadMore is never called.
     */
    constructor(
        dataList: List<WalletItem?>,
        callback: WalletAdapterListener?,
        recyclerView: RecyclerView
    ) : this(dataList, callback) {
        if (recyclerView.layoutManager is LinearLayoutManager) {

            val linearLayoutManager = recyclerView
                .layoutManager as LinearLayoutManager
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    totalItemCount = linearLayoutManager.getItemCount()
                    lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition()
                    // With 20 items and last visible position 12, 20 <= 12 + 8 holds and loading
                    // starts; at position 11, 20 <= 19 fails. The flag is set even when no
                    // listener is registered.
                    if (!loading
                        && totalItemCount <= lastVisibleItem + visibleThreshold
                    ) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener!!.onLoadMore()
                        }
                        loading = true
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {


        return if (viewType == VIEW_ITEM) {
            val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_transaction_view, viewGroup, false)
            ViewHolder(v)

        } else {
            val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.progressbar, viewGroup, false)
            ProgressViewHolder(v)


        }
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {

        // Only rows created for VIEW_ITEM are ViewHolder, so the entry at this position is
        // non-null and the !! calls below hold.
        if (viewHolder is ViewHolder) {
            viewHolder.itemView.setOnClickListener {
                callback?.onNotificationItemSelect(
                    position,
                    dataList[position]!!
                )
            }


            viewHolder.itemView.findViewById<TextView>(R.id.title).text =
                dataList[position]!!.description
            // Positive amounts get a leading plus sign; zero and negative amounts are shown
            // without it in black, e.g. an amount of -5 becomes -5.0 before concatCurrency formats
            // it.
            var balance = dataList[position]!!.amount.toFloat()

            if (balance > 0) {
                viewHolder.itemView.findViewById<TextView>(R.id.amount).text =
                    "+ ${Util().concatCurrency(balance.toString())}"
            } else {
                viewHolder.itemView.findViewById<TextView>(R.id.amount)
                    .setTextColor(
                        ContextCompat.getColor(
                            viewHolder.itemView.context,
                            R.color.colorBlack
                        )
                    )
                viewHolder.itemView.findViewById<TextView>(R.id.amount).text =
                    Util().concatCurrency(balance.toString())
            }
            viewHolder.itemView.findViewById<TextView>(R.id.datetime).text =
                dataList[position]!!.created_at


        } else {
            val progressViewHolder = viewHolder as ProgressViewHolder
            progressViewHolder.progressBar.isIndeterminate = true
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Called after loaded data is added so the scroll listener can fire onLoadMore again.
     */
    fun setLoaded() {
        loading = false
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    inner class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var progressBar: ProgressBar

        init {
            progressBar = v.findViewById<View>(R.id.progressBar1) as ProgressBar
        }
    }

}
