package com.elrino.ui.dialog_fragment

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import com.elrino.R

/**
 * Asks for the address to e-mail an order's invoice to. While the request runs the button gives
 * way to a spinner; the listener calls changeLayout() to bring the button back. Re-created by the
 * system without arguments, it reports to its activity.
 */
class EmailInvoiceDialog(private val listener: EmailInvoiceDialogListener? = null) : DialogFragment() {

    private lateinit var submit: Button
    private lateinit var progress: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_email_invoice, container, false)
        val email = view.findViewById<EditText>(R.id.etInvoiceEmail)
        submit = view.findViewById(R.id.btnInvoiceSubmit)
        progress = view.findViewById(R.id.invoiceProgress)
        submit.setOnClickListener {
            val address = email.text.toString().trim()
            if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                email.error = getString(R.string.enter_valid_email)
            } else {
                submit.visibility = View.GONE
                progress.visibility = View.VISIBLE
                (listener ?: activity as? EmailInvoiceDialogListener)?.onEmailInvoiceRequestSubmit(address, this)
            }
        }
        return view
    }

    fun changeLayout() {
        progress.visibility = View.GONE
        submit.visibility = View.VISIBLE
    }

    interface EmailInvoiceDialogListener {
        fun onEmailInvoiceRequestSubmit(email: String, fragment: EmailInvoiceDialog)
    }
}
