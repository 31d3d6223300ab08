/*
 * Signs the user in to Firebase through a Twitter OAuth provider flow when a view is clicked, then
 * sends the account to the app's backend as a social login. Each click signs out first. If a
 * sign-in result is pending, it goes to separate success and failure listeners; otherwise a new
 * provider sign-in starts. On success, details from the user's second provider entry, plus the
 * activity's token and language, go to the login view model. The returned LiveData is then
 * observed to show a toast and save the data.
 */
package com.elrino.ui.activity

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider

/**
 * Every step reads the activity's firebaseAuth, loginViewModel, tokenVar and sharedPreferences,
 * and the provider builder is reused on every click.
 */
class TwitterLoginClickListener(
    val activity: LoginActivity,
    val provider: OAuthProvider.Builder
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Signs out the default FirebaseAuth instance before either branch runs.
        FirebaseAuth.getInstance().signOut()

        // There's something already here! Finish the sign-in for your user.
        val pendingResultTask = activity.firebaseAuth.pendingAuthResult
        // A non-null pending result means an earlier provider sign-in is still in progress, so no
        // new flow is started and that result is finished instead.
        if (pendingResultTask != null) {
            pendingResultTask
                .addOnSuccessListener(TwitterAuthSuccessListener(this))
                .addOnFailureListener(TwitterAuthFailureListener(this))
        } else {
            // provider.build() creates a fresh OAuthProvider from the shared builder on each
            // click.
            activity.firebaseAuth
                .startActivityForSignInWithProvider(/* activity = */ activity, /* provider = */
                    provider.build()
                ).addOnSuccessListener(object : com.google.android.gms.tasks.OnSuccessListener<AuthResult?> {
                    override fun onSuccess(result: AuthResult?) {
                        Log.d(
                            "google",
                            "firebaseAuthWithGoogle:" + result!!.user!!.uid
                        )

                        Log.d(
                            "google",
                            "firebaseAuthWithGoogle:" + activity.firebaseAuth.currentUser!!.providerData[1].uid
                        )

                        Log.d(
                            "google",
                            "firebaseAuthWithGoogle---size:" + activity.firebaseAuth.currentUser!!.providerData.size
                        )

                        // Send the Twitter account details as a social login
                        val responseData = activity.loginViewModel.getSocialLoginResponse(
                            activity.firebaseAuth.currentUser!!.displayName!!,
                            activity.firebaseAuth.currentUser!!.providerData[1].email,
                            activity.firebaseAuth.currentUser!!.providerData[1].phoneNumber,
                            "twitter",
                            activity.firebaseAuth.currentUser!!.providerData[1].uid,
                            activity.tokenVar,
                            null,
                            activity.sharedPreferences.getLang
                        )
                        // The observer is tied to the activity's lifecycle; if the view model
                        // returns null, nothing is observed and no toast appears.
                        responseData?.observe(activity, Observer { response ->
                            if (response != null) {
                                // Only a true status saves the response through saveSocialData; a
                                // false status just shows the server message.
                                if (response.isStatus) {
                                    Toast.makeText(
                                        activity,
                                        response!!.message,
                                        Toast.LENGTH_LONG
                                    ).show()
                                    activity.saveSocialData(response)
                                } else {
                                    Toast.makeText(
                                        activity,
                                        response!!.message,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            } else {
                                // A null emission still produces a long toast, passing null as its
                                // text.
                                Toast.makeText(
                                    activity,
                                    null,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        })
                    }
                })
                .addOnFailureListener(object : com.google.android.gms.tasks.OnFailureListener {
                    // Covers only failures of the newly started flow; the pending branch uses
                    // TwitterAuthFailureListener instead.
                    override fun onFailure(exception: Exception) {
                        Log.d("addOnFailureListener", "Twitter sign in failed" + exception.localizedMessage)
                        Toast.makeText(activity, exception.localizedMessage, Toast.LENGTH_SHORT).show()
                    }
                })
        }
    }
}
