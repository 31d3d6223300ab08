/*
 * Handles the review dialog's submit button. It checks that the body, title and star rating are
 * filled in, closes the dialog and sends the review through the activity's reviewListViewModel.
 * The returned LiveData is watched by a ReviewResponseObserver.
 */
package com.elrino.ui.activity

import android.app.AlertDialog
import android.view.View
import android.widget.RatingBar
import com.elrino.R
import com.google.android.material.textfield.TextInputEditText

class ReviewSubmitClickListener(val activity : BuyProductActivity,val alertDialog :AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // All three checks must pass. A rating of 0f counts as unrated, so nothing is sent and the
        // dialog stays open.
        if(!alertDialog.findViewById<TextInputEditText>(R.id.reviewInput).text.isNullOrEmpty()
            &&alertDialog.findViewById<RatingBar>(R.id.ratingBar).rating>0f
            && !alertDialog.findViewById<TextInputEditText>(R.id.reviewTitle).text.isNullOrEmpty()
        ){
            val accessToken = activity.sharedPreferences.getAccesToken
            alertDialog.dismiss()
            // The rating is sent as the float's text, so 4 stars becomes "4.0". If the call
            // returns null, ?. skips observing and no result is handled.
            activity.reviewListViewModel.createReviewData("Bearer " + accessToken,
                "${alertDialog.findViewById<TextInputEditText>(R.id.reviewInput).text}","${activity.receivedData!!.id}","${alertDialog.findViewById<RatingBar>(R.id.ratingBar).rating}"
                ,"${alertDialog.findViewById<TextInputEditText>(R.id.reviewTitle).text}")
                ?.observe(activity, ReviewResponseObserver(this))

        }
    }
}
