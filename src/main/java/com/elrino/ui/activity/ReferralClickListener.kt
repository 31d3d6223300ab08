/*
 * Handles the submit tap in the referral dialog: a non-empty code is posted together with the
 * stored token as a Bearer value. ReferralResponseObserver receives this listener and reads the
 * dialog and activity back from it. An empty code only shows a short empty-field toast and sends
 * nothing.
 */
package com.elrino.ui.activity

import android.app.AlertDialog
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.elrino.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

class ReferralClickListener(val activity: LoginActivity,  val alertDialog: AlertDialog, val token:String) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The text is not trimmed, so a code made only of spaces passes the emptiness check and is
        // sent.
        val referralCode = alertDialog.findViewById<TextInputEditText>(R.id.etReferralCode).text.toString()
        if(referralCode.isNotEmpty()){
            // Submit is disabled and grayed while the code is sent; ReferralResponseObserver
            // re-enables it after a response.
            alertDialog.findViewById<MaterialButton>(R.id.buttonSubmit).isEnabled = false
            alertDialog.findViewById<MaterialButton>(R.id.buttonSubmit).setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.colorBlackGray
                )
            )
            // "Bearer " with its space is prepended here, so token is expected to be the bare
            // value.
            activity.loginViewModel.sendSocialLoginReferral("Bearer "+token, referralCode)?.observe(activity, ReferralResponseObserver(this))

        }else{
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.empty_field),
                Toast.LENGTH_SHORT
            ).show()

        }



    }
}
