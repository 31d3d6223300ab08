/*
 * Logs the message of a failed Facebook token task under a debug tag.
 */
package com.elrino.ui.activity

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

object FacebookTokenFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Log.d("rt5555", ":${exception.message}")
    }
}
