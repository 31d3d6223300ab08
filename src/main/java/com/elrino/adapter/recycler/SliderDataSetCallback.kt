/*
 * Turns a slide reply into a list of image addresses for one slider row and hands them to the
 * holder's slider adapter. Any reply marks the row's data entry as loaded and hides the slider
 * spinner. On a successful body it collects each slide's media. A null or empty slide list also
 * asks the outer listener to remove the section. A failure only hides the spinner, and the
 * position passed in is used only for logging.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.data.response.SlideResponse
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.LinkedList

/**
 * Loads banner images for one slider row; the row is looked up at the holder's current adapter
 * position when the reply arrives, since earlier removals may shift rows.
 */
class SliderDataSetCallback(
    private val holder: HomeApiStructureRecyclerAdapter.ViewHolderSlider,
    private val position: Int
) :
    Callback<SlideResponse?> {


    override fun onResponse(call: Call<SlideResponse?>, response: Response<SlideResponse?>) {
        holder.recyclerAdapter.dataList.getOrNull(holder.adapterPosition)?.isLoaded = true

        val progressBar = holder.itemView.findViewById<ImageView>(R.id.sliderProgress)
        progressBar.visibility = View.GONE
        // A null body or success false never calls renewItems, so the slider keeps whatever items
        // it already held.
        val body = response.body()
        if (body != null) {
            if (body.success) {
                Log.d("image-name", "---" + position)

                val imageList = body.data
                val arrayList = LinkedList<String>()
                Log.d("getSlideImageList", "--" + Gson().toJson(body.data))
                // Removal does not return, so a null or empty list just renews with nothing.
                if (imageList.isNullOrEmpty()) {
                    holder.recyclerAdapter.listener?.removeSection(holder.adapterPosition)
                }
                val lp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                // The order of body.data is kept; for three slides, three media addresses are
                // appended in turn and renewItems receives a list of three.
                for (pos in imageList.orEmpty()) {
                    Log.d("image-name", "--" + pos.title + "---" + position)
                    arrayList.add(pos.media)
                    val image = ImageView(holder.itemView.context)
                    image.layoutParams = lp
                    image.scaleType = ImageView.ScaleType.FIT_XY
                    Log.d(
                        holder.recyclerAdapter.TAG,
                        "ViewHolderSlider{} : bindSliderDataSet() >> [line " + Thread.currentThread()
                            .stackTrace[2].lineNumber + "] :: image : " + pos.title + " " + pos.media
                    )
                    Glide.with(image.context).load(pos.media).placeholder(R.drawable.noimg)
                        .into(image)
                }
                // This runs even after removeSection was requested, so in that case the slider
                // adapter is renewed with the empty list.
                holder.adapter.renewItems(arrayList)
            }
        }
    }

    /**
     * Unlike the other section callbacks, a failure here shows no no-data text and leaves the
     * row's data entry unmarked as loaded.
     */
    override fun onFailure(call: Call<SlideResponse?>, t: Throwable) {
        val progressBar1 = holder.itemView.findViewById<ImageView>(R.id.sliderProgress)
        progressBar1.visibility = View.GONE
    }
}
