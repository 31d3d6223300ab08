/*
 * Runs the checkout screen. It reads the product, total, address and coupon from the launching
 * Intent, shows the delivery address and wallet balance, and lets the user choose how to pay.
 * Pressing place order calls doOrderRequestBeforePayment, which asks MakePaymentViewModel to
 * create the order and stores the returned orderId. makeOrderRequest then either finishes at once
 * (wallet-only or cash) or hands off to Razorpay Checkout or a UPI app. Payment results come back
 * through onPaymentSuccess, onPaymentError or onActivityResult, and paymentStatus reports them to
 * the server with orderId and paymentId before opening order history. The flow is coordinated
 * through shared fields (useWalletBalance, dueAmount, paymentOptionMode, isPaymentOptionSelect,
 * addressId), and one progress dialog is shown and hidden around each step.
 */
package com.elrino.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.model.AddressModel
import com.elrino.data.model.DefaultAddress
import com.elrino.data.model.PlaceOrderData
import com.elrino.data.model.product.ProductItem
import com.elrino.data.payment.PaymentDetails
import com.elrino.data.response.PlaceOrderResponse
import com.elrino.data.response.payment.PaymentResponse
import com.elrino.ui.dialog_fragment.CashOnDeliveryDialog
import com.elrino.utils.LoginAlertDialog
import com.elrino.utils.PriceUtils.floatNumberFormat
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.utils.ViewUtil
import com.elrino.viewmodel.MakePaymentViewModel
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements PaymentResultListener so that Razorpay Checkout, opened from payOnlinePayment,
 * delivers its outcome to onPaymentSuccess or onPaymentError on this same activity; the
 * cash-on-delivery dialog reports back through the two dialog callbacks.
 */
class MakePaymentActivity : AppCompatActivity(), CashOnDeliveryDialog.CashOnDeliveryDialogListener, PaymentResultListener {

    private val TAG = MakePaymentActivity::class.java.simpleName
    private lateinit var mToolBar: Toolbar
    private lateinit var mPaymentRadioGroup: RadioGroup
    private lateinit var walletBalanceLayout: ConstraintLayout
    private lateinit var mPlaceOrderButton: MaterialButton
    private lateinit var mChangeOrAddOrderButton: MaterialButton
    private lateinit var mMakePaymentViewModel: MakePaymentViewModel
    private lateinit var sharedPreferences: SharedPrefManager
    /**
     * Nullable, but showLoading and hideLoading dereference it with !!, so it must be assigned in
     * onCreate before any click or result can arrive.
     */
    private var progressDialog: Dialog? = null
    /**
     * Set to true only by the Card, NetBanking and Cash radio buttons; the place-order button
     * refuses to continue without it unless the wallet covers the whole amount.
     */
    private var isPaymentOptionSelect = false
    /**
     * Holds "Card", "NetBanking" or "Cash" from the radio group, or "AppWallet" forced by
     * doOrderRequestBeforePayment; it is lowercased before being sent to the server, while
     * makeOrderRequest compares the original casing.
     */
    private var paymentOptionMode: String? = ""
    private lateinit var walletBalanceCheckBox: CheckBox
    private lateinit var walletAvailableBalanceTextView: TextView
    private lateinit var walletBalanceTextView: TextView
    private lateinit var totalPayAmountTextView: TextView
    private lateinit var duePayAmountTextView: TextView

    private var amount: Float = 0.0F
    /**
     * Wallet money left over after paying the full total; it is only computed when the wallet is
     * at least the total, otherwise it keeps its previous value (0 at start).
     */
    private var leftWalletAmount: Float = 0.0F
    /**
     * Part of the total the wallet does not cover. It is 0 both when the wallet box is unchecked
     * and when the wallet covers everything, which is why every check pairs it with
     * useWalletBalance.
     */
    private var dueAmount: Float = 0.0F
    private var totalPayAmount: Float = 0.0F
    /**
     * Becomes null when the stored balance string is not a number, because of toFloatOrNull.
     */
    private var walletBalance: Float? = 0.0F
    /**
     * Order id returned by placeOrder; paymentStatus sends 0 when it is still null.
     */
    private var orderId: Int? = null
    /**
     * Transaction id from the Razorpay callback, the UPI "txnId" field or the card result extra;
     * sent with paymentStatus.
     */
    private var paymentId: String? = null
    /**
     * lateinit and read by payOnlinePayment, so an address with a mobile number must have been
     * loaded (loadOrUpdateAddress or the address result) before a card or net-banking payment
     * starts.
     */
    private lateinit var userMobile: String
    private var userEmail: String = ""
    /**
     * lateinit and only assigned when a stored user name exists; payUsingUpi reads it.
     */
    private lateinit var userName: String
    private var couponCode: String? = null
    private var addressId: String? = null
    private var productId: String? = null
    private var productMode: String? = null
    private var receivedData: ProductItem? = null
    private var selectedAddress: AddressModel? = null
    private var useWalletBalance = false
    /**
     * Product messages parsed from a failed placeOrder response, each shown as a toast.
     */
    private var productErrorMsg: JSONArray? = null

