/*
 * Lists CommunityDataItem entries as rows with a bordered image and a name, and shows a spinning
 * progress row for each null entry. The secondary constructor attaches a scroll listener that
 * calls onLoadMore once the last visible row comes within visibleThreshold of the end. It then
 * sets loading so the call is not repeated, and setLoaded must be called to re-arm it. With the
 * primary constructor, or with a layout manager that is not a LinearLayoutManager, no load-more
 * call is ever made.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.elrino.R
import com.elrino.data.response.CommunityDataItem
import com.elrino.utils.GlideCircleBorderTransform
import com.elrino.utils.OnLoadMoreListener
import kotlinx.android.synthetic.main.item_community_more_view.view.*

class CommunityMoreAdapter(private val dataList: List<CommunityDataItem?>, private val callback: CommunityMoreAdapterListener?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // These are the view-type values returned by getItemViewType and checked in
    // onCreateViewHolder.
    private val VIEW_ITEM: Int = 1
    private var VIEW_PROG: Int = 0
    private var lastVisibleItem: Int = 0
    private var totalItemCount: Int = 0
    private var loading: Boolean = false
    private var onLoadMoreListener: OnLoadMoreListener? = null
    private val visibleThreshold = 8

    constructor(dataList: List<CommunityDataItem?>, callback: CommunityMoreAdapterListener?, recyclerView: RecyclerView) : this(dataList, callback){

        // The check runs once, against the layout manager set at construction time, so one set
        // later is ignored.
        if (recyclerView.layoutManager is LinearLayoutManager){
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            recyclerView.addOnScrollListener(object  : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    totalItemCount = linearLayoutManager.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    // With 20 items, a last visible position of 12 gives 20 <= 12 + 8 and triggers
                    // the call, while a position of 11 gives 19 and does not.
                    if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold){
                        if (onLoadMoreListener != null){
                            onLoadMoreListener!!.onLoadMore()
                        }
                        // Loading is set even when no listener is registered, so a listener added
                        // afterwards does not fire until setLoaded is called.
                        loading = true
                    }
                }
            })
        }
    }

    // A null entry stands for the loading row at the end of the list
    override fun getItemViewType(position: Int): Int {
        return if (dataList[position] != null) VIEW_ITEM else VIEW_PROG
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than VIEW_ITEM gets the progress layout.
        if (viewType == VIEW_ITEM) {
            val vw: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_community_more_view, viewGroup, false)
            return ViewHolder(vw)
        }
        val vw: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.progressbar, viewGroup, false)
        return ProgressViewHolder(vw)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            // The listener is replaced on each bind and captures this bind's position, so it
            // reports that index until the row is bound again.
            viewHolder.itemView.setOnClickListener {
                callback?.onCommunityItemSelect(position, dataList[position]!!)
            }

            val requestOptions = RequestOptions.bitmapTransform(GlideCircleBorderTransform(5f, ContextCompat.getColor(viewHolder.itemView.context, R.color.colorPrimary)))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)

            // Glide.with(view) ties the request to that view, and noimg shows until the bitmap
            // arrives.
            Glide.with(viewHolder.itemView.image)
                    .asBitmap()
                    .load(dataList[position]!!.media)
                    .apply(requestOptions)
                    .placeholder(R.drawable.noimg)
                    .into(viewHolder.itemView.image)

            viewHolder.itemView.title.text = dataList[position]!!.name
        } else {
            (viewHolder as ProgressViewHolder).progressBar.isIndeterminate = true
        }
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    inner class ProgressViewHolder(v: View): RecyclerView.ViewHolder(v) {
        var progressBar: ProgressBar = v.findViewById<View>(R.id.progressBar1) as ProgressBar
    }

    // This re-arms the scroll trigger, so call it after the requested page has been handled.
    fun setLoaded() {
        loading = false
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?){
        this.onLoadMoreListener = onLoadMoreListener
    }

    interface CommunityMoreAdapterListener {
        fun onCommunityItemSelect(position: Int, data: CommunityDataItem)
    }
}
