/*
 * Failure callback for the Twitter sign-in task: logs the exception's localized message under a
 * debug tag and shows the same message to the user in a short toast.
 */
package com.elrino.ui.activity

import android.util.Log
import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener

class TwitterAuthFailureListener(val parent: TwitterLoginClickListener) : OnFailureListener {
    override fun onFailure(it: Exception) {
        Log.d("addOnFailureListener===pendingAuthResult", "Twitter sign in failed"+it.localizedMessage)
        Toast.makeText(parent.activity, it.localizedMessage, Toast.LENGTH_SHORT).show()
    }
}
