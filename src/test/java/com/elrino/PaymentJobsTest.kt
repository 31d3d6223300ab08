/*
 * Drives the payment, order history, order details and wishlist screens under Robolectric. Server
 * state is prepared through the app's own Retrofit interface (api) instead of through screens.
 * Tests sign in, fill a cart or place orders with placed, open MakePaymentActivity through
 * payController with the extras a checkout would send, then read back the orders and
 * payment-status requests the server recorded and the stored orders of the first user. A card
 * payment succeeds only when Checkout.approveNextPayment is called before it; without that call
 * the payment comes back unpaid, as the unpaid test shows. Some tests recreate an activity to
 * check that an open dialog comes back and still works.
 */
package com.elrino

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.elrino.data.model.AddressModel
import com.elrino.data.model.product.ProductItem
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import com.elrino.ui.activity.BuyProductActivity
import com.elrino.ui.activity.LoginActivity
import com.elrino.ui.activity.MainActivity
import com.elrino.ui.activity.MakePaymentActivity
import com.elrino.ui.activity.OrderHistoryActivity
import com.elrino.ui.activity.OrderHistoryDetailsActivity
import com.elrino.ui.activity.ShoppingAddressActivity
import com.elrino.ui.activity.WishlistActivity
import com.elrino.ui.dialog_fragment.CashOnDeliveryDialog
import com.elrino.ui.dialog_fragment.EmailInvoiceDialog
import com.google.gson.Gson
import com.razorpay.Checkout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Paying for orders (MakePaymentActivity), the order history and its details, retry, invoice, help, and the wishlist. */
class PaymentJobsTest : AppTest() {
    /**
     * A getter, so each use builds a new client and service. Calls run synchronously with
     * execute() on the test thread.
     */
    private val api get() = ApiClient().getApiClient(context)!!.create(ApiInterface::class.java)
    /**
     * Read again on each use, so after login switches user it carries the new user's token.
     */
    private val bearer get() = "Bearer " + prefs.getAccesToken
    /**
     * Only the first user's orders, in the order the server stored them.
     */
    private val orders get() = server.orders.filter { it["user_id"].asInt == server.user("9000000001").id() }

    /** Signs in and keeps what the login screen keeps from the dashboard: wallet balance and currency. */
    private fun login(mobile: String = "9000000001", password: String = "secret123") {
        signIn(mobile, password)
        // The !! makes a missing body or missing data fail the test here.
        val d = api.getUserDashboardData(bearer).execute().body()!!.data!!
        // The balance is stored only when the dashboard sends one.
        d.walletBalance?.let { prefs.saveWalletBalance(it) }
        MainApplication.currency = d.currency
    }

    /** Signs in and fills the cart: 2 brass diya sets (400 + 18 tax each) and 1 incense pack (99 + 5 tax) = 940. */
    private fun cartOfTwo() {
        login()
        // Adds product 1 with quantity 2, then product 2 with quantity 1. The total is 2 × (400 +
        // 18) + (99 + 5) = 940.
        api.addToCart(bearer, 1, 2).execute()
        api.addToCart(bearer, 2, 1).execute()
    }

    /** The payment screen as the checkout screen opens it once an address is chosen, or with the stored default unless [picked]; [buyNow] is the buy-now product. */
    private fun payScreen(total: Float, buyNow: ProductItem? = null, picked: Boolean = true): MakePaymentActivity = payController(total, buyNow, picked).get()

    private fun payController(total: Float, buyNow: ProductItem? = null, picked: Boolean = true): ActivityController<MakePaymentActivity> {
        // Uses the user's first stored address.
        val address: AddressModel = api.getAddress(bearer).execute().body()!!.data!![0]
        val intent = Intent(context, MakePaymentActivity::class.java)
            .putExtra("coupon_code", null as String?).putExtra("Address", address.id.toString()).putExtra("TotalPayAmount", total)
        // When picked, the address travels as the SelectedAddress extra. Otherwise the user's
        // default address is saved as JSON in prefs and no address extra is sent.
        if (picked) intent.putExtra("SelectedAddress", address)
        else prefs.saveAddress(Gson().toJson(api.getUserDetails("9000000001", "secret123", null, null, "english").execute().body()!!.userDetailsModel!!.default_address))
        // Without ReceivedData, the screen pays for the cart.
        if (buyNow != null) intent.putExtra("ReceivedData", buyNow)
        // The controller is returned so that callers can recreate the activity.
        return Robolectric.buildActivity(MakePaymentActivity::class.java, intent).setup()
    }

