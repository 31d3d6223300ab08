/*
 * Handles the reset tap in the OTP dialog: it reads the OTP, new password and confirmation, and
 * lets LoginActivity validate them. It then shows progress, disables the reset button and requests
 * the reset. PasswordResetResponseObserver receives this listener, so it reaches the same dialog,
 * activity and alertDialog to undo that state and close dialogs.
 */
package com.elrino.ui.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.elrino.R
import com.elrino.utils.ViewUtil

class PasswordResetClickListener(
    val activity: LoginActivity, val dialogView: View, val mobile: String,
    val alertDialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val etOtp = dialogView.findViewById<EditText>(R.id.etOtp)
        val otp = etOtp.text.toString()
        val etPassword = dialogView.findViewById<EditText>(R.id.etNewPaasword)
        val password = etPassword.text.toString()
        val etConfirmPassword = dialogView.findViewById<EditText>(R.id.etConfirmPaasword)
        val confirmPassword = etConfirmPassword.text.toString()
        if (activity.isValidResetPasswordInput(otp, password, confirmPassword, dialogView)) {
            ViewUtil().setVisible(dialogView.findViewById(R.id.pwdResetProgress))
            ViewUtil().setButtonDisable(
                activity,
                dialogView.findViewById<Button>(R.id.btnReset)
            )
            // Only the new password is sent; the confirmation is used just for validation.
            activity.loginViewModel.getPasswordResetResponse(mobile, otp, password)
                ?.observe(activity, PasswordResetResponseObserver(this))
        }
    }
}