    /**
     * Request code for ShoppingAddressActivity; its result is handled in onActivityResult only
     * when resultCode is 200.
     */
    private val ADDRESS_REQUEST = 1001

    /**
     * Request code that onActivityResult checks for a card or net-banking result carrying
     * PaymentId and Status extras.
     */
    private val CARD_NETBANKING_PAYMENT_REQUEST = 1002
    /**
     * Request code used when launching the UPI app chooser in payUsingUpi.
     */
    private val UPI_PAYMENT_REQUEST = 1003



    /**
     * Binds the views used later; it must run after setContentView and before any listener or text
     * is set on these fields.
     */
    private fun initializedView() {
        mToolBar = findViewById(R.id.paymentToolbar)
        mPaymentRadioGroup = findViewById(R.id.paymentTypeRadioGroup)
        walletBalanceLayout = findViewById(R.id.walletConstraintLayout)
        mPlaceOrderButton = findViewById(R.id.btnPlaceOrder)
        mChangeOrAddOrderButton = findViewById(R.id.btnChangeOrAddAddress)
        walletBalanceCheckBox = findViewById(R.id.walletBalanceCheckBox)
        walletBalanceTextView = findViewById(R.id.tvWalletBalance)
        walletAvailableBalanceTextView = findViewById(R.id.tvWalletAvailableBalance)
        totalPayAmountTextView = findViewById(R.id.tvTotalPayAmount)
        duePayAmountTextView = findViewById(R.id.tvDuePayAmount)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_payment)
        initializedView()
        // Creates the spinner before anything can call showLoading or hideLoading.
        progressDialog = Util().showPopupProgressSpinner(this@MakePaymentActivity)
        // A "ReceivedData" extra marks a single-product purchase. productMode "buynow" sends that
        // product id and quantity to placeOrder, while "cart" leaves productId null so the order
        // covers the cart.
        if (intent.hasExtra("ReceivedData")) {
            receivedData = intent.getParcelableExtra<ProductItem>("ReceivedData")
            productId = receivedData!!.id.toString()
            productMode = "buynow"
            Log.d(TAG, "MakePaymentActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: ===>>> ${receivedData!!.itemQuantity}")
        }
        else {
            productMode = "cart"
        }
        // totalPayAmount drives every later amount: the wallet split, the final charge and the
        // button label. Without the extra it stays 0.
        if (intent.hasExtra("TotalPayAmount")) {
            totalPayAmount = intent.getFloatExtra("TotalPayAmount",0.0F)
            totalPayAmountTextView.text = "${getString(R.string.pay_amount)} : ${Util().concatCurrency(floatNumberFormat(totalPayAmount))}"
            duePayAmountTextView.text = "${getString(R.string.due_amount)} : ${Util().concatCurrency(floatNumberFormat(totalPayAmount))}"
            mPlaceOrderButton.text = "${getString(R.string.place_order_and_pay)}(${MainApplication.currency}${floatNumberFormat(totalPayAmount)})"
        }

        Log.d(TAG, "MakePaymentActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Selected Address 222222222 : $selectedAddress")
        // An address passed in takes priority for display. Otherwise the default address id is
        // used; if no default address exists, toString on the null id yields the text "null", not
        // a null reference.
        if (intent.hasExtra("SelectedAddress")) {
            selectedAddress = intent.extras?.get("SelectedAddress") as AddressModel?
            findViewById<MaterialButton>(R.id.btnChangeOrAddAddress).setText("Want to Change Delivery Address")
            addressId = selectedAddress?.id.toString()
           }
        else {
            findViewById<MaterialButton>(R.id.btnChangeOrAddAddress).setText("Please select Delivery Address")
            addressId = MainApplication.address?.id.toString()

        }


