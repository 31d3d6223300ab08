/*
 * Handles the result of a Firebase sign-in made with a Google credential. On success it sends the
 * user's display name and the email, phone and uid of the second provider entry to the view
 * model's social login call, tagged "google" with the activity's tokenVar and language. It
 * observes the reply on the activity's lifecycle. A true status shows the message and passes the
 * response to saveSocialData. A false status only shows the message, and a null reply shows the
 * network-issue text.
 */
package com.elrino.ui.activity

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Observer
import com.elrino.R
import com.elrino.data.response.LoginResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

class FirebaseAuthWithGoogleListener(private val activity: LoginActivity) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            // Both debug logs, and the call below, index providerData[1], so the user must carry
            // at least two provider entries.
            Log.d("google", "firebaseAuthWithGoogle:${activity.firebaseAuth.currentUser!!.providerData[1].uid}")
            Log.d("google", "firebaseAuthWithGoogle:${activity.firebaseAuth.currentUser!!.providerData[1].email}")
            // A user without a display name is sent with an empty name.
            activity.loginViewModel.getSocialLoginResponse(
                    activity.firebaseAuth.currentUser!!.displayName.orEmpty(),
                    activity.firebaseAuth.currentUser!!.providerData[1].email,
                    activity.firebaseAuth.currentUser!!.providerData[1].phoneNumber,
                    "google",
                    activity.firebaseAuth.currentUser!!.providerData[1].uid,
                    activity.tokenVar,
                    null,
                    activity.sharedPreferences.getLang
            )?.observe(activity, object : Observer<LoginResponse> {
                override fun onChanged(response: LoginResponse?) {
                    if (response != null) {
                        if (response.isStatus) {
                            Toast.makeText(activity, response.message, Toast.LENGTH_LONG).show()
                            activity.saveSocialData(response)
                        } else {
                            Toast.makeText(activity, response.message, Toast.LENGTH_LONG).show()
                        }
                    } else {
                        Toast.makeText(activity, activity.resources.getString(R.string.network_issue), Toast.LENGTH_LONG).show()
                    }
                }
            })
        } else {
            // A failed credential sign-in is only logged as a warning, with no toast and no server
            // call.
            Log.w("testt", "signInWithCredential:failure", task.exception)
        }
    }
}
