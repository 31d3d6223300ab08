/*
 * Shows one past order received as a parcelable extra: its line items in a vertical list, summed
 * tax totals, price, status, payment mode and delivery details. The bottom button has two roles,
 * chosen by the order's can_pay flag. When it is set, the button opens a payment dialog where the
 * user may apply wallet balance and pick card, net banking or cash. Otherwise it opens the
 * email-invoice dialog, whose submit callback sends the invoice request. A chosen payment first
 * goes through the view model's retry call, which returns a new order id kept in repayOrderId.
 * Card and net banking then open Razorpay Checkout, whose result callbacks report the final status
 * through payPayment, while wallet-only and cash retries end at the retry step and return to the
 * order history list.
 */
package com.elrino.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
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
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrino.MainApplication
import com.elrino.R
import com.elrino.adapter.recycler.OrderItemListAdapter
import com.elrino.data.model.OrderDataItem
import com.elrino.data.model.OrderTransaction
import com.elrino.data.model.PlaceOrderData
import com.elrino.data.payment.PaymentDetails
import com.elrino.data.repository.EmailInvoiceRepository
import com.elrino.data.response.emailInvoice.EmailInvoiceResponse
import com.elrino.ui.dialog_fragment.EmailInvoiceDialog
import com.elrino.utils.PriceUtils
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.OrderHistoryViewModel
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener

import kotlinx.android.synthetic.main.activity_order_history_details.*

import org.json.JSONObject

/**
 * Implements the item adapter listener, the email invoice dialog listener and Razorpay's
 * PaymentResultListener, so Checkout delivers its outcome to onPaymentSuccess or onPaymentError on
 * this activity.
 */