        // Overrides the addressId chosen just above. An explicit "Address" extra wins; otherwise
        // the default address id is used again, even when a SelectedAddress was passed.
        if (intent.hasExtra("Address")) {
            addressId = intent.getStringExtra("Address")
            Log.d(TAG, "MakePaymentActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Address Id : $addressId")
        } else {
            addressId = MainApplication.address?.id.toString()
        }

        if (intent.hasExtra("coupon_code")) {
            couponCode = intent.getStringExtra("coupon_code")
            Log.d(TAG, "MakePaymentActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Coupon Code : $couponCode")
        }

        mToolBar.title = ""
        setSupportActionBar(mToolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        mToolBar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }

        })
        // The view model must exist before any click can call placeOrder or payPayment.
        mMakePaymentViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(this@MakePaymentActivity.application).create(MakePaymentViewModel::class.java)
        sharedPreferences = SharedPrefManager.getInstance(this@MakePaymentActivity)
        // Needs sharedPreferences from the previous line, because the default-address branch reads
        // the stored address JSON.
        loadOrUpdateAddress()

        if (receivedData != null) {
            amount = receivedData!!.sale_price.toFloat() * receivedData!!.quantity!!
        }
        if (sharedPreferences.getEmail != null) {
            userEmail = sharedPreferences.getEmail!!
        }
        if (sharedPreferences.getUserName != null) {
            userName = sharedPreferences.getUserName!!
        }
        // A zero balance hides the wallet section and shows the payment options directly. A
        // missing balance does the same; a non-zero one shows the wallet checkbox with the
        // formatted amount.
        if (sharedPreferences.getWalletBalance != null) {
            walletBalance = sharedPreferences.getWalletBalance?.toFloatOrNull()
            if (walletBalance==0.0F) {
                walletBalanceLayout.visibility = View.GONE
                mPaymentRadioGroup.visibility = View.VISIBLE
            }else{
                walletBalanceLayout.visibility = View.VISIBLE
                walletBalanceTextView.text = "${getString(R.string.available_wallet_balance)} : ${MainApplication.currency}$walletBalance"
                walletAvailableBalanceTextView.text = "(${MainApplication.currency}${floatNumberFormat(walletBalance ?: 0.0F)})"
            }
        }
        else {
            walletBalanceLayout.visibility = View.GONE
            mPaymentRadioGroup.visibility = View.VISIBLE
        }
        // Read once here; the place-order click uses this captured value, and a null token leads
        // to the login dialog instead of an order.
        val userToken = sharedPreferences.getAccesToken
        // Records the chosen payment method. Card, NetBanking and Cash set isPaymentOptionSelect
        // and paymentOptionMode; the UPI button only shows a message and leaves both fields
        // unchanged.
        mPaymentRadioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                when (checkedId) {

                    R.id.radioButtonCard -> {
                        isPaymentOptionSelect=true
                        paymentOptionMode= "Card"
                        Log.d(TAG, "MakePaymentActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Payment Card")
                    }

                    R.id.radioButtonNetBanking -> {
                        isPaymentOptionSelect=true
                        paymentOptionMode= "NetBanking"
                        Log.d(TAG, "MakePaymentActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Payment NetBanking")
                    }

                    R.id.radioButtonUpi -> {
                        Toast.makeText(this@MakePaymentActivity, getString(R.string.payment_msg), Toast.LENGTH_SHORT).show()
                    }

                    R.id.radioButtonCashOnDelivery -> {
                        isPaymentOptionSelect = true
                        paymentOptionMode = "Cash"
                        Log.d(TAG, "MakePaymentActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Payment CashOnDelivery")
                        // The cash-on-delivery dialog is shown only when
                        // MainApplication.codDialoge is set; both of its callbacks only dismiss it
                        // and do not change the selected mode.
                        if (MainApplication.codDialoge){
                            val dialog = CashOnDeliveryDialog(this@MakePaymentActivity)
                            dialog.show(supportFragmentManager, "Cash On Delivery")
                        }
                    }


                }
            }

        })
        // Opens the address list; the chosen address comes back in onActivityResult under
        // ADDRESS_REQUEST with result code 200.
        mChangeOrAddOrderButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val i = Intent(this@MakePaymentActivity, ShoppingAddressActivity::class.java)
                i.putExtra("checkout", TAG)
                startActivityForResult(i, ADDRESS_REQUEST)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        })

        // Splits the total between wallet and other payment. Example: total 500 and wallet 200
        // gives dueAmount 300, and the button shows 300. Total 500 and wallet 800 gives
        // leftWalletAmount 300, dueAmount stays 0, and the payment options are hidden. This branch
        // requires walletBalance to be non-null.
        walletBalanceCheckBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                useWalletBalance = isChecked
                if (isChecked) {
                    if (totalPayAmount > walletBalance!!) {
                        dueAmount = totalPayAmount - walletBalance!!
                        mPlaceOrderButton.text = "${getString(R.string.place_order_and_pay)}(${MainApplication.currency}${floatNumberFormat(dueAmount)})"
                    } else {
                        leftWalletAmount = walletBalance!! - totalPayAmount
                        walletAvailableBalanceTextView.text = "(${MainApplication.currency}${floatNumberFormat(leftWalletAmount)})"
                    }
                    duePayAmountTextView.text = "${getString(R.string.due_amount)} : ${Util().concatCurrency(floatNumberFormat(dueAmount))}"
                    val messageText = "${getString(R.string.pay_amount)} : ${MainApplication.currency}${floatNumberFormat(totalPayAmount)}\n\n" +
                            "${getString(R.string.due_amount)} : ${MainApplication.currency}${floatNumberFormat(dueAmount)}\n\n" +
                            "${getString(R.string.wallet_amount)} : ${MainApplication.currency}${floatNumberFormat(leftWalletAmount)}"
                    findViewById<TextView>(R.id.tvWalletBalanceView).text = messageText

                    // A zero due amount means the wallet pays for everything, so no other payment
                    // method is needed and the radio group is hidden.
                    if (dueAmount == 0.0F) {
                        mPaymentRadioGroup.visibility = View.GONE
                        mPlaceOrderButton.text = getString(R.string.place_order)
                        walletAvailableBalanceTextView.text = "(${MainApplication.currency}${floatNumberFormat(leftWalletAmount)})"
                    } else {
                        mPaymentRadioGroup.visibility = View.VISIBLE
                        mPlaceOrderButton.text = "${getString(R.string.place_order_and_pay)}(${MainApplication.currency}${floatNumberFormat(dueAmount)})"
                        walletAvailableBalanceTextView.text = "(${MainApplication.currency}${floatNumberFormat(leftWalletAmount)})"
                    }
                } else {
                    // Unchecking resets dueAmount to 0, so makeOrderRequest later charges the full
                    // totalPayAmount.
                    dueAmount = 0.0F
                    mPlaceOrderButton.text = "${getString(R.string.place_order_and_pay)}(${MainApplication.currency}${floatNumberFormat(totalPayAmount)})"
                    walletAvailableBalanceTextView.text = "(${MainApplication.currency}${floatNumberFormat(walletBalance ?: 0.0F)})"
                    findViewById<TextView>(R.id.tvWalletBalanceView).text = ""

                    findViewById<ConstraintLayout>(R.id.walletBalanceViewConstraintLayout).visibility = View.GONE
                    mPaymentRadioGroup.visibility = View.VISIBLE
                }
            }
        })

        // The spinner is shown first, and every branch that does not reach
        // doOrderRequestBeforePayment hides it again. The order is placed without a selected
        // method only when the wallet is used and covers the full amount.
        mPlaceOrderButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showLoading()
                if (useWalletBalance && dueAmount == 0.0F) {
                    if (userToken!=null) {
                        doOrderRequestBeforePayment(userToken)
                    }else{
                        hideLoading()
                        LoginAlertDialog.showLoginAlertDialog(this@MakePaymentActivity,this@MakePaymentActivity)

                    }
                } else {
                    if (isPaymentOptionSelect == true) {
                        if (userToken!=null) {
                            doOrderRequestBeforePayment(userToken)
                        }else{
                            hideLoading()
                            LoginAlertDialog.showLoginAlertDialog(this@MakePaymentActivity,this@MakePaymentActivity)

                        }
                    } else {
                       hideLoading()
                        Toast.makeText(this@MakePaymentActivity, getString(R.string.select_your_payment_option), Toast.LENGTH_SHORT).show()
                    }
                }
            }

        })
    }


    /**
     * Shows the address passed in as selectedAddress when there is one. Otherwise it parses the
     * default address stored in preferences as JSON into MainApplication.address via Gson and
     * shows that. Each field is hidden when null, and userMobile is set from whichever address has
     * a mobile number.
     */
    private fun loadOrUpdateAddress() {
        if (selectedAddress!=null) {
            if (selectedAddress?.address_type != null) {
                findViewById<TextView>(R.id.addressType).text = selectedAddress?.address_type
            } else {
                findViewById<TextView>(R.id.addressType).visibility = View.GONE
            }
            if (selectedAddress?.name != null) {
                findViewById<TextView>(R.id.name).text = selectedAddress?.name
            } else {
                findViewById<TextView>(R.id.name).visibility = View.GONE
            }
            if (selectedAddress?.mobile != null) {
                userMobile = selectedAddress?.mobile.toString()
                // The country prefix is fixed here rather than taken from the address.
                findViewById<TextView>(R.id.mobile).text = "+91 " + selectedAddress?.mobile.toString()
            } else {
                findViewById<TextView>(R.id.mobile).visibility = View.GONE
            }

            if (selectedAddress?.street != null) {
                findViewById<TextView>(R.id.address).text = "${selectedAddress?.landmark}, ${selectedAddress?.street}, ${selectedAddress?.city}, ${selectedAddress?.country}, \n${getString(R.string.pin_code)} : ${selectedAddress?.zip}"
            } else {
                findViewById<TextView>(R.id.address).visibility = View.GONE
            }
        }
        else{

            if (sharedPreferences.getAddress != null){
                MainApplication.address  =  Gson().fromJson(sharedPreferences.getAddress, DefaultAddress::class.java)
            }

            if (MainApplication.address?.address_type != null) {
                findViewById<TextView>(R.id.addressType).text = MainApplication.address?.address_type
            } else {
                findViewById<TextView>(R.id.addressType).visibility = View.GONE
            }
            if (MainApplication.address?.first_name != null) {
                findViewById<TextView>(R.id.name).text = MainApplication.address?.first_name + " " + MainApplication.address?.last_name
            } else {
                findViewById<TextView>(R.id.name).visibility = View.GONE
            }

            if (MainApplication.address?.street != null) {
                // Null landmark or city values are concatenated as the text "null" because string
                // concatenation converts them.
                findViewById<TextView>(R.id.address).text = MainApplication.address?.landmark + ", " + MainApplication.address?.street + ", " + MainApplication.address?.city + ", " + MainApplication.address?.country + "," + "\n" + getString(R.string.pin_code) + " : " + MainApplication.address?.zip
            } else {
                findViewById<TextView>(R.id.address).visibility = View.GONE
            }
            if (MainApplication.address?.mobile != null) {
                userMobile = MainApplication.address?.mobile.toString()
                findViewById<TextView>(R.id.mobile).text = "+91 " + MainApplication.address?.mobile.toString()
            } else {
                findViewById<TextView>(R.id.mobile).visibility = View.GONE
            }


        }

    }

    /**
     * Creates the order on the server before any money moves, so a later payment result can
     * reference orderId. Example: the wallet covers 500 of 500, so paymentOptionMode becomes
     * "AppWallet" and is sent as "appwallet" with the wallet flag 1.
     */
    private fun doOrderRequestBeforePayment(accessToken: String) {
        if (paymentOptionMode.isNullOrEmpty()) {
            paymentOptionMode = "AppWallet"
        } else if (useWalletBalance && dueAmount == 0.0F) {
            paymentOptionMode = "AppWallet"
        }
        // Requires either an explicitly selected address or a loaded default address with an id;
        // this also screens out the "null" id text produced when no default address exists.
        if (selectedAddress != null || (MainApplication.address != null && addressId != null)) {
            // In cart mode receivedData is null, so the quantity argument is the text "null"; the
            // wallet flag is sent as 1 or 0.
            mMakePaymentViewModel.placeOrder("Bearer $accessToken",
                                             addressId,
                productMode, productId, receivedData?.itemQuantity.toString(),
                                             if (useWalletBalance) 1 else 0,
                                             couponCode, paymentOptionMode!!.lowercase(Locale.getDefault())

            )?.observe(this@MakePaymentActivity, object : Observer<PlaceOrderResponse> {
                // On success the returned id is stored and makeOrderRequest continues the flow. On
                // failure the message is parsed as JSON with a "products" array and each entry is
                // toasted, after which the button is disabled and marked out of stock.
                override fun onChanged(response: PlaceOrderResponse?) {
                    hideLoading()
                    if (response != null) {
                        if (response.success) {
                            val data: PlaceOrderData? = response.data
                            if (data != null) {
                                orderId = data.id
                                makeOrderRequest()
                            } else {
                                Toast.makeText(this@MakePaymentActivity, getString(R.string.order_id_not_found), Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            try {
                                // If the message is not JSON, or has no "products" key, a
                                // JSONException is thrown and the raw message is toasted instead;
                                // the early return keeps the button enabled.
                                val jsonObject = JSONObject(response.message)
                                productErrorMsg = jsonObject.getJSONArray("products")

                                if (productErrorMsg != null) {
                                    for (i in 0 until productErrorMsg!!.length()) {
                                        try {
                                            Toast.makeText(this@MakePaymentActivity, productErrorMsg!!.getString(i).toString(), Toast.LENGTH_SHORT).show()
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                Toast.makeText(this@MakePaymentActivity, response.message.toString(), Toast.LENGTH_SHORT).show()
                                return
                            }
                            mPlaceOrderButton.isEnabled = false
                            mPlaceOrderButton.setBackgroundColor(ContextCompat.getColor(this@MakePaymentActivity, R.color.colorBlackGray))
                            mPlaceOrderButton.text = getString(R.string.out_of_stock)
                        }
                    }
                }

            })
        } else {
            // No usable address: the spinner is hidden so the screen stays interactive.
            hideLoading()
            Toast.makeText(this@MakePaymentActivity, "Please Select delivery Address", Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Decides how to collect money once the order exists. Wallet-only and cash orders finish
     * immediately, and finishAffinity clears the task so back does not return to checkout. The
     * spinner stays up while an external payment screen is open and is hidden by its result
     * callback.
     */
    private fun makeOrderRequest() {
        showLoading()
        if (useWalletBalance && dueAmount == 0.0F) {
            Toast.makeText(this@MakePaymentActivity, getString(R.string.order_place_success), Toast.LENGTH_LONG).show()
            startActivity(Intent(this@MakePaymentActivity, OrderHistoryActivity::class.java))
            finishAffinity()
        } else {
            // dueAmount is 0 when the wallet is unchecked, so the full total is charged. Example:
            // total 500 and wallet 200 checked charges 300; with the box unchecked it charges 500.
            var finalPayAmount = dueAmount
            if (finalPayAmount == 0.0F) {
                finalPayAmount = totalPayAmount
            }
            if (isPaymentOptionSelect) {
                if (paymentOptionMode == "Card" || paymentOptionMode == "NetBanking") {
                    // userMobile must already be assigned from an address here, since it is
                    // lateinit.
                    payOnlinePayment(PaymentDetails(finalPayAmount.toString(), userMobile, userEmail), paymentOptionMode!!)
                } else if (paymentOptionMode == "Upi") {
                    payUsingUpi(finalPayAmount)
                }
                else if (paymentOptionMode == "Cash") {
                    Toast.makeText(this@MakePaymentActivity, getString(R.string.order_place_success), Toast.LENGTH_LONG).show()
                    startActivity(Intent(this@MakePaymentActivity, OrderHistoryActivity::class.java))
                    finishAffinity()
                }
            } else {
                Toast.makeText(this@MakePaymentActivity, getString(R.string.select_your_payment_option), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Opens Razorpay Checkout for the order amount. The amount text is parsed back to a float and
     * converted to the smallest currency unit, for example 300.5 becomes 30050. The result arrives
     * in onPaymentSuccess or onPaymentError, and an exception while building the options is only
     * printed.
     */
    private fun payOnlinePayment(paymentDetails: PaymentDetails, mode: String) {
        Log.d(TAG, "MakePaymentActivity{} : payOnlinePayment() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: ${paymentDetails.contacts}/${paymentDetails.email}")
        val rupee: Float = paymentDetails.amount.toFloat()
        floatNumberFormat(rupee)
        // amount in the smallest currency unit
        val payable = Math.round(rupee * 100)
        val checkout = Checkout()
        checkout.setImage(R.drawable.home_icon)
        try {
            val options = JSONObject()
            // Rounding guards against float error; for example 19.99f * 100 is slightly below
            // 1999, and Math.round returns 1999.
            options.put("amount", payable)
            options.put("prefill.contact", paymentDetails.contacts)
            options.put("prefill.email", paymentDetails.email)
            options.put("description", "Purchase Description")
            options.put("name", sharedPreferences.getUserName ?: "")
            checkout.open(this@MakePaymentActivity, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the payment outcome for orderId to the server. Only a successful server reply moves
     * on: it opens order history and clears the task, with a success toast only when status is
     * "success". An unsuccessful reply leaves the user on this screen.
     */
    private fun paymentStatus(status: String = "failed") {

        val userToken = sharedPreferences.getAccesToken
        mMakePaymentViewModel.payPayment("Bearer $userToken", orderId?:0, status, paymentId?:"")?.observe(
                this@MakePaymentActivity,
                object : Observer<PaymentResponse>{
                    override fun onChanged(response: PaymentResponse) {
                        if (response.success){

                            if (status == "success") Toast.makeText(this@MakePaymentActivity, getString(R.string.order_place_success), Toast.LENGTH_LONG).show()
                            startActivity(Intent(this@MakePaymentActivity, OrderHistoryActivity::class.java))
                            finishAffinity()
                        }

                    }

                }
            )
    }

    private fun payUsingUpi(finalPayAmount: Float) {
        val uuid = UUID.randomUUID()
        val uuidString = uuid.toString()
        Log.d(TAG, "MakePaymentActivity{} : payUsingUpi() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: $uuidString")
        val upiId = resources.getString(R.string.upi_id) // Payee UPI ID
        val name = userName
        val amount = floatNumberFormat(finalPayAmount)
        val uri: Uri = Uri.parse("upi://pay").buildUpon().appendQueryParameter("pa",upiId)
            .appendQueryParameter("pn",name).appendQueryParameter("am",amount).appendQueryParameter("cu","INR").build()

        val intentForUpiPayment = Intent(Intent.ACTION_VIEW)
        intentForUpiPayment.data = uri
        val chooser = Intent.createChooser(intentForUpiPayment, "Pay With")
        if (null != chooser.resolveActivity(packageManager)) {
            startActivityForResult(chooser, UPI_PAYMENT_REQUEST)
        } else {
            Toast.makeText(this@MakePaymentActivity, getString(R.string.no_upi_app_found), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Cancelling the cash-on-delivery dialog only dismisses it; "Cash" stays selected.
     */
    override fun onCashOnDeliveryDialogCancel(fragment: DialogFragment) {
        fragment.dismiss()
    }

    override fun onCashOnDeliveryDialogContinue(fragment: DialogFragment) {
        fragment.dismiss()
    }

    /**
     * Handles returns from the UPI chooser, a card or net-banking screen and the address list. The
     * spinner shown at the top is hidden at the end whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        showLoading()
        Log.d(TAG, "onActivityResult: data: ${data?.getStringExtra("response")}")
        if (requestCode == UPI_PAYMENT_REQUEST) {
            if (data != null) {
                val upiResponse = data.getStringExtra("response")
                Log.d(TAG, "MakePaymentActivity{} : onActivityResult() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Transaction : $upiResponse")
                if (upiResponse != null) {
                    // response is a list of key=value pairs joined by '&'
                    val res = upiResponse.split("&")
                    var upiStatus = ""
                    for (s in res) {
                        val st = s.split("=").toTypedArray()
                        if (st.size >= 2) {
                            if (st[0].lowercase(Locale.getDefault()) == "Status".lowercase(Locale.getDefault())) {
                                upiStatus = st[1].lowercase(Locale.getDefault())
                            }
                            if (st[0].lowercase(Locale.getDefault()) == "txnId".lowercase(Locale.getDefault())) {
                                paymentId = st[1]
                            }
                        }
                    }
                    if (upiStatus == "success") {
                        hideLoading()
                        paymentStatus("success")
                    } else {
                        hideLoading()
                        paymentStatus("failed")
                    }
                }
            }
            hideLoading()
        }
        // Reached only with RESULT_OK. The PaymentId extra is stored first so that paymentStatus,
        // driven by the boolean Status extra, sends the right id.
        if (requestCode == CARD_NETBANKING_PAYMENT_REQUEST && resultCode == RESULT_OK) {
            if (data!!.hasExtra("PaymentId")) {
                paymentId = data.extras?.get("PaymentId") as String
                hideLoading()
                Log.d(TAG, "MakePaymentActivity{} : onActivityResult() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Success")
            } else {
                hideLoading()
                Log.d(TAG, "MakePaymentActivity{} : onActivityResult() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Failed")
            }
            if (data.hasExtra("Status")) {
                val success = data.extras?.get("Status") as Boolean
                if (success) {
                    paymentStatus("success")
                } else {
                    paymentStatus("failed")
                }
            }
            hideLoading()
        }
        // Result code 200 marks an address choice. "NoAddress" clears selectedAddress and
        // addressId and hides the fields, so doOrderRequestBeforePayment refuses to order until
        // another address is picked. Otherwise the new address and its ADDRESS_ID replace the old
        // ones and are shown.
        if (requestCode == ADDRESS_REQUEST && resultCode == 200) {
            ViewUtil().setVisible(findViewById<TextView>(R.id.addressType))
            ViewUtil().setVisible(findViewById<TextView>(R.id.name))
            ViewUtil().setVisible(findViewById<TextView>(R.id.address))
            ViewUtil().setVisible(findViewById<TextView>(R.id.mobile))
            if (data!!.hasExtra("NoAddress")) {
                selectedAddress = null
                addressId = null
                Log.d("selectedAddress", "--" + Gson().toJson(selectedAddress))
                ViewUtil().setVisibilityGone(findViewById<TextView>(R.id.addressType))
                ViewUtil().setVisibilityGone(findViewById<TextView>(R.id.name))
                ViewUtil().setVisibilityGone(findViewById<TextView>(R.id.address))
                ViewUtil().setVisibilityGone(findViewById<TextView>(R.id.mobile))

            } else {
                selectedAddress = data.extras?.get("SelectedAddress") as AddressModel?
                addressId = data.extras?.get("ADDRESS_ID").toString()
                userMobile = selectedAddress?.mobile.toString()
                Log.d("selectedAddress", "--" + Gson().toJson(selectedAddress))
                findViewById<TextView>(R.id.addressType).text = selectedAddress?.address_type
                findViewById<TextView>(R.id.name).text = selectedAddress?.name
                findViewById<TextView>(R.id.address).text = "${selectedAddress?.landmark},${' '}${selectedAddress?.street},${' '}${selectedAddress?.city},${' '}${selectedAddress?.country},${'\n'}${getString(R.string.pin_code)}${" : "}${selectedAddress?.zip}"
                findViewById<TextView>(R.id.mobile).text = "+91 " + selectedAddress?.mobile.toString()
                ViewUtil().setVisible(findViewById<TextView>(R.id.addressType))
                ViewUtil().setVisible(findViewById<TextView>(R.id.name))
                ViewUtil().setVisible(findViewById<TextView>(R.id.address))
                ViewUtil().setVisible(findViewById<TextView>(R.id.mobile))
            }
            hideLoading()
        }
        hideLoading()
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shows the shared spinner; it depends on progressDialog having been created in onCreate.
     */
    fun showLoading() {
        progressDialog!!.show()
    }

    fun hideLoading() {
        progressDialog!!.dismiss()
    }

    /**
     * Razorpay success callback: the transaction id is stored before paymentStatus sends it with
     * the order id.
     */
    override fun onPaymentSuccess(paymentTranzactionId: String?) {
        Log.d(TAG, "MakePaymentActivity{} : onPaymentSuccess() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Payment id : $paymentTranzactionId")
        paymentId = paymentTranzactionId ?: ""
        paymentStatus("success")
        hideLoading()
    }

    /**
     * Razorpay failure callback: the error code is only logged, and the order is reported as
     * "failed" with whatever transaction id was given.
     */
    override fun onPaymentError(paymentErrorCode: Int, paymentTranzactionId: String?) {
        Log.d(TAG, "MakePaymentActivity{} : onPaymentError() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Payment Code : $paymentErrorCode / Payment id : $paymentTranzactionId")
        paymentId = paymentTranzactionId ?: ""
        paymentStatus("failed")
        hideLoading()
    }

}
