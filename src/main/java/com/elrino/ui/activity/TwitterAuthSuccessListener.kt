/*
 * On a successful Twitter sign-in it reads the Firebase current user and registers them with the
 * backend through the social-login call. That call passes the provider name "twitter", the
 * activity's token and the stored language. The result is observed on the activity: a true status
 * shows the message and saves the session through saveSocialData. A false status only shows the
 * message, and null shows a network-issue message.
 */
package com.elrino.ui.activity

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Observer
import com.elrino.R
import com.elrino.data.response.LoginResponse
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthResult

class TwitterAuthSuccessListener(val parent: TwitterLoginClickListener) : OnSuccessListener<AuthResult> {

    override fun onSuccess(authResult: AuthResult?) {

        Log.d("google","firebaseAuthWithGoogle:" + authResult!!.user!!.uid)

        // Every profile field other than the display name comes from providerData at index 1, not
        // index 0, in both these logs and the request.
        Log.d("google","firebaseAuthWithGoogle:" + parent.activity.firebaseAuth.currentUser!!.providerData[1].uid)
        Log.d("google","firebaseAuthWithGoogle---size:" + parent.activity.firebaseAuth.currentUser!!.providerData.size)



        parent.activity.loginViewModel.getSocialLoginResponse(parent.activity.firebaseAuth.currentUser!!.displayName!!,parent.activity.firebaseAuth.currentUser!!.providerData[1].email,parent.activity.firebaseAuth.currentUser!!.providerData[1].phoneNumber,"twitter",parent.activity.firebaseAuth.currentUser!!.providerData[1].uid!!,parent.activity.tokenVar,null,parent.activity.sharedPreferences.getGetLang())
            ?.observe(parent.activity, object : Observer<LoginResponse> {
                override fun onChanged(it: LoginResponse?) {
                    if (it != null) {
                        if (it.isStatus) {
                            Toast.makeText(parent.activity, it.message, Toast.LENGTH_LONG).show()
                            parent.activity.saveSocialData(it)
                        } else {
                            Toast.makeText(parent.activity, it.message, Toast.LENGTH_LONG).show()
                        }
                    } else {
                        Toast.makeText(parent.activity, parent.activity.resources.getString(R.string.network_issue), Toast.LENGTH_LONG).show()
                    }
                }

            })
    }
}
