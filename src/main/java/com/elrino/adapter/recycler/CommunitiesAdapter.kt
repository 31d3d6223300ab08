/*
 * Shows communities as tiles of a circular, bordered thumbnail and a name, and reports a tapped
 * tile's CommunityDataItem to an optional listener. bindView looks up the image and title views on
 * each bind rather than caching them in fields, and the click listener set in init reads dataList
 * at tap time through adapterPosition.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.elrino.R
import com.elrino.data.response.CommunityDataItem
import com.elrino.utils.GlideCircleBorderTransform
import com.google.gson.Gson

class CommunitiesAdapter (internal val dataList: List<CommunityDataItem>, private val listener: CommunitiesItemAdapterListener?) : RecyclerView.Adapter<CommunitiesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CommunitiesAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(
            R.layout.item_communities_view, viewGroup, false), listener)
    }

    override fun onBindViewHolder(viewHolder: CommunitiesAdapter.ViewHolder, i: Int) {
        viewHolder.bindView(dataList[i])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View, listener: CommunitiesItemAdapterListener?) : RecyclerView.ViewHolder(itemView) {
        internal fun bindView(productItem: CommunityDataItem) {
            // Serializes the whole item to JSON with Gson and logs it on every bind.
            Log.d("productItem","--"+Gson().toJson(productItem))
            val color = ContextCompat.getColor(itemView.context,R.color.colorPrimary)
            // The bitmap transform gets 5f and the primary color; DiskCacheStrategy.DATA keeps the
            // original downloaded data on disk, so the transform is run again from that data when
            // a cached image is reused.
            val options = RequestOptions.bitmapTransform(GlideCircleBorderTransform(5f,color)).diskCacheStrategy(DiskCacheStrategy.DATA)
            // Glide.with on the view ties the request to that view's lifecycle, and noimg is shown
            // until the load finishes.
            val thumbnail = Glide.with(itemView.findViewById<ImageView>(R.id.image)).asBitmap().load(productItem.media).apply(options)
                .placeholder(R.drawable.noimg)
            thumbnail.into(itemView.findViewById<ImageView>(R.id.image))
            itemView.findViewById<AppCompatTextView>(R.id.title).text=productItem.name

        }

        init {
            itemView.setOnClickListener {
                // The item is looked up when the click happens. A -1 adapterPosition during a
                // pending update is ignored rather than used as an index.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.onCommunitiesRecyclerItemSelectListener(dataList[adapterPosition])
            }
        }

    }

    interface CommunitiesItemAdapterListener {
        fun onCommunitiesRecyclerItemSelectListener(data: CommunityDataItem)
    }
}
