/*
 * Handles the submit tap in the forgot-password dialog: it lets LoginActivity validate the mobile
 * number against the dialog, shows the progress bar, disables submit, then requests an OTP and
 * hands the result to ForgotPasswordObserver along with the entered number.
 */
package com.elrino.ui.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.elrino.R
import com.elrino.utils.ViewUtil

class ForgotPasswordClickListener(val activity: LoginActivity, val dialogView: View) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val etMobileNum = dialogView.findViewById<EditText>(R.id.etMobileNum)
        val mobile = etMobileNum.text.toString()
        if (activity.isValidMobileInput(mobile, dialogView)) {
            ViewUtil().setVisible(dialogView.findViewById(R.id.otpProgress))
            ViewUtil().setButtonDisable(activity, dialogView.findViewById<Button>(R.id.btnSubmit))
            activity.loginViewModel.getOtpResponse(mobile)?.observe(activity, ForgotPasswordObserver(this, mobile))
        }
    }
}
