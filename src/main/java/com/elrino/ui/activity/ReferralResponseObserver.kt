/*
 * Reacts to the referral submission result: any non-null response shows the server message, and a
 * success closes the referral dialog and lets LoginActivity move into the app. Failure and a null
 * response both restore the submit button that ReferralClickListener disabled, re-enabling it and
 * setting its color back to colorPrimary so the user can try again.
 */
package com.elrino.ui.activity

import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.elrino.R
import com.elrino.data.response.socialLoginReferral.SocialLoginReferralResponse
import com.google.android.material.button.MaterialButton

class ReferralResponseObserver(val parent: ReferralClickListener) :
    Observer<SocialLoginReferralResponse> {

    override fun onChanged(it: SocialLoginReferralResponse?) {
        if (it != null) {
            Toast.makeText(parent.activity, it.message, Toast.LENGTH_SHORT).show()

            // On failure the dialog stays open so the code can be edited and resent.
            if (it.success) {
                parent.alertDialog.dismiss()
                parent.activity.navigateInsideApp()
            }
            else {
                parent.alertDialog.findViewById<MaterialButton>(R.id.buttonSubmit).isEnabled = true
                parent.alertDialog.findViewById<MaterialButton>(R.id.buttonSubmit).setBackgroundColor(
                    ContextCompat.getColor(
                        parent.activity,
                        R.color.colorPrimary
                    )
                )
            }
        } else {
            Toast.makeText(parent.activity, it?.message, Toast.LENGTH_SHORT).show()
            parent.alertDialog.findViewById<MaterialButton>(R.id.buttonSubmit).isEnabled = true
            parent.alertDialog.findViewById<MaterialButton>(R.id.buttonSubmit).setBackgroundColor(
                ContextCompat.getColor(
                    parent.activity,
                    R.color.colorPrimary
                )
            )
        }
    }
}