    /** A puja item as the product screens hold it, with [quantity] chosen for buy-now. */
    private fun product(id: Int, quantity: Int): ProductItem =
        api.getPujaVessdesList("puja_items").execute().body()!!.data!!.first { it.id == id }.also { it.itemQuantity = quantity }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * The id of the user's first address, as a string.
     */
    private val addressId get() = server.user("9000000001").addresses[0]["id"].asString

    /** Orders placed beforehand through the app's order call: (product, quantity, wallet, payment mode), with [coupon]. */
    private fun placed(vararg o: Array<Any>, coupon: String? = null) = o.forEach {
        // Each array is read by position: product and quantity become strings, the wallet flag
        // must be an Int and the mode a String, or the cast throws. Every order must report
        // success.
        assertTrue(api.placeOrder(bearer, addressId, "buynow", it[0].toString(), it[1].toString(), it[2] as Int, coupon, it[3] as String).execute().body()!!.success)
    }

    private fun history(): Pair<OrderHistoryActivity, RecyclerView> {
        val h = Robolectric.buildActivity(OrderHistoryActivity::class.java).setup().get()
        val list = h.findViewById<RecyclerView>(R.id.recycler_view_order)
        // Waits only until an adapter is set.
        waitUntil("the order history") { list.adapter != null }
        return h to list
    }

    /** Opens the order in row [i] of the history, as a tap on it does. */
    private fun details(i: Int): OrderHistoryDetailsActivity {
        val (h, list) = history()
        // row(i) follows the history's order, so row 0 is the newest order.
        list.row(i).performClick()
        return next(h, OrderHistoryDetailsActivity::class.java)
    }

