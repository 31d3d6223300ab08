package com.elrino.ui.dialog_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.elrino.R
import com.elrino.utils.SharedPrefManager

/**
 * Takes the OTP sent to a new mobile number and hands it, with the signed-in user's auth header,
 * to the listener; the listener dismisses the dialog once the number is verified. Re-created by the
 * system without arguments, it reports to its activity.
 */
class VerificationUserDialog(private val listener: VerificationUserDialogListener? = null) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_verification_user, container, false)
        val otp = view.findViewById<EditText>(R.id.etVerifyOtp)
        view.findViewById<Button>(R.id.btnVerifyOtp).setOnClickListener {
            if (otp.text.isNullOrBlank()) {
                otp.error = getString(R.string.enter_otp)
            } else {
                val auth = "Bearer " + SharedPrefManager.getInstance(requireContext()).getAccesToken
                (listener ?: activity as? VerificationUserDialogListener)?.onOtpSubmit(auth, otp.text.toString().trim(), this)
            }
        }
        return view
    }

    interface VerificationUserDialogListener {
        fun onOtpSubmit(auth: String, otp: String, fragment: VerificationUserDialog)
    }
}
