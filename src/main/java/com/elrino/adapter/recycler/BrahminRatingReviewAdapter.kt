/*
 * Lists reviews and can page in more of them as the user scrolls. The secondary constructor adds a
 * scroll listener to a LinearLayoutManager. When the last visible row comes within
 * visibleThreshold of the end and no load is pending, it calls the registered OnLoadMoreListener
 * and sets loading. The caller must call setLoaded once new reviews are added, or no further loads
 * fire. Each row shows either a review or a progress bar, chosen by getItemViewType, and a row's
 * edit button passes its position and review to the callback.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.data.response.brahminReview.BrahminReviews
import com.elrino.utils.OnLoadMoreListener

class BrahminRatingReviewAdapter(
    private val dataList: List<BrahminReviews>,
    private val callback: RatingReviewAdapterListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Returned by getItemViewType and checked in onCreateViewHolder to pick the layout.
     */
    private val VIEW_ITEM = 1
    private val VIEW_PROG = 0

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private val visibleThreshold = 8
    /**
     * Both are refreshed on every scroll event and are only read inside the scroll listener.
     */
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    /**
     * Guards against repeated load requests while one is still pending; cleared only by setLoaded.
     */
    private var loading = false
    private var onLoadMoreListener: OnLoadMoreListener? = null



    constructor(
        dataList: List<BrahminReviews>,
        callback: RatingReviewAdapterListener?,
        recyclerView: RecyclerView
    ) : this(dataList, callback) {
        // Any other layout manager, or none at construction time, leaves paging switched off.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val linearLayoutManager = recyclerView
                .layoutManager as LinearLayoutManager?
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalItemCount = linearLayoutManager!!.itemCount
                    lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition()
                    // For example, with 20 items and last visible position 12, 20 <= 12 + 8 holds
                    // and a load starts; at position 11, 20 <= 19 fails.
                    if (!loading
                        && totalItemCount <= lastVisibleItem + visibleThreshold
                    ) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener!!.onLoadMore()
                        }
                        // Set even when no listener is registered, so paging stays stuck until
                        // setLoaded is called.
                        loading = true
                    }
                }
            })
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry is shown as the loading row; any other entry is shown as a review.
        return if (dataList[position] != null) VIEW_ITEM else VIEW_PROG
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_ITEM) {
            val v =
                LayoutInflater.from(viewGroup.context).inflate(R.layout.item_review_rating_view, viewGroup, false)
            ViewHolder(v)
        } else {
            val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.progressbar, viewGroup, false)
            ProgressViewHolder(v)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            // The listener is replaced on every bind and captures the position passed to that
            // bind.
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.edit)
                .setOnClickListener {
                    if (callback != null) {
                        callback.onNotificationItemSelect(position,
                            dataList[position]
                        )
                    }
                }

            // The float is truncated to an int, so a rating of 4.7 shows as 4.
            viewHolder.itemView.findViewById<TextView>(R.id.ratings).text = dataList[position].rating.toFloat().toInt().toString()

            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.review).text = dataList[position].title

            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.reviewedBy).text = dataList[position].userName

            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.reviewDate).text = dataList[position].reviewDate

            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.reviewDescription).text = dataList[position].review



        } else (viewHolder as ProgressViewHolder).progressBar.isIndeterminate = true
    }

    override fun getItemCount(): Int {
        return dataList!!.size
    }

    /**
     * Re-arms the scroll trigger; call after the next page has been appended and the adapter
     * notified.
     */
    fun setLoaded() {
        loading = false
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    interface RatingReviewAdapterListener {
        fun onNotificationItemSelect(position: Int, data: BrahminReviews?)
    }

    inner class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var progressBar: ProgressBar

        init {
            progressBar = v.findViewById<View>(R.id.progressBar1) as ProgressBar
        }
    }


    /**
     * Holds no view references, so onBindViewHolder looks up each view again with findViewById on
     * every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
