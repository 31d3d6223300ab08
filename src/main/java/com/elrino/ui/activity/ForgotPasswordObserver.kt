/*
 * Reacts to the forgot-password reply for one mobile number. It first hides the dialog's progress
 * bar and re-enables its submit button, whatever the outcome. On a true status it shows the
 * message, opens the password-reset dialog for that number and clears the mobile field. A false
 * status shows a not-registered message, and a null reply a network-issue message.
 */
package com.elrino.ui.activity

import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import com.elrino.R
import com.elrino.data.response.LoginResponse
import com.elrino.utils.ViewUtil

class ForgotPasswordObserver(private val dialogHost: ForgotPasswordClickListener, private val mobile: String) : Observer<LoginResponse> {
    override fun onChanged(response: LoginResponse?) {
        ViewUtil().setVisibilityGone(dialogHost.dialogView.findViewById<ProgressBar>(R.id.otpProgress))
        ViewUtil().setButtonEnable(dialogHost.activity, dialogHost.dialogView.findViewById<Button>(R.id.btnSubmit))
        if (response != null) {
            if (response.isStatus) {
                Toast.makeText(dialogHost.activity, response.message, Toast.LENGTH_LONG).show()
                dialogHost.activity.openPasswordResetDialog(mobile)
                dialogHost.dialogView.findViewById<EditText>(R.id.etMobileNum).setText("")
            } else {
                Toast.makeText(dialogHost.activity, dialogHost.activity.resources.getString(R.string.mobile_number_not_registered_with_us), Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(dialogHost.activity, dialogHost.activity.resources.getString(R.string.network_issue), Toast.LENGTH_LONG).show()
        }
    }
}
