/*
 * Shows a list of BrahminDataItem rows and can ask for more pages as the user scrolls. The list
 * gets one of two layouts per position: a non-null entry gets the pandit card, any other entry
 * gets a spinner row. The load-more check runs only when the three-argument constructor is used
 * with a LinearLayoutManager. Once it has fired, loading stays true until the caller adds the next
 * page and calls setLoaded.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.data.model.BrahminDataItem
import com.elrino.utils.OnLoadMoreListener

class PanditsRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private val dataList : List<BrahminDataItem>
    private val callback : PanditsRecyclerAdapterListener?

    private var VIEW_PROG = 0
    private val VIEW_ITEM = 1

    /**
     * How many positions before the end of the list the next-page request fires.
     */
    private val visibleThreshold = 8
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    /**
     * Blocks repeat load requests between a trigger and setLoaded.
     */
    private var loading = false

    private var onLoadMoreListener: OnLoadMoreListener? = null

    /**
     * Adds no scroll listener, so onLoadMoreListener is never called with this constructor.
     */
    constructor(dataList : List<BrahminDataItem>, callback : PanditsRecyclerAdapterListener?)
    {
        this.dataList = dataList
        this.callback = callback
    }

    constructor(dataList : List<BrahminDataItem>, callback : PanditsRecyclerAdapterListener?, recyclerView: RecyclerView)
    {
        this.dataList = dataList
        this.callback = callback

        // With any other layout manager, no scroll listener is added and paging never triggers.
        if (recyclerView.layoutManager is LinearLayoutManager)
        {
            val linearLayoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalItemCount = linearLayoutManager.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    // Ask for the next page once the end of the list comes within visibleThreshold items
                    if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener!!.onLoadMore()
                        }
                        // Set even when no listener is registered, so later scrolls stay blocked
                        // until setLoaded runs.
                        loading = true
                    }
                }
            })
        }
    }

    override fun getItemViewType(position: Int): Int
    {
        // A null entry marks a spinner row, such as one added while the next page loads.
        return if (dataList.get(position) != null) VIEW_ITEM else VIEW_PROG
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType : Int): RecyclerView.ViewHolder
    {
        if (viewType == VIEW_ITEM)
        {
            val view : View = LayoutInflater.from(viewGroup.context).inflate(R.layout.recycler_pandits_layout, viewGroup,false)
            return ViewHolder(view)
        }
        else {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.progressbar, viewGroup,false)
            return ProgressViewHolder(view)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int)
    {
        if (viewHolder is ViewHolder)
        {
            // The listener captures the position from bind time and reports dataList at that
            // index.
            viewHolder.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?)
                {
                    if (callback != null)
                    {
                        callback.onPanditsRecyclerItemSelect(position, dataList[position])
                    }
                }
            })

            val itemView =
                viewHolder.itemView
            Glide.with(itemView.findViewById<ImageView>(R.id.iv_pandit_img)).asBitmap().load(
                dataList[position].photo
            ).placeholder(R.drawable.noimg).into(itemView.findViewById<ImageView>(R.id.iv_pandit_img))
            itemView.findViewById<TextView>(R.id.tv_pandit_name).text = dataList[position].name
            itemView.findViewById<TextView>(R.id.tv_pandit_experience).text = dataList[position].experience
            // The rating is shown twice: as text and as stars in the RatingBar.
            itemView.findViewById<TextView>(R.id.tv_rating_status).text = dataList[position].rating.toString()
            itemView.findViewById<RatingBar>(R.id.rb_pandit).rating = dataList[position].rating
            itemView.findViewById<TextView>(R.id.tv_pandit_address).text = dataList[position].city
            itemView.findViewById<TextView>(R.id.tv_pandit_state).text = dataList[position].state

            // The separator is hidden when the city text is empty, so the state shows without a
            // leading comma.
            if (itemView.findViewById<TextView>(R.id.tv_pandit_address).text.isEmpty())
            {
                itemView.findViewById<TextView>(R.id.tv_coma).visibility = View.GONE
            }
            else
            {
                itemView.findViewById<TextView>(R.id.tv_coma).visibility = View.VISIBLE
            }
        }
        else
        {
            (viewHolder as ProgressViewHolder).progressBar.isIndeterminate = true
        }
    }

    override fun getItemCount(): Int
    {
        return dataList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
    }

    interface PanditsRecyclerAdapterListener
    {
        fun onPanditsRecyclerItemSelect(position : Int, data : BrahminDataItem)
    }

    inner class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v)
    {
        var progressBar: ProgressBar = v.findViewById<View>(R.id.progressBar1) as ProgressBar
    }

    /**
     * Call after the new page is in dataList; until then, no further onLoadMore calls are made.
     */
    fun setLoaded() {
        loading = false
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }
}
