/*
 * Reacts to the result of a review submission. On a non-null response it marks the product as no
 * longer reviewable, redraws the screen and reloads its reviews, then shows the server message.
 * ReviewSubmitClickListener attaches one new instance on each valid submit.
 */
package com.elrino.ui.activity

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Observer
import com.elrino.data.model.CreateReviewResponse
import com.google.gson.Gson

class ReviewResponseObserver(private val submitListener: ReviewSubmitClickListener) : Observer<CreateReviewResponse> {
    override fun onChanged(response: CreateReviewResponse?) {
         Log.d("loadNoti--------", "--" + Gson().toJson(response))
         if (response != null) {
             // The flag is cleared before updateUi so the redraw sees it. receivedData must be
             // non-null here or !! throws.
             submitListener.activity.receivedData!!.can_review = false
             submitListener.activity.updateUi(submitListener.activity.receivedData!!)
             submitListener.activity.getReviewData(0, "${submitListener.activity.receivedData!!.id}")
             Toast.makeText(submitListener.activity,response.message, Toast.LENGTH_SHORT).show()
         } else {
             Toast.makeText(submitListener.activity,null, Toast.LENGTH_SHORT).show()


         }

     }

}
