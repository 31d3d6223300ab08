/*
 * Binds a list of review entries into a RecyclerView, where a null entry stands for a loading row
 * that shows an indeterminate progress bar instead of a review. When it is built with the
 * RecyclerView constructor and that view uses a LinearLayoutManager, a scroll listener asks the
 * registered load-more listener for the next page and sets a loading flag. No further requests are
 * made until the owner calls setLoaded. Each review row reports its position and item to the
 * callback when its edit control is tapped, and that control is visible only for items marked
 * editable.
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
import com.elrino.data.model.ReviewRatingItem
import com.elrino.utils.OnLoadMoreListener

class RatingReviewAdapter(
    private val dataList: List<ReviewRatingItem?>,
    private val callback: RatingReviewAdapterListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns this for non-null entries and VIEW_PROG for null ones, and
     * onCreateViewHolder picks the layout by comparing against it.
     */
    private val VIEW_ITEM = 1
    private val VIEW_PROG = 0
    private var onLoadMoreListener: OnLoadMoreListener? = null

    /**
     * Set to true right after a load-more request and cleared only by setLoaded, so scrolling
     * while a page is in flight does not request it again.
     */
    private var loading: Boolean = false
    private var totalItemCount = 0
    private var lastVisibleItem = 0
    /**
     * With 20 items and the last visible position at 12, the check 20 <= 12 + 8 passes and a page
     * is requested.
     */
    private val visibleThreshold = 8

    constructor(
        dataList: List<ReviewRatingItem?>,
        callback: RatingReviewAdapterListener?,
        recyclerView: RecyclerView
    ) : this(dataList, callback) {
        // Scroll paging is attached only for a LinearLayoutManager; with any other layout manager
        // no listener is added and onLoadMore is never called.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalItemCount = linearLayoutManager.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    // Request the next page once the user scrolls close to the end of the list
                    if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener!!.onLoadMore()
                        }
                        // The flag is set even when no listener is registered, so a listener added
                        // later will not fire until setLoaded is called.
                        loading = true
                    }
                }
            })
        }
    }

    interface RatingReviewAdapterListener {
        fun onNotificationItemSelect(position: Int, data: ReviewRatingItem)
    }

    /**
     * Callers show the footer spinner by appending a null entry to the list.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataList[position] != null) VIEW_ITEM else VIEW_PROG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_ITEM) {
            val listItem = LayoutInflater.from(parent.context).inflate(
                R.layout.item_review_rating_view,
                parent, false
            )
            ViewHolder(listItem)
        } else {
            val listItem = LayoutInflater.from(parent.context).inflate(
                R.layout.progressbar,
                parent, false
            )
            ProgressViewHolder(listItem)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // The listener captures the position given to this bind and looks up the item at that
            // position when it is tapped.
            holder.itemView.findViewById<AppCompatTextView>(R.id.edit).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(p0: View?) {
                        callback?.onNotificationItemSelect(
                            position,
                            data = dataList[position]!!
                        )
                    }

                })
            holder.itemView.findViewById<TextView>(R.id.ratings).text =
                dataList[position]!!.rating.toFloat().toInt().toString()
            holder.itemView.findViewById<AppCompatTextView>(R.id.review).text =
                dataList[position]!!.title
            holder.itemView.findViewById<AppCompatTextView>(R.id.reviewedBy).text =
                dataList[position]!!.user_name
            holder.itemView.findViewById<AppCompatTextView>(R.id.reviewDate).text =
                dataList[position]!!.review_date
            holder.itemView.findViewById<AppCompatTextView>(R.id.reviewDescription).text =
                dataList[position]!!.review
           // Both branches set visibility because holders are recycled, and a row reused from an
           // editable item must have its edit control hidden again.
           if(dataList[position]!!.can_edit){
               holder.itemView.findViewById<AppCompatTextView>(R.id.edit).visibility=View.VISIBLE
           }else{
               holder.itemView.findViewById<AppCompatTextView>(R.id.edit).visibility=View.GONE
           }
        } else {
            (holder as ProgressViewHolder).progressBar.isIndeterminate = true
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    inner class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var progressBar: ProgressBar = v.findViewById<View>(R.id.progressBar1) as ProgressBar
    }

    /**
     * Must be called once the requested page has been delivered, or the scroll listener will never
     * ask for another page.
     */
    fun setLoaded() {
        loading = false
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }
}
