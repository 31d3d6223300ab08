package com.elrino.ui.dialog_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.elrino.R

/**
 * Asks the buyer to confirm cash on delivery; shown when the server's cod_dialogue flag is on.
 * Re-created by the system without arguments, it reports to its activity.
 */
class CashOnDeliveryDialog(private val listener: CashOnDeliveryDialogListener? = null) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_cash_on_delivery, container, false)
        val listener = listener ?: activity as? CashOnDeliveryDialogListener
        view.findViewById<Button>(R.id.btnCodCancel).setOnClickListener { listener?.onCashOnDeliveryDialogCancel(this) }
        view.findViewById<Button>(R.id.btnCodContinue).setOnClickListener { listener?.onCashOnDeliveryDialogContinue(this) }
        return view
    }

    interface CashOnDeliveryDialogListener {
        fun onCashOnDeliveryDialogCancel(fragment: DialogFragment)
        fun onCashOnDeliveryDialogContinue(fragment: DialogFragment)
    }
}
