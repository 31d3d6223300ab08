/*
 * Handles the result of a Firebase sign-in made with a Facebook credential. On success it reads
 * the signed-in user's name and provider details and passes them, with the activity's tokenVar and
 * saved language, to the view model's social login call. It then observes the returned LiveData on
 * the activity's lifecycle. A reply with a true status shows its message and hands the response to
 * saveSocialData. A false status only shows the message, and a null reply shows the network-issue
 * text.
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

class FacebookAccessTokenListener(private val activity: LoginActivity) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            Log.d("google", "firebaseAuthWithGoogle:${activity.firebaseAuth.currentUser!!.providerData[1].uid}")
            // Email, phone and uid all come from providerData[1], so the user needs at least two
            // provider entries. displayName is forced non-null here.
            activity.loginViewModel.getSocialLoginResponse(
                    activity.firebaseAuth.currentUser!!.displayName!!,
                    activity.firebaseAuth.currentUser!!.providerData[1].email,
                    activity.firebaseAuth.currentUser!!.providerData[1].phoneNumber,
                    "facebook",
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
            // A failed sign-in task only shows the exception text in a short toast, and no server
            // call is made.
            Toast.makeText(activity, "error${task.exception}", Toast.LENGTH_SHORT).show()
        }
    }
}
