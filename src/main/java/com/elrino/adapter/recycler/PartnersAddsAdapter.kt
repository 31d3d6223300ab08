/*
 * Shows partner ads, one row per entry, and switches between an image view and a YouTube player
 * view according to the entry's mediaType. For "image", Glide loads the media value with a noimg
 * placeholder. For "youtube_video", the media value is cued as a video ID once the player is
 * ready. Any other type hides both views.
 */
package com.elrino.adapter.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.data.model.PartnersAddsData
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class PartnersAddsAdapter(
    private val dataList: List<PartnersAddsData?>,
    private val callback: PartnersAddsAdapterListener
) :
    RecyclerView.Adapter<PartnersAddsAdapter.ViewHolder?>() {

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        position: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater
            .inflate(R.layout.item_partners_adds_view, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int
    ) {
        // Every entry must be non-null, because it is asserted with !! before binding.
        viewHolder.bindView(dataList[position]!!, position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bindView(data: PartnersAddsData, position: Int) {
            // equals makes the match case-sensitive, and a null mediaType fails both checks and
            // falls to the last branch, which hides both views.
            if (data.mediaType.equals("image")) {
                itemView.findViewById<View>(R.id.videoView).visibility = View.GONE
                itemView.findViewById<View>(R.id.imageView).visibility = View.VISIBLE
                Glide.with(itemView.findViewById<View>(R.id.imageView) as ImageView)
                    .load(data.media).placeholder(R.drawable.noimg)
                    .into(
                        itemView.findViewById<View>(R.id.imageView) as ImageView
                    )
            } else if (data.mediaType.equals("youtube_video")) {
                itemView.findViewById<View>(R.id.imageView).visibility = View.GONE
                itemView.findViewById<View>(R.id.videoView).visibility = View.VISIBLE
                // Each bind registers another player listener on this view. When the player is
                // ready, onReady reads data.media and cues it at 0f seconds, which loads the video
                // without starting playback.
                itemView.findViewById<YouTubePlayerView>(R.id.videoView).addYouTubePlayerListener(object : AbstractYouTubePlayerListener(){
                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        val videoId = data.media!!
                        youTubePlayer.cueVideo(videoId, 0f)
                    }
                })
            } else {
                itemView.findViewById<View>(R.id.imageView).visibility = View.GONE
                itemView.findViewById<View>(R.id.videoView).visibility = View.GONE
            }
        }
    }

    /**
     * This callback receives a list of strings and a position.
     */
    interface PartnersAddsAdapterListener {
        fun onRecyclerItemSelect(list: List<String>, position: Int)
    }
}