@SuppressLint("SetTextI18n")
class OrderHistoryDetailsActivity : AppCompatActivity(),OrderItemListAdapter.OrdersItemAdapterListener,
    EmailInvoiceDialog.EmailInvoiceDialogListener,
    PaymentResultListener {
    /**
     * Created in onCreate through the AndroidViewModelFactory, so retryPayment and paymentStatus
     * rely on onCreate having run first.
     */
    private lateinit var orderHistoryViewModel: OrderHistoryViewModel
    private val TAG = OrderHistoryDetailsActivity::class.java.simpleName
    /**
     * Read from the "OrderDataItem" intent extra and forwarded under the same key to the help
     * screens; the click listeners read it with !!.
     */
    private var itemData : OrderDataItem? = null
    /**
     * cgst, sgst and igst are running sums over every order transaction, filled once in onCreate;
     * two items with cgst 9 and 4.5 give 13.5.
     */
    var cgst = 0F
    var sgst = 0F
    var igst = 0F
    /**
     * Amount owed for the retry, copied from total_price when the pay button is clicked; every
     * amount shown in the payment dialog is derived from it.
     */
    private var totalPayAmount:Float = 0F
    /**
     * Parsed from the stored balance string each time the payment dialog opens; toFloatOrNull
     * yields null for text that is not a number.
     */
    private var walletBalance: Float?=0F
    /**
     * Part of the total the wallet does not cover; retryPayment treats 0 together with the wallet
     * checkbox as a wallet-only payment and otherwise uses it as the Checkout amount.
     */
    private var dueAmount: Float = 0F
    private lateinit var sharedPreferences : SharedPrefManager
    /**
     * Starts as the login phone and is replaced by the order's phone when the pay button is
     * clicked; it is passed on as the Checkout contact prefill.
     */
    private lateinit var userMobile : String
    private lateinit var userEmail : String
    /**
     * Numeric order id used by the email-invoice request, while orderId below holds the same id as
     * text for the retry call.
     */
    private var orderid : Int? =null
    /**
     * Request code that onActivityResult matches before reading a card or net-banking payment
     * result.
     */
    private val CARD_NETBANKING_PAYMENT_REQUEST = 1002
    /**
     * Filled from onActivityResult or the Razorpay callbacks and sent with payPayment;
     * paymentStatus substitutes an empty string when it is null.
     */
    private var paymentId : String? = null
    private var orderId : String? = null
    /**
     * Id of the order returned by the retry call; payPayment reports the final status against it,
     * falling back to 0 if no retry succeeded.
     */
    private var repayOrderId : Int? = null
    private var useWalletBalance :Boolean = false
    /**
     * Set by the card, net banking or cash radio buttons; UPI leaves it unchanged. It gates Place
     * Order whenever the wallet does not cover the whole total.
     */
    private var isPaymentOptionSelect :Boolean = false
    /**
     * Wallet amount left after paying the full total, shown beside the wallet checkbox.
     */
    private var leftWalletAmount :Float = 0F
    /**
     * Holds "wallet", "Card", "NetBanking", "Cash" or "AppWallet"; it is lower-cased only when
     * sent to the retry call, so the comparisons in retryPayment use these exact spellings.
     */
    private var paymentOptionMode :String = ""
    private var accessToken : String? = null
    /**
     * Spinner created once in onCreate; showLoading and hideLoading dereference it with !!, so
     * they must not run before onCreate.
     */
    private var progressDialog: Dialog? = null

    /**
     * Taps on list items are accepted through the adapter interface but have no effect on this
     * screen.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override public fun onOrdersItemSelectListener(data: OrderTransaction) {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set first so the synthetic view references used below resolve to
        // this layout.
        setContentView(R.layout.activity_order_history_details)
        progressDialog = Util().showPopupProgressSpinner(this)
        orderHistoryViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(this.application).create(
                OrderHistoryViewModel::class.java)
        val toolbar : Toolbar = findViewById(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { v -> finish() }
        sharedPreferences = SharedPrefManager.getInstance(this)
        // Email and login phone are read with !!, so this screen requires both to be stored in
        // preferences.
        userEmail = sharedPreferences.getEmail!!
        userMobile = sharedPreferences.getLoginPhone!!
        accessToken = sharedPreferences.getAccesToken
        val intent = intent
        itemData = intent.getParcelableExtra("OrderDataItem")
        if (itemData != null) {
            val data = itemData!!
            Log.d(TAG,"OrderHistoryDetailsActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Received Data : ${data}")
            orderid = data.id
            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            itemList.layoutManager = linearLayoutManager
            itemList.adapter =
                OrderItemListAdapter(data.order_transactions,this)

            // Sums the three tax columns across all transactions; each value is parsed with
            // toFloat, so a value that is not a number throws here.
            for (orderTransaction in data.order_transactions)
            {
                cgst +=orderTransaction.cgst.toFloat();
                igst +=orderTransaction.igst.toFloat();
                sgst +=orderTransaction.sgst.toFloat();
            }
            // The cgst sum is shown in the taxValue label, beside the separate igst and sgst
            // labels.
            taxValue.text=Util().concatCurrency(PriceUtils.floatNumberFormat(cgst))
            igstValue.text=Util().concatCurrency(PriceUtils.floatNumberFormat(igst))
            sgstValue.text=Util().concatCurrency(PriceUtils.floatNumberFormat(sgst))
            orderrId.text = data.order_no
            invoice.text = data.invoice_no
            amount.text = Util().concatCurrency(PriceUtils.floatNumberFormat(data.total_price.toFloat()))
            status.text = data.status!!.capitalize()
            dateTime.text = "${data.date}, ${data.time}"
            paymentModeValue.text =data.payment_mode!!.toUpperCase()
            walletUsed.text =Util().concatCurrency(PriceUtils.floatNumberFormat(data.wallet_amount))
            totalValue.text = Util().concatCurrency(PriceUtils.floatNumberFormat(data.total_price.toFloat()))
            // A missing packing charge is shown as zero.
            shipChargeValue.text = Util().concatCurrency(PriceUtils.floatNumberFormat(data.packing_charge?.toFloat()?:0f))
            name.text = "${data.first_name} ${data.last_name}"
            address.text = data.address
            mobile.text = data.phone
            // A payable order gets the retry label in red, and the button becomes a pay button
            // showing the total, preferring the app-wide currency and falling back to the order's
            // own currency.
            if(data.can_pay!!){
                status.text = getString(R.string.retry_payment_text)
                status.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
                btn_checkout.text = "Pay ${MainApplication.currency?:itemData!!.currency}${PriceUtils.floatNumberFormat(itemData!!.total_price.toFloat())}"
            }else{
                // For orders that cannot be paid, the status colour follows the raw status text:
                // "success" is green, "failed" is red and any other value is yellow.
                when(itemData!!.status){
                    "success" ->status.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDarkGreen));
                    "failed" ->status.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
                    else ->status.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDarkYellow));
                }
            }
        }
        // For a payable order, the click stages the amount, phone and text order id that
        // showDialogPayment and retryPayment read; otherwise it offers the invoice by email.
        btn_checkout.setOnClickListener {
            if(itemData!!.can_pay!!){
                totalPayAmount = itemData!!.total_price.toFloat()
                userMobile = itemData!!.phone!!
                orderId = itemData!!.id.toString()
                showDialogPayment()
            }else{
                EmailInvoiceDialog(this).show(supportFragmentManager, "Email Invoice Dialog")
            }
        }
        // With no tickets on this order, help opens the single-help screen; with existing tickets
        // it opens the list of all help requests. Both branches pass the order and use the same
        // flags and slide animation.
        help.setOnClickListener {
            if (itemData!!.tickets.isNullOrEmpty()){
                val intent = Intent(this, HelpActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("OrderDataItem",itemData)
                val bundle = ActivityOptions.makeCustomAnimation(this,
                    R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
                startActivity(intent, bundle)
            }
            else{
                val intent = Intent(this, AllHelpActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("OrderDataItem",itemData)
                val bundle = ActivityOptions.makeCustomAnimation(this,
                    R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
                startActivity(intent, bundle)
            }
        }

    }

    /**
     * Called by the email dialog with the address entered. The token is read fresh, and nothing is
     * sent if it is empty or orderid is null. On success the dialog shows the message, calls
     * changeLayout and is dismissed. On failure it stays open after changeLayout so the user can
     * try again. A null response only calls changeLayout.
     */
    override fun onEmailInvoiceRequestSubmit(email: String, fragment: EmailInvoiceDialog) {
        val emailInvoiceRepository = EmailInvoiceRepository(this)
        val accessToken =
            SharedPrefManager.getInstance(this).getAccesToken
        if (!accessToken.isNullOrEmpty() && orderid != null) {
            val token = "Bearer $accessToken";
            emailInvoiceRepository.createEmailInvoice(token, orderid!!, email)
                .observe(
                    this,
                    Observer<EmailInvoiceResponse?> { response ->
                        if (response != null) {
                            if (response.success) {
                                Toast.makeText(this, response.message, Toast.LENGTH_SHORT)
                                    .show()
                                fragment.changeLayout()
                                fragment.dismiss()
                            } else {
                                Toast.makeText(this, response.message, Toast.LENGTH_SHORT)
                                    .show()
                                fragment.changeLayout()
                            }
                        } else {
                            fragment.changeLayout()
                        }
                    })
        }

    }
    /**
     * Builds the payment dialog from dialoge_payment; its child views are looked up only after
     * show(), once the dialog has installed its content.
     */
    private fun showDialogPayment() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        val inflater: LayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        alertDialogBuilder.setView(inflater.inflate(R.layout.dialoge_payment, null))
        val dialog = alertDialogBuilder.create()
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        val btnPlaceOrder: MaterialButton = dialog.findViewById(R.id.btnPlaceOrder)!!
        // The button first shows the full total, before any wallet deduction.
        btnPlaceOrder.text = getString(R.string.place_order_and_pay) + "(" + MainApplication.currency + PriceUtils.floatNumberFormat(totalPayAmount) + ")" //amount update
        // A stored balance of exactly zero, or no stored balance, hides the wallet row and shows
        // the payment options directly; any other value shows the balance twice, as raw text and
        // formatted.
        if(sharedPreferences.getWalletBalance != null){
            walletBalance = sharedPreferences.getWalletBalance?.toFloatOrNull()
            if(walletBalance == 0F){
                val walletConstraintLayout : ConstraintLayout = dialog.findViewById(R.id.walletConstraintLayout)
                val paymentTypeRadioGroup : RadioGroup = dialog.findViewById(R.id.paymentTypeRadioGroup)
                walletConstraintLayout.visibility = View.GONE
                paymentTypeRadioGroup.visibility = View.VISIBLE
            }else{
                val walletConstraintLayout : ConstraintLayout = dialog.findViewById(R.id.walletConstraintLayout)
                walletConstraintLayout.visibility = View.VISIBLE
                val tvWalletBalance : TextView = dialog.findViewById(R.id.tvWalletBalance)
                tvWalletBalance.text = getString(R.string.available_wallet_balance) + " : " + MainApplication.currency + walletBalance
                val tvWalletAvailableBalance : TextView = dialog.findViewById(R.id.tvWalletAvailableBalance)
                tvWalletAvailableBalance.text = "(" + MainApplication.currency + PriceUtils.floatNumberFormat(walletBalance ?: 0F) + ")"
            }
        }else{
            val walletConstraintLayout : ConstraintLayout = dialog.findViewById(R.id.walletConstraintLayout)
            val paymentTypeRadioGroup : RadioGroup = dialog.findViewById(R.id.paymentTypeRadioGroup)
            walletConstraintLayout.visibility = View.GONE
            paymentTypeRadioGroup.visibility = View.VISIBLE
        }
        val walletBalanceCheckBox : CheckBox = dialog.findViewById(R.id.walletBalanceCheckBox)!!
        // Checking the wallet box recomputes the amounts. With a total of 500 and a balance of
        // 200, dueAmount becomes 300, the button shows 300 and the payment options stay visible.
        // With a total of 150 and a balance of 200, leftWalletAmount becomes 50 and dueAmount
        // keeps its previous value, 0 unless an earlier toggle set it, so the options are hidden
        // and the button reads place order.
        walletBalanceCheckBox.setOnCheckedChangeListener { _, isChecked ->
            useWalletBalance = isChecked
            if(useWalletBalance){
                paymentOptionMode = "wallet"
                if(totalPayAmount > walletBalance!!){
                    dueAmount = totalPayAmount - walletBalance!!
                    btnPlaceOrder.text = getString(R.string.place_order_and_pay) + "(" + MainApplication.currency + PriceUtils.floatNumberFormat(dueAmount) + ")" //amount update
                }else{
                    leftWalletAmount = walletBalance!! - totalPayAmount
                    val tvWalletAvailableBalance : TextView = dialog.findViewById(R.id.tvWalletAvailableBalance)
                    tvWalletAvailableBalance.text = "(" + MainApplication.currency + PriceUtils.floatNumberFormat(leftWalletAmount) + ")"
                }
                if(dueAmount == 0F){
                    val paymentTypeRadioGroup : RadioGroup = dialog.findViewById(R.id.paymentTypeRadioGroup)
                    paymentTypeRadioGroup.visibility = View.GONE
                    btnPlaceOrder.text = getString(R.string.place_order) // amount update
                    val tvWalletAvailableBalance : TextView = dialog.findViewById(R.id.tvWalletAvailableBalance)
                    tvWalletAvailableBalance.text = "(" + MainApplication.currency + PriceUtils.floatNumberFormat(leftWalletAmount) + ")"
                }
                else{
                    val paymentTypeRadioGroup : RadioGroup = dialog.findViewById(R.id.paymentTypeRadioGroup)
                    paymentTypeRadioGroup.visibility = View.VISIBLE
                    btnPlaceOrder.text = getString(R.string.place_order_and_pay) + "(" + MainApplication.currency + PriceUtils.floatNumberFormat(dueAmount) + ")" //amount update
                    val tvWalletAvailableBalance : TextView = dialog.findViewById(R.id.tvWalletAvailableBalance)
                    tvWalletAvailableBalance.text = "(" + MainApplication.currency + PriceUtils.floatNumberFormat(leftWalletAmount) + ")"
                }
            }else{
                // Unchecking clears the due amount and restores the full total, the full balance
                // and the payment options.
                dueAmount =0F
                btnPlaceOrder.text = getString(R.string.place_order_and_pay) + "(" + MainApplication.currency + PriceUtils.floatNumberFormat(totalPayAmount) + ")" //amount update
                val tvWalletAvailableBalance : TextView = dialog.findViewById(R.id.tvWalletAvailableBalance)
                tvWalletAvailableBalance.text = "(" + MainApplication.currency + PriceUtils.floatNumberFormat(walletBalance ?: 0F) + ")"
                val paymentTypeRadioGroup : RadioGroup = dialog.findViewById(R.id.paymentTypeRadioGroup)
                paymentTypeRadioGroup.visibility = View.VISIBLE
            }
        }
        // If the wallet covers everything, the retry starts immediately. Otherwise a payment
        // option must already be chosen, and if none is, the spinner is hidden and nothing else
        // happens.
        btnPlaceOrder.setOnClickListener {
            showLoading()
            if(useWalletBalance && dueAmount == 0F){
                retryPayment(dialog)
            }else{
                if(isPaymentOptionSelect){
                    retryPayment(dialog)
                }else{
                    hideLoading()
                }
            }
        }
        val paymentTypeRadioGroup : RadioGroup = dialog.findViewById(R.id.paymentTypeRadioGroup)
        // Card, net banking and cash each select a mode; UPI only shows a message and selects
        // nothing.
        paymentTypeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radioButtonCard -> {
                    isPaymentOptionSelect = true
                    paymentOptionMode = "Card"
                }
                R.id.radioButtonNetBanking -> {
                    isPaymentOptionSelect = true
                    paymentOptionMode = "NetBanking"
                }
                R.id.radioButtonUpi -> {
                    Toast.makeText(this, getString(R.string.payment_msg), Toast.LENGTH_SHORT).show()
                }
                R.id.radioButtonCashOnDelivery ->{
                    isPaymentOptionSelect = true
                    paymentOptionMode = "Cash"
                }
            }
        }
    }

    /**
     * Handles results from a card or net-banking screen started with
     * CARD_NETBANKING_PAYMENT_REQUEST. A PaymentId extra is stored for payPayment, and a Status
     * boolean picks "success" or "failed" for paymentStatus. Any other request code or result only
     * shows and hides the spinner. On an OK result, data is read with !!.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        showLoading()
        Log.d("TAG", "onActivityResult: data: ${data?.getStringExtra("response")}")
        if (requestCode == CARD_NETBANKING_PAYMENT_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data!!.hasExtra("PaymentId")) {
                val paymentId = data.extras?.get("PaymentId") as String
                this.paymentId = paymentId
                hideLoading()
            }else{
                hideLoading()
            }
            if (data.hasExtra("Status")) {
                val isSuccess = data.extras?.get("Status") as Boolean
                if (isSuccess) {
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
     * Starts the repayment for orderId. useWalletValue is 1 whenever the checkbox is on, and the
     * mode becomes "AppWallet" when the wallet covers everything. The mode is sent lower-cased, so
     * "NetBanking" goes out as "netbanking".
     */
    private fun retryPayment(dialog: AlertDialog) {
        var useWalletValue = 0
        if(useWalletBalance && dueAmount == 0F){
            paymentOptionMode = "AppWallet"
        }
        if(useWalletBalance){
            useWalletValue = 1
        }
        // The token is re-read from preferences rather than taken from the copy stored in
        // onCreate.
        accessToken = sharedPreferences.getAccesToken
        val apiKey = "Bearer $accessToken"
        val data = orderHistoryViewModel.retryPayment(apiKey, "repayment", orderId, useWalletValue,paymentOptionMode.toLowerCase())
        if (data != null) {
            // The retry returns LiveData. Its first non-null data with success stores the new
            // order id, which paymentStatus later needs to report the outcome.
            data.observe(this, { response ->
                Log.d("loadHistory","--" + Gson().toJson(response))
                hideLoading()
                if (response != null) {
                    if (response.success) {
                        if(response.data!=null){
                            val places: PlaceOrderData = response.data!!
                            val repayOrderId = places.id
                            this.repayOrderId = repayOrderId
                            // Wallet-only and cash retries are complete at this point. They return
                            // to the order history list, and finishAffinity closes this task's
                            // activity stack.
                            if(useWalletBalance && dueAmount == 0F){
                                dialog.dismiss()
                                Toast.makeText(
                                    this,
                                    getString(R.string.order_place_success),
                                    Toast.LENGTH_LONG
                                ).show()
                                startActivity(Intent(this,OrderHistoryActivity::class.java))
                                finishAffinity()
                            }else{
                                if(paymentOptionMode == "Cash"){
                                    dialog.dismiss()
                                    Toast.makeText(
                                        this,
                                        getString(R.string.order_place_success),
                                        Toast.LENGTH_LONG
                                    ).show()
                                    startActivity(Intent(this,OrderHistoryActivity::class.java))
                                    finishAffinity()
                                }else{
                                    // Pays the remainder when the wallet was applied, or the full
                                    // total otherwise; with a total of 500 and a balance of 200
                                    // this gives 300.
                                    val txtAmountpay = if(dueAmount == 0F){
                                        totalPayAmount
                                    }else{
                                        dueAmount
                                    }
                                    // Only "Card" and "NetBanking" open Checkout; any other mode
                                    // ends after the retry call with the dialog left open.
                                    if(paymentOptionMode == "Card" || paymentOptionMode == "NetBanking"){
                                        // The amount passes through PaymentDetails as a string
                                        // built by Float.toString and is parsed back into a float.
                                        val pymmentData = PaymentDetails(txtAmountpay.toString(), userMobile, userEmail)
                                        val payAmount = pymmentData.amount.toFloat()
                                        PriceUtils.floatNumberFormat(payAmount)
                                        // Checkout expects the amount in the smallest currency unit
                                        val payAmountInteger = Math.round(payAmount * 100)
                                        val checkout = Checkout()
                                        checkout.setImage(R.drawable.home_icon)
                                        try {
                                            val options = JSONObject()
                                            options.put("amount", payAmountInteger)
                                            options.put("prefill.contact", pymmentData.contacts)
                                            options.put("prefill.email", pymmentData.email)
                                            options.put("description", "Purchase Description")
                                            val userName = sharedPreferences.getUserName
                                            options.put("name", userName?:"");
                                            // Control passes to Razorpay here; the outcome arrives
                                            // later in onPaymentSuccess or onPaymentError, not in
                                            // this method.
                                            checkout.open(this, options)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            hideLoading()
                                        }
                                    }
                                }
                            }
                        }else{
                            // The retry succeeded but returned no order, so nothing can be paid or
                            // reported.
                            Toast.makeText(
                                this,
                                getString(R.string.order_id_not_found),
                                Toast.LENGTH_SHORT
                            ).show()
                            hideLoading()
                        }
                    } else {
                        // The server's own message is shown when the retry is rejected.
                        Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                        hideLoading()
                    }
                } else {
                    // A null response is shown as a network problem.
                    Toast.makeText(this, getString(R.string.network_issue), Toast.LENGTH_SHORT)
                        .show()
                    hideLoading()
                }
            })
        }
    }

    /**
     * Reports the final status for repayOrderId, using 0 and an empty payment id when those are
     * missing. Only a report of "success" that the server accepts navigates to the order history
     * list; a failed payment or a rejected report leaves the user on this screen.
     */
    private fun paymentStatus(paymentStatus: String) {
        Log.d(TAG,"OrderHistoryDetailsActivity{} : paymentStatus() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Called")
        val apiKey = "Bearer ${sharedPreferences.getAccesToken}"
        val repayOrderId = repayOrderId?:0
        val paymentId = paymentId?:""
        val paymentResponse = orderHistoryViewModel.payPayment(apiKey,repayOrderId,paymentStatus, paymentId)
        // The response is read without a null check inside the observer, although the LiveData
        // itself is checked.
        paymentResponse?.observe(this){response->
            if(response.success && paymentStatus == "success"){
                Toast.makeText(this, getString(R.string.order_place_success), Toast.LENGTH_LONG).show()
                val intent = Intent(this,OrderHistoryActivity::class.java)
                startActivity(intent)
                finishAffinity()
            }
        }
    }
    /**
     * Show and hide share the single spinner from onCreate, so a hide call from any callback
     * dismisses it whoever showed it.
     */
    fun showLoading() {
        progressDialog!!.show()
    }

    fun hideLoading() {
        progressDialog!!.dismiss()
    }

    /**
     * Stores the Razorpay payment id, or an empty string if none is given, and reports "success"
     * against the retried order.
     */
    override fun onPaymentSuccess(paymentTranzactionId: String?) {
        Log.d(TAG,"MakePaymentActivity{} : onPaymentSuccess() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Payment id : $paymentTranzactionId")
        paymentId = paymentTranzactionId?:""
        paymentStatus("success")
        hideLoading()
    }

    /**
     * A failed or cancelled Checkout is reported as "failed" together with whatever payment id
     * Razorpay supplies, so the server records the attempt.
     */
    override fun onPaymentError(paymentErrorCode: Int, paymentTranzactionId: String?) {
        Log.d(TAG,"MakePaymentActivity{} : onPaymentError() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Payment Code : $paymentErrorCode / Payment id : $paymentTranzactionId")
        paymentId = paymentTranzactionId?:""
        paymentStatus("failed")
        hideLoading()
    }
}
