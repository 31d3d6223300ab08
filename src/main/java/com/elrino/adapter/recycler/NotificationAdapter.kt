package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.data.model.NotificationDataItem
import com.elrino.utils.OnLoadMoreListener

class NotificationAdapter(private val dataList: List<NotificationDataItem?>, private val callback: NotificationAdapterListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val VIEW_ITEM = 1
    private var VIEW_PROG = 0

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private val visibleThreshold = 8
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    private var loading = false
    private var onLoadMoreListener: OnLoadMoreListener? = null

    constructor(dataList: List<NotificationDataItem?>,
                callback: NotificationAdapterListener?,
                recyclerView: RecyclerView) : this(dataList, callback) {
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalItemCount = linearLayoutManager.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold) { // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener!!.onLoadMore()
                        }
                        loading = true
                    }
                }
            })
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (dataList[position] != null) VIEW_ITEM else VIEW_PROG
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_ITEM) {
            val inflater = LayoutInflater.from(viewGroup.context)
            val listItem = inflater.inflate(R.layout.item_notification_view, viewGroup, false)
            return ViewHolder(listItem)
        } else {
            val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.progressbar, viewGroup, false)
            return ProgressViewHolder(v)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (callback != null) {
                        callback.onNotificationItemSelect(position, dataList.get(position)!!)
                    }
                }
            })
            val tvTitle = viewHolder.itemView.findViewById<TextView>(R.id.title)
            tvTitle.text = dataList.get(position)!!.message
            val tvAddress = viewHolder.itemView.findViewById<TextView>(R.id.message)
            tvAddress.text = dataList.get(position)!!.message
            val tvCreatedAt = viewHolder.itemView.findViewById<TextView>(R.id.datetime)
            tvCreatedAt.text = dataList.get(position)!!.notification_date
            // Items with a read date are shown in the "read" style
            if (!dataList.get(position)!!.read_date.isNullOrEmpty()) {
                (viewHolder.itemView.findViewById<View>(R.id.title) as TextView).setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.colorBlackGray))
                (viewHolder.itemView.findViewById<View>(R.id.message) as TextView).setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.colorBlackGray))
                (viewHolder.itemView.findViewById<View>(R.id.datetime) as TextView).setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.colorBlackGray))
                (viewHolder.itemView.findViewById<View>(R.id.innerLayout) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.colorWhite))
            } else {
                (viewHolder.itemView.findViewById<View>(R.id.title) as TextView).setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.colorBlack))
                (viewHolder.itemView.findViewById<View>(R.id.message) as TextView).setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.colorBlackGray))
                (viewHolder.itemView.findViewById<View>(R.id.datetime) as TextView).setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.colorPrimary))
                (viewHolder.itemView.findViewById<View>(R.id.innerLayout) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.colorVeryLightWhiteGray))
            }
        } else {
            (viewHolder as ProgressViewHolder).progressBar.isIndeterminate = true
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var progressBar: ProgressBar

        init {
            progressBar = v.findViewById<View>(R.id.progressBar1) as ProgressBar
        }
    }

    fun setLoaded() {
        loading = false
    }

    interface NotificationAdapterListener{
        fun onNotificationItemSelect(position: Int, data: NotificationDataItem)
    }
}
