/*
 * Shows the signed-in user's order history and lets them pay again for a chosen order, optionally
 * using their app wallet balance. Each resume loads the list through OrderHistoryViewModel, and
 * tapping an order opens a payment dialog. The dialog keeps the total, the wallet share, the
 * amount still due and the chosen mode in activity fields. Its button sends a repayment request
 * through retryPayment. Orders paid fully by wallet or by cash finish there. Card and net-banking
 * orders open Checkout, whose success or error callbacks report the outcome through paymentStatus,
 * which restarts this screen.
 */
package com.elrino.ui.activity

import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrino.MainApplication
import com.elrino.R
import com.elrino.adapter.recycler.OrderHistoryAdapter
import com.elrino.data.model.OrderDataItem
import com.elrino.data.model.OrderHistoryResponse
import com.elrino.data.payment.PaymentDetails
import com.elrino.data.response.PlaceOrderResponse
import com.elrino.data.response.payment.PaymentResponse
import com.elrino.utils.PriceUtils
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.OrderHistoryViewModel
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener

import org.json.JSONObject

/**
 * Implements the adapter's item listener so a tapped row opens the payment dialog, and
 * PaymentResultListener so Checkout can report card and net-banking results back to this activity.
 */
class OrderHistoryActivity : AppCompatActivity(), OrderHistoryAdapter.OrdersItemAdapterListener,
    PaymentResultListener {
    /**
     * Source of the LiveData for the order list, the repayment request and the payment-status
     * update. Assigned in onCreate before any of them is used.
     */
    private lateinit var orderHistoryViewModel: OrderHistoryViewModel
    private lateinit var sharedPreferences: SharedPrefManager
    /**
     * Created in onCreate before anything else touches it, because showLoading and hideLoading
     * dereference it with !!.
     */
    private var progressDialog: Dialog? = null
    /**
     * Total of the order last tapped, set in onOrdersItemSelectListener and used as the full
     * charge when no wallet share applies.
     */
    private var totalPayAmount = 0.0f
    /**
     * Part of totalPayAmount the wallet does not cover. 0 means either the wallet covers
     * everything or the wallet checkbox is off; useWalletBalance tells the two apart.
     */
    private var dueAmount = 0.0f
    /**
     * Wallet balance left after paying the whole order from it. Only set when the balance is at
     * least the total.
     */
    private var leftWalletAmount = 0.0f
    private var accessToken: String? = null
    private var paymentId: String? = null
    private var orderId: String? = null
    /**
     * Mode label sent to the server in lowercase; also compared in retryPayment in its original
     * case ("Cash", "Card", "NetBanking").
     */
    private var paymentOptionMode: String = ""
    private lateinit var userEmail: String
    private lateinit var userMobile: String
    private val TAG: String = OrderHistoryActivity::class.java.simpleName
    /**
     * Set only by the Card, NetBanking and Cash radio buttons. UPI leaves it false, so a UPI
     * choice alone never lets the button proceed.
     */
    private var isPaymentOptionSelect = false
    /**
     * Parsed from the stored string each time the dialog opens; null if that string is not a
     * number.
     */
    private var walletBalance: Float? = 0.0f
    private var useWalletBalance = false
    /**
     * Order id returned by a successful repayment request, sent later by paymentStatus (0 if still
     * null).
     */
    private var repayOrderId: Int? = null
    /**
     * Request code onActivityResult checks before it reads a payment result.
     */
    private val CARD_NETBANKING_PAYMENT_REQUEST = 1002

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_history)
        progressDialog = Util().showPopupProgressSpinner(this@OrderHistoryActivity)

        // The title is cleared so the toolbar shows no text. Its navigation icon goes to
        // MainActivity with CLEAR_TOP, which brings an existing MainActivity instance to the front
        // instead of stacking a new one.
        val mToolBar: Toolbar = findViewById(R.id.toolbar)!!
        mToolBar.title = ""
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            val options = ActivityOptions.makeCustomAnimation(
                this,
                R.anim.slide_in_right, R.anim.slide_out_left
            )
            startActivity(intent, options.toBundle())
            finish()
        }

        // Builds the view model from the application-scoped factory.
        orderHistoryViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(this.application)
                .create(OrderHistoryViewModel::class.java)

        sharedPreferences = SharedPrefManager.getInstance(this@OrderHistoryActivity)

        val layoutManager = LinearLayoutManager(this@OrderHistoryActivity)
        layoutManager.orientation = RecyclerView.VERTICAL
        // Only the layout manager is attached here. The adapter is set once order data arrives in
        // getData.
        val recyclerView: RecyclerView = findViewById(R.id.recycler_view_order)!!
        recyclerView.layoutManager = layoutManager
        // The spinner stays up until the first list response reaches hideLoading in getData's
        // observer.
        showLoading()
        // Email and phone are required from preferences here. userMobile is later replaced by the
        // phone on the tapped order.
        userEmail = sharedPreferences.getEmail!!
        userMobile = sharedPreferences.getLoginPhone!!
    }

    /**
     * Reloads the list every time the activity returns to the foreground. retryPayment also calls
     * this directly to refresh after a wallet-only or cash repayment.
     */
    override fun onResume() {
        super.onResume()
        accessToken = sharedPreferences.getAccesToken
        getData()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Fetches page 1 of the history with a fresh bearer token. A null response gives a network
     * toast. Null items show the server message. An empty list clears the adapter and shows a
     * no-orders toast. Otherwise a new OrderHistoryAdapter is bound with this activity as its
     * listener.
     */
    private fun getData() {
        accessToken = sharedPreferences.getAccesToken
        val listLiveData =
            orderHistoryViewModel.getList("Bearer $accessToken", 1)
        listLiveData?.observe(this@OrderHistoryActivity, object : Observer<OrderHistoryResponse?> {
            override fun onChanged(t: OrderHistoryResponse?) {
                Log.d("loadHistory", "--" + Gson().toJson(t))
                hideLoading()
                if (t != null) {
                    Log.d(
                        "history",
                        "WishlistActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Success"
                    )
                    val orderItems = t.data?.items
                    orderItems?.let {
                        Log.d("loadWishlist", "--" + Gson().toJson(orderItems))

                        if (orderItems.isEmpty()) {
                            findViewById<RecyclerView>(R.id.recycler_view_order)!!.adapter = null
                            Toast.makeText(
                                this@OrderHistoryActivity,
                                getString(R.string.no_order_item_found),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        } else {
                            findViewById<RecyclerView>(R.id.recycler_view_order).adapter =
                                OrderHistoryAdapter(
                                    orderItems,
                                    this@OrderHistoryActivity
                                )
                        }
                    }

                    // Runs apart from the let above, so only a missing items list (not an empty
                    // one) shows the server's message.
                    if (orderItems == null) {
                        Toast.makeText(this@OrderHistoryActivity, t.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toast.makeText(
                        this@OrderHistoryActivity,
                        getString(R.string.network_issue),
                        Toast.LENGTH_SHORT
                    ).show()
                    Log.d(
                        "history",
                        "WishlistActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response null"
                    )
                }
            }
        })


    }

    fun showLoading() {
        progressDialog!!.show()
    }

    fun hideLoading() {
        progressDialog!!.dismiss()
    }

    /**
     * Called by OrderHistoryAdapter when a row is chosen. It copies the order's total, phone and
     * id into fields that the dialog and retryPayment read, then opens the dialog.
     */
    override fun onOrdersItemSelectListener(data: OrderDataItem) {
        totalPayAmount = data.total_price.toFloat()
        userMobile = data.phone!!
        orderId = data.id.toString()
        showDialogPayment()
    }

    /**
     * The default back handling runs first, then MainActivity is started with the same flags and
     * slide animation as the toolbar's navigation icon, and this activity is finished.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val options = ActivityOptions.makeCustomAnimation(
            this, R.anim.slide_in_right,
            R.anim.slide_out_left
        )
        startActivity(intent, options.toBundle())
        finish()
    }

    /**
     * Builds the payment dialog and wires three listeners that share state through the activity's
     * fields. The wallet checkbox recalculates dueAmount and the labels. The radio group picks the
     * mode. The button decides whether retryPayment may run.
     */
    private fun showDialogPayment() {
        val builder: android.app.AlertDialog.Builder =
            android.app.AlertDialog.Builder(this@OrderHistoryActivity)
        val inflater = this.getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        builder.setView(inflater.inflate(R.layout.dialoge_payment, null))
        val dialog = builder.create()
        // show() must come before the findViewById calls below, because an AlertDialog's custom
        // view is only inflated once it is shown.
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        val btnPlaceOrder = dialog.findViewById<MaterialButton>(R.id.btnPlaceOrder)
        // Starts with the full order total; the wallet checkbox may later replace it with the
        // remaining due amount.
        btnPlaceOrder.text = getString(R.string.place_order_and_pay) +
                "(" +
                MainApplication.currency +
                PriceUtils.floatNumberFormat(totalPayAmount) +
                ")"

        // A stored balance of exactly zero hides the wallet section and shows the payment options.
        // Any other value shows the raw balance and its formatted form.
        if (sharedPreferences.getWalletBalance != null) {
            walletBalance = sharedPreferences.getWalletBalance?.toFloatOrNull()

            if (walletBalance == 0f) {
                dialog.findViewById<ConstraintLayout>(R.id.walletConstraintLayout).visibility =
                    View.GONE
                dialog.findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).visibility = View.VISIBLE
            } else {
                dialog.findViewById<ConstraintLayout>(R.id.walletConstraintLayout).visibility =
                    View.VISIBLE
                dialog.findViewById<TextView>(R.id.tvWalletBalance).text =
                    getString(R.string.available_wallet_balance) + " : " + MainApplication.currency + walletBalance
                dialog.findViewById<TextView>(R.id.tvWalletAvailableBalance).text =
                    "(" + MainApplication.currency + PriceUtils.floatNumberFormat(walletBalance ?: 0f) + ")"
            }

        } else {
            dialog.findViewById<ConstraintLayout>(R.id.walletConstraintLayout).visibility = View.GONE
            dialog.findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).visibility = View.VISIBLE

        }
        // With the box ticked, if no radio option was picked yet, the mode becomes "wallet".
        // Example: total 500, wallet 200 gives dueAmount 300, payment options stay visible and the
        // button shows 300. Total 150, wallet 200 gives dueAmount 0 and leftWalletAmount 50, hides
        // the options and shows a plain place-order label. Unticking resets dueAmount to 0 and
        // restores the full total and balance.
        dialog.findViewById<CheckBox>(R.id.walletBalanceCheckBox).setOnCheckedChangeListener { compoundButton, isChecked ->
            useWalletBalance = isChecked
            if (isChecked) {
                if (!isPaymentOptionSelect) {
                    paymentOptionMode = "wallet"
                }
                if (totalPayAmount > walletBalance!!) {
                    dueAmount = totalPayAmount - walletBalance!!
                    val btnPlaceOrder =
                        dialog.findViewById<MaterialButton>(R.id.btnPlaceOrder)
                    btnPlaceOrder.text = getString(R.string.place_order_and_pay) +
                            "(" +
                            MainApplication.currency +
                            PriceUtils.floatNumberFormat(dueAmount) +
                            ")"
                } else {
                    dueAmount = 0F
                    leftWalletAmount = walletBalance!! - totalPayAmount
                    dialog.findViewById<TextView>(R.id.tvWalletAvailableBalance).text =
                        "(" + MainApplication.currency + PriceUtils.floatNumberFormat(leftWalletAmount) + ")"
                }

                if (dueAmount == 0.0f) {
                    dialog.findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).visibility =
                        View.GONE
                    val btnPlaceOrder = dialog.findViewById<MaterialButton>(R.id.btnPlaceOrder)
                    btnPlaceOrder.text = getString(R.string.place_order)
                    dialog.findViewById<TextView>(R.id.tvWalletAvailableBalance).text =
                        "(" + MainApplication.currency + PriceUtils.floatNumberFormat(leftWalletAmount) + ")"
                } else {
                    dialog.findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).visibility =
                        View.VISIBLE
                    val btnPlaceOrder = dialog.findViewById<MaterialButton>(R.id.btnPlaceOrder)
                    btnPlaceOrder.text = getString(R.string.place_order_and_pay) +
                            "(" +
                            MainApplication.currency +
                            PriceUtils.floatNumberFormat(dueAmount) +
                            ")"
                    dialog.findViewById<TextView>(R.id.tvWalletAvailableBalance).text =
                        "(" + MainApplication.currency + PriceUtils.floatNumberFormat(leftWalletAmount) + ")"
                }


            } else {
                dueAmount = 0F
                val btnPlaceOrder = dialog.findViewById<MaterialButton>(R.id.btnPlaceOrder)
                btnPlaceOrder.text = getString(R.string.place_order_and_pay) +
                        "(" +
                        MainApplication.currency +
                        PriceUtils.floatNumberFormat(totalPayAmount) +
                        ")"
                dialog.findViewById<TextView>(R.id.tvWalletAvailableBalance).text =
                    "(" + MainApplication.currency + PriceUtils.floatNumberFormat(walletBalance ?: 0f) + ")"
                dialog.findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).visibility =
                    View.VISIBLE

            }
        }

        // The request goes ahead when the wallet covers the whole total, or when a Card,
        // NetBanking or Cash option is chosen. Otherwise the spinner just in showLoading is hidden
        // again and nothing is sent.
        dialog.findViewById<MaterialButton>(R.id.btnPlaceOrder).setOnClickListener {
            showLoading()
            if (useWalletBalance && dueAmount == 0.0f) {
                retryPayment(dialog)
            } else {
                if (isPaymentOptionSelect) {
                    retryPayment(dialog)
                } else {
                    hideLoading()
                }
            }
        }
        // Each selection overwrites paymentOptionMode, including a "wallet" value set by the
        // checkbox. UPI only shows a message and does not change the mode or the selected flag.
        dialog.findViewById<RadioGroup>(R.id.paymentTypeRadioGroup)
            .setOnCheckedChangeListener { _, selectedId ->
                when (selectedId) {
                    R.id.radioButtonCard -> {
                        isPaymentOptionSelect = true
                        paymentOptionMode = "Card"
                    }

                    R.id.radioButtonNetBanking -> {
                        isPaymentOptionSelect = true
                        paymentOptionMode = "NetBanking"
                    }

                    R.id.radioButtonCashOnDelivery -> {
                        isPaymentOptionSelect = true
                        paymentOptionMode = "Cash"
                    }

                    R.id.radioButtonUpi -> {
                        Toast.makeText(
                            this@OrderHistoryActivity,
                            getString(R.string.payment_msg),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
    }

    /**
     * Accepts only request code 1002 with RESULT_OK. A "PaymentId" extra is stored, and a Boolean
     * "Status" extra maps to paymentStatus("success") or paymentStatus("failed"). Without a Status
     * extra nothing is reported.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        showLoading()
        Log.d("TAG", "onActivityResult: data: ${data?.getStringExtra("response")}")
        if (requestCode == CARD_NETBANKING_PAYMENT_REQUEST && resultCode == RESULT_OK) {
            if (data!!.hasExtra("PaymentId")) {
                paymentId = data.extras?.get("PaymentId") as String
                hideLoading()
            } else {
                hideLoading()
            }
            if (data.hasExtra("Status")) {
                val status = data.extras?.get("Status") as Boolean
                if (status) {
                    paymentStatus("success")
                } else {
                    paymentStatus("failed")
                }
            }

            hideLoading()
        }
        hideLoading()
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Asks the server to reopen payment for orderId. The observer then closes the flow for
     * wallet-only or cash payment by dismissing the dialog and reloading the list, or starts
     * Checkout for Card and NetBanking. For any other mode the dialog stays open with no further
     * action.
     */
    private fun retryPayment(dialog: AlertDialog) {

        // Full wallet coverage overrides any selected option, so the server receives "appwallet".
        if (useWalletBalance && dueAmount == 0.0f) {
            paymentOptionMode = "AppWallet"
        }

        // Tells the server whether the wallet share applies: 1 when the checkbox is ticked, 0
        // otherwise.
        val mField = if (useWalletBalance) {
            1
        } else {
            0
        }
        accessToken = sharedPreferences.getAccesToken

        val dataLiveData = orderHistoryViewModel.retryPayment(
            "Bearer $accessToken",
            "repayment",
            orderId,
            mField,
            paymentOptionMode.lowercase()
        )
        dataLiveData?.observe(this, object : Observer<PlaceOrderResponse?> {
            override fun onChanged(response: PlaceOrderResponse?) {
                Log.d("loadHistory", "--" + Gson().toJson(response))
                hideLoading()
                if (response != null) {
                    // A successful response without data shows an order-id-not-found toast. An
                    // unsuccessful one shows the server's message.
                    if (response.success) {
                        response.data?.let { it ->
                            repayOrderId = it.id
                            if (useWalletBalance && dueAmount == 0.0f) {
                                dialog.dismiss()
                                onResume()
                            } else if (paymentOptionMode == "Cash") {
                                dialog.dismiss()
                                onResume()
                            } else {
                                // dueAmount is 0 here only when the wallet is not in use, so the
                                // full total is charged. Otherwise only the remainder after the
                                // wallet is charged. Example: total 500, wallet 200 gives 300.
                                val tempAmount = if (dueAmount == 0.0f) {
                                    totalPayAmount
                                } else {
                                    dueAmount
                                }
                                if (paymentOptionMode == "Card" || paymentOptionMode == "NetBanking") {
                                    val paymentModel = PaymentDetails(
                                        tempAmount.toString(),
                                        userMobile,
                                        userEmail
                                    )
                                    // The amount goes to string and back to Float, then is scaled
                                    // and rounded. Example: 300.5 becomes "300.5", then 300.5f,
                                    // then Math.round(30050.0f) = 30050.
                                    val amount = paymentModel.amount.toFloat()
                                    PriceUtils.floatNumberFormat(amount)
                                    // Checkout expects the amount in the smallest currency unit
                                    val finalAmount = Math.round(amount * 100)

                                    val checkout = Checkout()
                                    checkout.setImage(R.drawable.home_icon)

                                    try {
                                        // Prefill uses the phone from the tapped order and the
                                        // stored email. Errors while building the options or
                                        // opening Checkout are only printed, leaving the dialog
                                        // open.
                                        val obj = JSONObject()
                                        obj.put("amount", finalAmount)
                                        obj.put("prefill.contact", paymentModel.contacts)
                                        obj.put("prefill.email", paymentModel.email)
                                        obj.put("description", "Purchase Description")
                                        val name = sharedPreferences.getUserName
                                        obj.put("name", name ?: "")
                                        checkout.open(this@OrderHistoryActivity, obj)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        } ?: run {
                            Toast.makeText(
                                this@OrderHistoryActivity,
                                getString(R.string.order_id_not_found),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(this@OrderHistoryActivity, response.message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(
                        this@OrderHistoryActivity,
                        getString(R.string.network_issue),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        })

    }

    /**
     * Reports a payment outcome for repayOrderId, using 0 and "" when the id or payment id is
     * missing. When the server confirms, a success toast is shown (for "success" only), a new
     * OrderHistoryActivity starts, and finishAffinity removes the current stack so the refreshed
     * list is the only screen left.
     */
    private fun paymentStatus(status: String) {
        val getAccesToken = sharedPreferences.getAccesToken
        val dataLiveData =
            orderHistoryViewModel.payPayment(
                "Bearer $getAccesToken",
                repayOrderId ?: 0,
                status,
                paymentId ?: ""
            )
        dataLiveData?.observe(this, object : Observer<PaymentResponse?> {
            override fun onChanged(response: PaymentResponse?) {

                if (response?.success == true) {
                    if (status == "success") Toast.makeText(
                        this@OrderHistoryActivity,
                        getString(R.string.order_place_success), Toast.LENGTH_LONG
                    ).show()
                    val intent =
                        Intent(this@OrderHistoryActivity, OrderHistoryActivity::class.java)
                    startActivity(intent)
                    this@OrderHistoryActivity.finishAffinity()
                }
            }

        })
    }

    /**
     * Checkout success callback. It stores the transaction id (or "") and reports "success" to the
     * server.
     */
    override fun onPaymentSuccess(paymentTranzactionId: String?) {
        Log.d(
            TAG,
            "MakePaymentActivity{} : onPaymentSuccess() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Payment id : " + paymentTranzactionId.toString()
        )
        paymentId = paymentTranzactionId ?: ""
        paymentStatus("success")
        hideLoading()
    }

    /**
     * Checkout error callback. It stores any transaction id and reports "failed", so the server
     * gets an outcome for both results.
     */
    override fun onPaymentError(paymentErrorCode: Int, paymentTranzactionId: String?) {
        Log.d(
            TAG,
            "MakePaymentActivity{} : onPaymentError() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Payment Code : " + paymentErrorCode + " / Payment id : " + paymentTranzactionId.toString()
        )
        paymentId = paymentTranzactionId ?: ""
        paymentStatus("failed")
        hideLoading()
    }
}
