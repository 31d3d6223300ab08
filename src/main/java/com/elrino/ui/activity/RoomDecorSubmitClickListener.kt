/*
 * Submits the room-decor callback form. It requires name, mobile, email and start time, and joins
 * the start and end times into one string. It then shows the progress dialog and sends the request
 * through mWishlistViewModel. A RoomDecorResponseObserver watches the returned LiveData, hides the
 * progress dialog and closes the form on success.
 */
package com.elrino.ui.activity

import android.app.AlertDialog
import android.view.View
import android.widget.Toast
import com.elrino.R
import com.google.android.material.textfield.TextInputEditText

class RoomDecorSubmitClickListener(val activity : BuyProductActivity,val alertDialog :AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if(!alertDialog.findViewById<TextInputEditText>(R.id.name).text.isNullOrEmpty()&&
            !alertDialog.findViewById<TextInputEditText>(R.id.mobile).text.isNullOrEmpty()&&
            !alertDialog.findViewById<TextInputEditText>(R.id.email).text.isNullOrEmpty()&&
            !alertDialog.findViewById<TextInputEditText>(R.id.calltime).text.isNullOrEmpty()){
            // calltime1 is not among the checked fields, so a start of "10:30" with an empty end
            // gives "10:30-".
            val callTime = "${alertDialog.findViewById<TextInputEditText>(R.id.calltime).text}" +
                    "-" + "${alertDialog.findViewById<TextInputEditText>(R.id.calltime1).text}"
            // Shown before the call; RoomDecorResponseObserver dismisses it when any result
            // arrives.
            activity.progressDialog?.show()
            val accessToken = activity.sharedPreferences.getAccesToken
            activity.mWishlistViewModel.roomDecor("Bearer $accessToken",
                "${alertDialog.findViewById<TextInputEditText>(R.id.name).text}",
                "${alertDialog.findViewById<TextInputEditText>(R.id.mobile).text}",
                "${alertDialog.findViewById<TextInputEditText>(R.id.email).text}",
                "${activity.receivedData?.id}",
                callTime)?.observe(activity, RoomDecorResponseObserver(this))

        } else{
            // Any empty required field blocks the request and keeps the dialog open.
            Toast.makeText(activity, "All fields required", Toast.LENGTH_SHORT).show()
        }


    }
}