    private fun fragment(a: AppCompatActivity, tag: String): DialogFragment? {
        // Running the main looper first completes any pending dialog show or dismiss, so the
        // lookup sees the current state. The result is null when no fragment has the tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * peek leaves the intent queued, so the assertion that follows can still take it with
     * nextStartedActivity.
     */
    private fun waitStarted(a: Activity, what: String) = waitUntil(what) { shadowOf(a).peekNextStartedActivity() != null }

    @Test
    fun cardPaymentPlacesTheCartOrderAndConfirmsThePayment() {
        cartOfTwo()
        val pay = payScreen(940f)
        // The total passed in is shown with two decimals.
        assertEquals("Pay amount : ₹940.00", text(pay, R.id.tvTotalPayAmount))
        // Without this approval the payment would come back unpaid.
        Checkout.approveNextPayment("pay_card_1")
        pay.click(R.id.radioButtonCard)
        pay.click(R.id.btnPlaceOrder)
        waitStarted(pay, "the order history after payment")
        assertEquals(pay.getString(R.string.order_place_success), latestToast())
        val sent = server.last("orders")!!.params
        // A cart order sent without the wallet, paid by card.
        assertEquals(listOf("cart", "0", "card"), listOf(sent["mode"], sent["use_wallet"], sent["payment_mode"]))
        val status = server.last("payment-status")!!.params
        // After the gateway, the result and its transaction id are reported in a separate
        // payment-status call.
        assertEquals(listOf("success", "pay_card_1"), listOf(status["payment_status"], status["payment_transaction_id"]))
        assertEquals("success", orders.single()["status"].asString)
        assertEquals(OrderHistoryActivity::class.java.name, shadowOf(pay).nextStartedActivity.component!!.className)
    }

    @Test
    fun unpaidPaymentsAndRefusedOrders() {
        cartOfTwo()
        // Opened without a chosen address: no order until one is picked on this screen
        var pay = Robolectric.buildActivity(MakePaymentActivity::class.java,
            Intent(context, MakePaymentActivity::class.java).putExtra("TotalPayAmount", 940f)).setup().get()
        pay.click(R.id.btnPlaceOrder)
        // Without a payment option, no other check is reached.
        assertEquals(pay.getString(R.string.select_your_payment_option), latestToast())
        pay.click(R.id.radioButtonNetBanking)
        pay.click(R.id.btnPlaceOrder)
        assertEquals("Please Select delivery Address", latestToast())
        // With an option but no address, the order is not sent at all.
        assertNull(server.last("orders"))
        pay.click(R.id.btnChangeOrAddAddress)
        val pick = next(pay, ShoppingAddressActivity::class.java)
        val addresses = pick.findViewById<RecyclerView>(R.id.recycler_view_address)
        waitUntil("the addresses") { addresses.adapter != null }
        addresses.row(0).findViewById<View>(R.id.select).performClick()
        // The picker's own result code and intent are handed back, as if it had returned.
        shadowOf(pay).receiveResult(pick.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        assertEquals("Test User", text(pay, R.id.name))
        // Razorpay answers unpaid: the order stays payable and the app still goes on to the history
        pay.click(R.id.btnPlaceOrder)
        waitStarted(pay, "the order history after the unpaid payment")
        // No approval was given, so the gateway answers unpaid and no success toast is shown.
        assertFalse(ShadowToast.showedToast(pay.getString(R.string.order_place_success)))
        assertEquals("failed", server.last("payment-status")!!.params["payment_status"])
        // The unpaid order is kept as failed and can still be paid.
        assertEquals(listOf("failed", true), orders.single().let { listOf(it["status"].asString, it["can_pay"].asBoolean) })
        // Buy-now of more than the stock: the server's per-product message, then the out-of-stock button
        pay = payScreen(630f * 9, product(3, 9))
        pay.click(R.id.radioButtonCard)
        pay.click(R.id.btnPlaceOrder)
        // The stock check happens on the server: the buy-now request is sent and then refused.
        waitUntil("the stock answer") { server.last("orders")!!.params["mode"] == "buynow" }
        waitUntil("the out-of-stock button") { !pay.findViewById<Button>(R.id.btnPlaceOrder).isEnabled }
        assertEquals("Only 8 of Copper Kalash left in stock", latestToast())
        assertEquals(pay.getString(R.string.out_of_stock), text(pay, R.id.btnPlaceOrder))
        // The refused order is not stored; only the earlier unpaid one is.
        assertEquals(1, orders.size)
    }

    @Test
    fun walletPaysTheWholeOrderWithoutTheGateway() {
        login()
        // 104 is product 2's 99 plus 5 tax.
        val pay = payScreen(104f, product(2, 1), picked = false) // the default address, shown without a pick
        assertEquals(View.VISIBLE, pay.findViewById<View>(R.id.walletConstraintLayout).visibility)
        pay.findViewById<CheckBox>(R.id.walletBalanceCheckBox).performClick()
        // The wallet covers everything, so no payment type is asked for.
        assertEquals(View.GONE, pay.findViewById<View>(R.id.paymentTypeRadioGroup).visibility)
        assertEquals(pay.getString(R.string.place_order), text(pay, R.id.btnPlaceOrder))
        // 500 in the wallet minus 104 leaves ₹396.00.
        assertEquals("(₹396.00)", text(pay, R.id.tvWalletAvailableBalance))
        pay.click(R.id.btnPlaceOrder)
        waitStarted(pay, "the order history")
        val sent = server.last("orders")!!.params
        assertEquals(listOf("buynow", "2", "1", "1", "appwallet"), listOf(sent["mode"], sent["product_id"], sent["quantity"], sent["use_wallet"], sent["payment_mode"]))
        // No gateway is used, so no payment-status call is made.
        assertNull(server.last("payment-status"))
        assertEquals("success", orders.single()["status"].asString)
    }

    @Test
    fun walletPaysPartAndTheCardTheRest() {
        cartOfTwo()
        val pay = payScreen(940f)
        pay.findViewById<CheckBox>(R.id.walletBalanceCheckBox).performClick()
        assertEquals(View.VISIBLE, pay.findViewById<View>(R.id.paymentTypeRadioGroup).visibility)
        // 940 minus the 500 wallet balance leaves 440 to pay by card.
        assertEquals("Place Order and Pay(₹440.00)", text(pay, R.id.btnPlaceOrder))
        assertEquals("Due amount : ₹440.00", text(pay, R.id.tvDuePayAmount))
        Checkout.approveNextPayment("pay_rest")
        pay.click(R.id.radioButtonCard)
        pay.click(R.id.btnPlaceOrder)
        waitStarted(pay, "the order history")
        assertEquals(listOf("1", "card"), server.last("orders")!!.params.let { listOf(it["use_wallet"], it["payment_mode"]) })
        assertEquals("success", orders.single()["status"].asString)
    }

    @Test
    fun cashOnDeliveryAsksFirstWhenTheShopSaysSo() {
        cartOfTwo()
        // With this flag set, choosing cash on delivery opens a dialog first.
        MainApplication.codDialoge = true
        val payController = payController(940f)
        payController.get().click(R.id.radioButtonCashOnDelivery)
        // Re-created (after a rotation or a restored process), the screen brings the dialog back and Continue still closes it
        val pay = payController.recreate().get()
        // The recreated activity holds the dialog again under the same tag.
        assertTrue(fragment(pay, "Cash On Delivery") is CashOnDeliveryDialog)
        // The restored choice asks once more beside the restored dialog
        pay.supportFragmentManager.fragments.filterIsInstance<CashOnDeliveryDialog>().forEach { it.requireView().findViewById<View>(R.id.btnCodContinue).performClick() }
        // After Continue on each instance, no dialog with that tag is left.
        assertNull(fragment(pay, "Cash On Delivery"))
        pay.click(R.id.btnPlaceOrder)
        waitStarted(pay, "the order history")
        assertEquals(pay.getString(R.string.order_place_success), latestToast())
        assertEquals("cash", server.last("orders")!!.params["payment_mode"])
        assertNull(server.last("payment-status"))
        // A cash order stays pending and can't be paid online.
        assertEquals(listOf("pending", false), orders.single().let { listOf(it["status"].asString, it["can_pay"].asBoolean) })
        // Without the shop's flag the choice is taken as it is
        MainApplication.codDialoge = false
        val again = payScreen(99f)
        again.click(R.id.radioButtonCashOnDelivery)
        // With the flag off, no dialog opens.
        assertNull(fragment(again, "Cash On Delivery"))
    }

    @Test
    fun upiOnlyShowsItsMessage() {
        cartOfTwo()
        val pay = payScreen(940f)
        pay.click(R.id.radioButtonUpi)
        // UPI only shows a message and is not taken as a choice, so placing the order still asks
        // for a payment option.
        assertEquals(pay.getString(R.string.payment_msg), latestToast())
        pay.click(R.id.btnPlaceOrder)
        assertEquals(pay.getString(R.string.select_your_payment_option), latestToast())
        assertNull(server.last("orders"))
    }

    @Test
    fun orderHistoryListsOrdersWithTheirStatus() {
        login()
        // A wallet order for product 1, then an unpaid card order for product 2: card orders
        // placed directly through the API never go through the gateway.
        placed(arrayOf(1, 1, 1, "appwallet"), arrayOf(2, 2, 0, "card"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Opens the history from the drawer item.
        main.onNavigationItemSelected(RoboMenuItem(R.id.main_drawer_menu_my_order))
        val h = next(main, OrderHistoryActivity::class.java)
        val list = h.findViewById<RecyclerView>(R.id.recycler_view_order)
        waitUntil("the order history") { list.adapter != null }
        assertEquals(2, list.adapter!!.itemCount)
        val newest = list.row(0)
        // The newest order is the unpaid one, so its status button offers to retry payment.
        assertEquals(h.getString(R.string.retry_payment_text), newest.findViewById<Button>(R.id.status).text.toString())
        val paid = list.row(1)
        // The paid wallet order shows Success, its invoice number and 400 + 18 = ₹418.00.
        assertEquals(listOf("Success", orders[0]["invoice_no"].asString, "₹418.00"),
            listOf(R.id.status, R.id.invoice, R.id.amount).map { paid.findViewById<TextView>(it).text.toString() })
        val bar = h.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(h).nextStartedActivity.component!!.className)
        // A customer without orders is told so
        login("9000000002", "secret456")
        val empty = Robolectric.buildActivity(OrderHistoryActivity::class.java).setup().get()
        // A user with no orders gets only a toast.
        waitUntil("the empty history") { latestToast() == empty.getString(R.string.no_order_item_found) }
    }

    @Test
    fun orderDetailsShowItemsTaxesAndPayment() {
        cartOfTwo()
        // Places the cart, 940 in total, as a cash order without the wallet.
        assertTrue(api.placeOrder(bearer, addressId, "cart", null, null, 0, null, "cash").execute().body()!!.success)
        val d = details(0)
        assertEquals(2, d.findViewById<RecyclerView>(R.id.itemList).adapter!!.itemCount)
        // The 41 of tax (2 × 18 + 5) shows as two halves of ₹20.50, with ₹0.00 for igstValue.
        assertEquals(listOf("₹20.50", "₹20.50", "₹0.00", "CASH", "₹0.00", "₹940.00", "Test User", "9000000001"),
            listOf(R.id.taxValue, R.id.sgstValue, R.id.igstValue, R.id.paymentModeValue, R.id.walletUsed, R.id.totalValue, R.id.name, R.id.mobile).map { text(d, it) })
        assertEquals("Pending", text(d, R.id.status))
    }

    @Test
    fun retryPaysAnUnpaidOrderByCardFromTheHistory() {
        login()
        // 3 of product 2 with a coupon, left unpaid by card.
        placed(arrayOf(2, 3, 0, "card"), coupon = "WELCOME10")
        val (h, list) = history()
        list.row(0).findViewById<View>(R.id.retry).performClick()
        // The retry button opens an AlertDialog with the payment choices.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Place Order and Pay(₹282.30)", dialog.findViewById<TextView>(R.id.btnPlaceOrder).text.toString()) // 297 + 15 tax - 29.70
        Checkout.approveNextPayment("pay_retry")
        dialog.findViewById<RadioButton>(R.id.radioButtonCard).performClick()
        dialog.findViewById<View>(R.id.btnPlaceOrder).performClick()
        waitStarted(h, "the reloaded history")
        val sent = server.last("orders")!!.params
        // A retry is sent with the repayment mode and the existing order's id, without the wallet.
        assertEquals(listOf("repayment", orders[0]["id"].asString, "0", "card"), listOf(sent["mode"], sent["order_id"], sent["use_wallet"], sent["payment_mode"]))
        assertEquals("pay_retry", server.last("payment-status")!!.params["payment_transaction_id"])
        assertEquals(28230, Checkout.lastOptions!!.getInt("amount")) // in paise
        // The retried order is now paid and no longer payable.
        assertEquals(listOf("success", false), orders.single().let { listOf(it["status"].asString, it["can_pay"].asBoolean) })
        assertEquals(h.getString(R.string.order_place_success), latestToast())
    }

    @Test
    fun retryFromTheDetailsByWalletOrCash() {
        login()
        placed(arrayOf(2, 2, 0, "card"), arrayOf(3, 1, 0, "netbanking"))
        var d = details(1)
        // details(1) is the older order: 2 × (99 + 5) = 208.
        assertEquals("Pay ₹208.00", text(d, R.id.btn_checkout))
        d.click(R.id.btn_checkout)
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<CheckBox>(R.id.walletBalanceCheckBox).performClick()
        // The 500 wallet covers 208, so no payment type is asked for.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.paymentTypeRadioGroup).visibility)
        dialog.findViewById<View>(R.id.btnPlaceOrder).performClick()
        waitUntil("the wallet repayment") { !dialog.isShowing }
        assertEquals(listOf("1", "appwallet"), server.last("orders")!!.params.let { listOf(it["use_wallet"], it["payment_mode"]) })
        // orders[0] is the first order placed, now paid from the wallet.
        assertEquals("success", orders[0]["status"].asString)
        // details(0) is the newer order, product 3.
        d = details(0)
        d.click(R.id.btn_checkout)
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<RadioButton>(R.id.radioButtonCashOnDelivery).performClick()
        dialog.findViewById<View>(R.id.btnPlaceOrder).performClick()
        waitUntil("the cash repayment") { !dialog.isShowing }
        assertEquals(d.getString(R.string.order_place_success), latestToast())
        // A cash retry switches the order to cash, and it can no longer be paid online.
        assertEquals(listOf("cash", false), orders[1].let { listOf(it["payment_mode"].asString, it["can_pay"].asBoolean) })
    }

    @Test
    fun emailTheInvoiceOfAPaidOrder() {
        login()
        placed(arrayOf(1, 1, 1, "appwallet"))
        val (h, list) = history()
        list.row(0).performClick()
        val detailsController = Robolectric.buildActivity(OrderHistoryDetailsActivity::class.java, shadowOf(h).nextStartedActivity).setup()
        // On a paid order the same button opens the email invoice dialog.
        detailsController.get().click(R.id.btn_checkout)
        // Re-created (after a rotation or a restored process), the screen brings the dialog back and it still sends
        val d = detailsController.recreate().get()
        val f = fragment(d, "Email Invoice Dialog") as EmailInvoiceDialog
        val email = f.requireView().findViewById<EditText>(R.id.etInvoiceEmail)
        email.setText("not-an-email")
        f.requireView().findViewById<View>(R.id.btnInvoiceSubmit).performClick()
        // An invalid address gets an error on the field and no request is sent.
        assertEquals(d.getString(R.string.enter_valid_email), email.error.toString())
        assertNull(server.last("orders/email-invoice"))
        email.setText("me@example.com")
        f.requireView().findViewById<View>(R.id.btnInvoiceSubmit).performClick()
        waitUntil("the invoice answer") { latestToast() == "Invoice sent to me@example.com" }
        // The submitted body carries the order id and the email address.
        val sent = server.submissions["orders/email-invoice"]!!.single()
        assertEquals(listOf(orders[0]["id"].asString, "me@example.com"), listOf(sent["order_id"].asString, sent["email"].asString))
        // After sending, the dialog is dismissed.
        assertNull(fragment(d, "Email Invoice Dialog"))
    }

    @Test
    fun wishlistOpensAndDeletesItems() {
        login()
        api.addToWishlistData(bearer, 1).execute()
        // Product 1 is added first, then product 3.
        api.addToWishlistData(bearer, 3).execute()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.wishlist)
        val w = next(main, WishlistActivity::class.java)
        val list = w.findViewById<RecyclerView>(R.id.recycler_view_wishlist)
        waitUntil("the wishlist") { list.adapter != null }
        assertEquals(2, list.adapter!!.itemCount)
        // The newest entry, product 3, is listed first.
        assertEquals("Copper Kalash", list.row(0).findViewById<TextView>(R.id.tv_wishlist_item_title).text.toString())
        list.row(0).performClick()
        val open = shadowOf(w).nextStartedActivity
        assertEquals(BuyProductActivity::class.java.name, open.component!!.className)
        assertEquals(3, open.getParcelableExtra<ProductItem>("Selected_Item")!!.id)
        for (left in listOf(1, 0)) {
            list.row(0).findViewById<View>(R.id.ib_wishlist_item_delete).performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            // Each confirmed delete must shrink both the server's wishlist and the list to the
            // count left.
            waitUntil("the list after a delete") { server.user("9000000001").wishlist.size == left && (list.adapter?.itemCount ?: 0) == left }
        }
        assertEquals("Removed from wishlist", latestToast())
        // An empty wishlist shows its empty layout with a way home.
        assertEquals(View.VISIBLE, w.findViewById<View>(R.id.card_empty_root_layout).visibility)
        w.click(R.id.btn_goto_home)
        assertEquals(MainActivity::class.java.name, shadowOf(w).nextStartedActivity.component!!.className)
    }

    @Test
    fun wishlistWithoutTokenAsksToLogIn() {
        val w = Robolectric.buildActivity(WishlistActivity::class.java).setup().get()
        // With no token, the screen shows a toast and sends the user to log in.
        assertEquals(w.getString(R.string.you_are_not_login), latestToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(w).nextStartedActivity.component!!.className)
        // No wishlist request is made.
        assertNull(server.last("wishlists"))
    }
}
