/*
 * Displays a list of partners in which each non-null entry becomes a row with a circular-bordered
 * image and a name, and each null entry becomes an indeterminate progress row. When it is built
 * with the three-argument constructor on a RecyclerView that uses a LinearLayoutManager, scrolling
 * near the end calls the registered OnLoadMoreListener once and then raises a loading flag. No
 * further load-more call is made until setLoaded clears that flag. A tap on a partner row sends
 * its position and item to the callback.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.elrino.R
import com.elrino.data.model.PartnersItem
import com.elrino.utils.GlideCircleBorderTransform
import com.elrino.utils.OnLoadMoreListener

class PartnerMoreAdapter(
    private val dataList: List<PartnersItem?>,
    private val callback: PartnerMoreAdapterMoreAdapterListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * These are the view-type codes returned by getItemViewType; onCreateViewHolder compares only
     * against VIEW_ITEM, so any other value produces a progress row.
     */
    private val VIEW_ITEM = 1
    private var VIEW_PROG = 0

    // The minimum amount of items to have below your current scroll position before loading more.
    private val visibleThreshold = 8
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    /**
     * This flag blocks repeated load requests: it becomes true once the threshold is crossed and
     * is cleared only by setLoaded.
     */
    private var loading = false
    private var onLoadMoreListener: OnLoadMoreListener? = null

    /**
     * This constructor also attaches the paging scroll listener; with any other kind of layout
     * manager no listener is added and load-more is never requested.
     */
    constructor(
        dataList: List<PartnersItem?>,
        callback: PartnerMoreAdapterMoreAdapterListener?,
        recyclerView: RecyclerView
    ) : this(dataList, callback) {
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val linearLayoutManager = recyclerView
                .layoutManager as LinearLayoutManager?
            recyclerView
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int, dy: Int
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        totalItemCount = linearLayoutManager!!.itemCount
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                        // With 20 items and a last visible position of 12, 20 <= 12 + 8 holds and
                        // a load starts; at position 11 the right side is 19 and nothing happens.
                        // The flag is raised even when no listener is set, so a listener
                        // registered later still waits for setLoaded.
                        if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold) {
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

    /**
     * A null entry in dataList stands for the progress row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataList[position] != null) VIEW_ITEM else VIEW_PROG
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder?
        if (viewType == VIEW_ITEM) {
            val inflater = LayoutInflater.from(viewGroup.context)
            val view = inflater.inflate(R.layout.item_partner_more_view, viewGroup, false)
            viewHolder = ViewHolder(view)
        } else {
            val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.progressbar, viewGroup, false)
            viewHolder = ProgressViewHolder(v)
        }
        return viewHolder!!
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (viewHolder is ViewHolder) {
            // The click listener captures the position from this bind, so a click reports the
            // index the holder was last bound at.
            viewHolder.itemView.setOnClickListener(
                View.OnClickListener {
                    callback?.onPartnerMoreAdapterItemSelect(
                        position,
                        dataList[position]!!
                    )
                }
            )
            val colorPrimary =
                ContextCompat.getColor(viewHolder.itemView.context, R.color.colorPrimary)
            // Glide loads the media as a bitmap, draws it through GlideCircleBorderTransform with
            // 5f and colorPrimary, caches the fetched source data on disk and shows noimg until
            // the image arrives.
            val options = RequestOptions.bitmapTransform(
                GlideCircleBorderTransform(
                    5f,
                    colorPrimary
                )
            )
                .diskCacheStrategy(
                    DiskCacheStrategy.DATA
                )
            Glide.with(viewHolder.itemView.findViewById<View>(R.id.image) as ImageView)
                .asBitmap().load(
                    dataList[position]!!.media
                ).apply(options)
                .placeholder(R.drawable.noimg).into(
                    viewHolder.itemView.findViewById<View>(R.id.image) as ImageView
                )
            val textView = viewHolder.itemView.findViewById<View>(R.id.title) as AppCompatTextView
            textView.text = dataList[position]!!.name
        } else {
            (viewHolder as ProgressViewHolder).progressBar.isIndeterminate = true
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    inner class ProgressViewHolder(v: View) :
        RecyclerView.ViewHolder(v) {
        var progressBar: ProgressBar

        init {
            progressBar = v.findViewById<View>(R.id.progressBar1) as ProgressBar
        }
    }

    /**
     * The owner calls this after new items are in place; until then the scroll listener requests
     * nothing more.
     */
    fun setLoaded() {
        loading = false
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    interface PartnerMoreAdapterMoreAdapterListener {
        fun onPartnerMoreAdapterItemSelect(position: Int, data: PartnersItem)
    }
}
