/*
 * Handles the result of a room-decor request. It always hides the activity's progress dialog
 * first. Only a non-null response closes the form dialog and shows the server message; otherwise
 * the form stays open.
 */
package com.elrino.ui.activity

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Observer
import com.elrino.data.model.CommonResponse
import com.google.gson.Gson

class RoomDecorResponseObserver(private val submitListener: RoomDecorSubmitClickListener) : Observer<CommonResponse> {
    override fun onChanged(response: CommonResponse?) {
        submitListener.activity.progressDialog?.dismiss()
        Log.d("loadNoti--------", "--" + Gson().toJson(response))
        if (response != null) {
            submitListener.alertDialog.dismiss()
            Toast.makeText(submitListener.activity,response.message, Toast.LENGTH_SHORT).show()
        } else {
             Toast.makeText(submitListener.activity,null, Toast.LENGTH_SHORT).show()


        }

    }

}
