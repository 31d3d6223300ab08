/*
 * Reacts to the password-reset response. It first hides the progress bar and re-enables the reset
 * button whatever the outcome. On success it closes both the OTP dialog and the activity's
 * forgot-password dialog and shows the server message. A false status shows an invalid-OTP
 * message.
 */
package com.elrino.ui.activity

import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.Observer
import com.elrino.R
import com.elrino.data.response.LoginResponse
import com.elrino.utils.ViewUtil

class PasswordResetResponseObserver(val parent: PasswordResetClickListener) :
    Observer<LoginResponse> {

    override fun onChanged(it: LoginResponse?) {
        ViewUtil().setVisibilityGone(parent.dialogView.findViewById(R.id.pwdResetProgress))
        ViewUtil().setButtonEnable(parent.activity, parent.dialogView.findViewById<Button>(R.id.btnReset))
        // A null value is treated as a failed request and gets the network-issue message rather
        // than the invalid-OTP one.
        if (it != null) {
            if (it.isStatus) {
                parent.alertDialog.dismiss()
                parent.activity.forgotPasswordAlertDialog.dismiss()
                Toast.makeText(parent.activity, it.message, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(
                    parent.activity,
                    parent.activity.resources.getString(R.string.invalid_otp_number),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            Toast.makeText(parent.activity, parent.activity.resources.getString(R.string.network_issue), Toast.LENGTH_LONG).show()
        }
    }
}
