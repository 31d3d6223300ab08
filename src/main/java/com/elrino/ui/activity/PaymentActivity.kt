/*
 * Takes payment details from the intent, turns the amount into paise and shows HomePaymentFragment
 * with the details as its arguments. When the fragment calls onPayFinalPayment, Razorpay Checkout
 * opens with the amount, contact, email and stored user name. Razorpay answers through
 * PaymentResultListener. Both outcomes finish the activity with RESULT_OK, a "PaymentId" string
 * and a "Status" boolean that tells the caller whether payment succeeded. onCreate must have set
 * paymentDetails and payAmountInPaisa before the fragment triggers the payment.
 */
package com.elrino.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentTransaction
import com.elrino.R
import com.elrino.data.payment.PaymentDetails
import com.elrino.databinding.ActivityPaymentBinding
import com.elrino.ui.fragment.payment_fragment.HomePaymentFragment
import com.elrino.utils.PriceUtils
import com.elrino.utils.SharedPrefManager
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import java.io.ByteArrayOutputStream
import org.json.JSONObject

class PaymentActivity : AppCompatActivity(), HomePaymentFragment.HomePaymentFragmentListener,
  PaymentResultListener {

  private val TAG = PaymentActivity::class.java.simpleName

  private lateinit var sharedPreferences: SharedPrefManager
  private lateinit var mLayout: ActivityPaymentBinding

  private var paymentOptionMode: String? = null
  private var payAmount: Float = 0.0f
  /**
   * Set once in onCreate and sent as the Checkout amount.
   */
  private var payAmountInPaisa: Int = 0
  private lateinit var paymentBundle: Bundle
  private var paymentDetails: PaymentDetails? = null
  private lateinit var mFragmentTransaction: FragmentTransaction

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    sharedPreferences = SharedPrefManager.getInstance(this)

    mLayout = DataBindingUtil.setContentView(this, R.layout.activity_payment)
    mLayout.lifecycleOwner = this

    if (intent.hasExtra("PaymentOptionMode")) {
      paymentOptionMode = intent.extras?.get("PaymentOptionMode") as String
    }

    if (intent.hasExtra("PaymentData")) {
      paymentDetails = intent.extras?.get("PaymentData") as PaymentDetails?
      Log.d(
        TAG,
        "PaymentActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Payment Data : $paymentDetails"
      )
    }

    // Needs the "PaymentData" extra; without it paymentDetails is null here and the !! throws.
    payAmount = paymentDetails!!.amount.toFloat()
    PriceUtils.floatNumberFormat(payAmount)
    // Razorpay takes the amount in the smallest currency unit. For example, 199.5 becomes 19950
    // paise. It is rounded, as float rounding can leave 28229.998 for 282.30.
    payAmountInPaisa = Math.round(payAmount.times(100))

    paymentBundle = Bundle()
    // The fragment reads the same details under the key "PaymentDetails".
    paymentBundle.putParcelable("PaymentDetails", paymentDetails)

    // The fragment gets this activity as its listener, which is how onPayFinalPayment is reached.
    val homePaymentFragment = HomePaymentFragment(this)
    homePaymentFragment.arguments = paymentBundle

    mFragmentTransaction = supportFragmentManager.beginTransaction()
    mFragmentTransaction.replace(R.id.payment_activity_fragment, homePaymentFragment)
    // With the transaction on the back stack, Back first pops the fragment rather than leaving the
    // activity.
    mFragmentTransaction.addToBackStack(null)
    mFragmentTransaction.commit()

  }

  override fun onPayFinalPayment(data: PaymentDetails) {
    val drawable = BitmapFactory.decodeResource(
      this.resources,R.drawable.home_icon
    )
    val bs = ByteArrayOutputStream()
    drawable.compress(
      Bitmap.CompressFormat.JPEG, 100, bs
    )
    val image = Base64.encodeToString(
      bs.toByteArray(),
      Base64.DEFAULT
    )

    // The options use paymentDetails from onCreate, not the data parameter, and the amount is the
    // paise value worked out there.
    val checkout = Checkout()
    checkout.setImage(R.drawable.home_icon)
    val payObj = JSONObject()
    payObj.put("amount", payAmountInPaisa)
    payObj.put("contact", paymentDetails!!.contacts)
    payObj.put("email", paymentDetails!!.email)
    payObj.put("description", "Purchase Description")
    payObj.put("name", sharedPreferences.getGetUserName())
    checkout.open(this, payObj)

  }

  /**
   * A failure also returns RESULT_OK, so the caller must check Status, here false, with PaymentId
   * holding the error response or "" if it is null.
   */
  override fun onPaymentError(errorCode: Int, response: String?) {
    Log.d("onPayment", "onPaymentError-$response")

    val intent = Intent()
    intent.putExtra("PaymentId", response?:"")
    intent.putExtra("Status", false)
    setResult(RESULT_OK, intent)
    finish()
  }

  override fun onPaymentSuccess(paymentId: String?) {
    Log.d("onPayment", "onPaymentSuccess-$paymentId")
    val intent = Intent()
    // On success PaymentId carries the Razorpay payment id and Status is true.
    intent.putExtra("PaymentId", paymentId)
    intent.putExtra("Status", true)
    setResult(RESULT_OK, intent)
    finish()
  }


}
