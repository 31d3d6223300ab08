/*
 * Handles the reply to an ads request for one home-screen section and fills that section's view
 * flipper with one child view per ad item. A successful body with at least one item is walked in
 * order. Each item's mediaType picks an image view, a local video player or a YouTube player, and
 * all of them share one layout params object. After the loop the progress image is taken out of
 * the flipper, so only ad views stay in it. A failure or an unsuccessful body leaves the section
 * as it is.
 */
package com.elrino.adapter.recycler

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.data.response.ads.AdsResponse
import com.elrino.data.response.ads.AdsResponseData
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdsResponseCallback(private val viewHolder: HomeApiStructureRecyclerAdapter.ViewHolderAds) :
    Callback<AdsResponse> {
    override fun onFailure(call: Call<AdsResponse>, t: Throwable) {
        t.printStackTrace()
    }

    override fun onResponse(call: Call<AdsResponse>,
                            response: Response<AdsResponse>) {
        if (response.body() != null) {
            if (response.body()!!.success) {
                val AdsData: List<AdsResponseData>? = response.body()!!.data
                // A null or empty list asks the listener to drop this section, and nothing more is
                // done for it.
                if (AdsData.isNullOrEmpty()) {
                    viewHolder.adapter.listener?.removeSection(viewHolder.adapterPosition)
                    return
                }

                // One params object is shared by every child added below, and it makes each child
                // fill the flipper.
                val lp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT)

                for (i in AdsData!!.indices) {
                    // Items whose mediaType matches none of the three strings below are skipped
                    // and add no child view.
                    if (AdsData[i].mediaType == "image") {
                        val imgSrc = ImageView(viewHolder.itemView.context)
                        imgSrc.layoutParams = lp
                        imgSrc.scaleType = ImageView.ScaleType.FIT_XY
                        Glide.with(imgSrc.context)
                                .load(AdsData[i].media)
                                .placeholder(R.drawable.noimg)
                                .into(imgSrc)
                        viewHolder.mViewFlipper.addView(imgSrc)
                        // Auto start, a 10000 ms interval and startFlipping are set again for each
                        // image item. The ads label is shown as soon as an image or video item is
                        // added.
                        viewHolder.mViewFlipper.isAutoStart = true
                        viewHolder.mViewFlipper.flipInterval = 10000
                        viewHolder.mViewFlipper.startFlipping()
                        viewHolder.mAdsText.visibility = View.VISIBLE
                    } else if (AdsData[i].mediaType == "video") {
                        val img = VideoView(viewHolder.itemView.context)
                        img.layoutParams = lp
                        val mediaController = MediaController(viewHolder.itemView.context)
                        mediaController.setAnchorView(img)
                        img.setMediaController(mediaController)
                        // The video starts playing as soon as it is added, with a media controller
                        // anchored to it for playback controls.
                        img.requestFocus()
                        img.setVideoURI(Uri.parse(AdsData[i].media))
                        viewHolder.mViewFlipper.addView(img)
                        viewHolder.mAdsText.visibility = View.VISIBLE
                        img.start()
                    } else if (AdsData[i].mediaType == "youtube_video") {
                        val img = YouTubePlayerView(viewHolder.itemView.context)
                        img.layoutParams = lp
                        img.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                            override fun onReady(youTubePlayer: YouTubePlayer) {
                                // The video is only cued from position 0, not played. This branch
                                // leaves the ads label visibility unchanged.
                                youTubePlayer.cueVideo(AdsData[i].media, 0f)
                            }
                        })
                        viewHolder.mViewFlipper.addView(img)
                    }
                }
                // The progress image is looked up in the item view and removed once, after all ad
                // views have been added.
                viewHolder.mViewFlipper.removeView(viewHolder.itemView.findViewById<ImageView>(R.id.sliderProgressAdd))
            }
        }
    }

}
