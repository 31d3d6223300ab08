/*
 * Shows the amount of a payment passed in through the fragment arguments, and reports a tap on the
 * pay button to a listener. onCreate reads the PaymentDetails parcel. onCreateView inflates the
 * layout and binds both text views. onViewCreated then formats the amount and attaches the click
 * handler, so the views exist before they are written. A tap forwards those same details to the
 * listener given to the constructor, or, when none was given, to the host activity if it
 * implements the interface.
 */
package com.elrino.ui.fragment.payment_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.elrino.R
import com.elrino.data.payment.PaymentDetails
import com.elrino.utils.PriceUtils

/**
 * The listener is passed through the constructor; a fragment that the system re-creates without
 * arguments reports to its activity instead.
 */
class HomePaymentFragment(
    private val callback: HomePaymentFragmentListener? = null
) : Fragment(), View.OnClickListener {

    private val TAG: String = HomePaymentFragment::class.java.simpleName
    var bundle: Bundle? = null

    private lateinit var amount: TextView
    private lateinit var pay: TextView

    private var paymentDetailsData: PaymentDetails? = null

    private fun initializedView(view: View) {
        amount = view.findViewById(R.id.tv_amount)
        pay = view.findViewById(R.id.tv_pay)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there are no arguments or no parcel under this key; the amount then stays
        // unset and taps on pay do nothing.
        paymentDetailsData = arguments?.getParcelable("PaymentDetails")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home_payment, container, false)
        initializedView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paymentDetailsData?.let {
            // The amount goes through toFloat before formatting, and the text shown is whatever
            // PriceUtils returns, prefixed with INR.
            val amountValue = PriceUtils.floatNumberFormat(it.amount.toFloat())
            amount.text = "INR $amountValue"
        }
        pay.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_pay -> {
                // With details present but no listener, neither given nor the activity, the tap is
                // dropped without notice.
                paymentDetailsData?.let {
                    (callback ?: activity as? HomePaymentFragmentListener)?.onPayFinalPayment(it)
                }
            }
        }
    }

    interface HomePaymentFragmentListener {
        fun onPayFinalPayment(data: PaymentDetails)
    }
}
