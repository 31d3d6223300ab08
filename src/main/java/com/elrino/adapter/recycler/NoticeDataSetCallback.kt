/*
 * Fills a notice row with a title, a description and an image from a NoticeResponse, or hides the
 * row's message container. Both callbacks hide the notice progress view first.
 */
package com.elrino.adapter.recycler

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.data.model.NoticeResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NoticeDataSetCallback(private val viewHolder: HomeApiStructureRecyclerAdapter.ViewHolderNotice): Callback<NoticeResponse> {
    override fun onResponse(call: Call<NoticeResponse>,response: Response<NoticeResponse>) {
        viewHolder.itemView.findViewById<ImageView>(R.id.progress_bar_notce).visibility = View.GONE
        // A body that lacks the success field takes the else branch.
        if (response.body() != null && response.body()!!.success == true){
            // The container is shown before its views are filled, so all three fields appear
            // together in one pass.
            viewHolder.itemView.findViewById<ConstraintLayout>(R.id.msgContainer).visibility=View.VISIBLE

            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.title)
                .setText(response.body()?.data?.title )
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.message)
                .setText(response.body()?.data?.description)
            // Glide decodes the media value as a Bitmap and loads it into the tab image. The
            // request is tied to the lifecycle of the row's context.
            Glide.with(viewHolder.itemView.context)
                .asBitmap()
                .load(response.body()?.data?.media)
                .into(viewHolder.itemView.findViewById<ImageView>(R.id.tab_imageView))
        }else{
            viewHolder.itemView.findViewById<ConstraintLayout>(R.id.msgContainer).visibility = View.GONE
        }
    }

    /**
     * On failure, msgContainer is not touched and keeps whatever visibility it already had.
     */
    override fun onFailure(call: Call<NoticeResponse>, t: Throwable) {
        viewHolder.itemView.findViewById<ImageView>(R.id.progress_bar_notce).visibility = View.GONE
    }
}
