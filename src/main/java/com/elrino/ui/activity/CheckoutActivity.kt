/*
 * Runs the checkout screen in one of two modes, chosen by whether the launching intent carries a
 * "send_item" product. In buy-now mode a single product's quantity is changed on the device. In
 * cart mode the server's cart is loaded and edited through the recycler adapter callbacks. Both
 * modes keep their totals in shared fields (amount, quantity, the three tax sums, discount,
 * totalPayAmount) and render them through updateLayout or updateCartLayout. Coupons are checked by
 * the server through AddToCartViewModel, the address comes back from ShoppingAddressActivity, and
 * the checkout button forwards total, coupon and address to MakePaymentActivity.
 */
package com.elrino.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.adapter.recycler.ShoppingCartItemsRecyclerAdapter
import com.elrino.data.model.AddressModel
import com.elrino.data.model.CartPoductsItem
import com.elrino.data.model.DefaultAddress
import com.elrino.data.model.UpdateCartItemJson
import com.elrino.data.model.product.ProductItem
import com.elrino.utils.BadgeIconUtils
import com.elrino.utils.LoginAlertDialog
import com.elrino.utils.PriceUtils
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.utils.ViewUtil
import com.elrino.viewmodel.AddToCartViewModel
import com.elrino.viewmodel.WishlistViewModel
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

/**
 * Acts as the listener for ShoppingCartItemsRecyclerAdapter. Each row event issues a server call
 * and, on success, reloads the whole cart instead of patching the one row.
 */
class CheckoutActivity : AppCompatActivity(), View.OnClickListener,
    ShoppingCartItemsRecyclerAdapter.ShoppingCartItemsAdapterListener {

    /**
     * Created in onCreate. showLoading and hideLoading dereference it with !!, so neither may run
     * before onCreate has assigned it.
     */
    private var progressDialog: Dialog? = null
    private lateinit var mToolbar: Toolbar
    private lateinit var sharedPreferences: SharedPrefManager
    /**
     * Non-null means buy-now mode for the activity's whole life; every branch that differs between
     * the two modes tests this field.
     */
    private var receivedData: ProductItem? = null
    private lateinit var selectAddress: ImageView
    private lateinit var buyItemConstraintLayout: ConstraintLayout
    private lateinit var cardItemConstraintLayout: ConstraintLayout
    private lateinit var checkout: MaterialButton
    private lateinit var continueShopping: MaterialButton
    private lateinit var mAdapter: ShoppingCartItemsRecyclerAdapter
    /**
     * In buy-now mode this is the chosen unit count, starting from the product's itemQuantity or
     * 1. In cart mode it is the sum of quantities over all cart rows.
     */
    private var quantity: Int = 0
    /**
     * Subtotal before tax and discount: sale price times quantity, summed over the rows in cart
     * mode. getAmount returns it to the coupon-failure branches.
     */
    private var amount: Float = 0.0F
    /**
     * Not reassigned in this class, so it adds 0 to every total computed here.
     */
    private var shippingCharge = 0.0F
    /**
     * cgst, igst and sgst hold tax amounts already multiplied by quantity, not rates. Both layout
     * methods add them straight onto amount.
     */
    private var cgst = 0.0F
    private var igst = 0.0F
    private var sgst = 0.0F
    /**
     * Computed as amount + taxes + shippingCharge - discount by each layout method, and sent to
     * MakePaymentActivity as "TotalPayAmount".
     */
    private var totalPayAmount = 0.0F
    /**
     * Set only from a successful coupon response and set to null on a failed one. The payment
     * screen therefore gets the last accepted code, not whatever text the coupon field holds.
     */
    private var couponCode: String? = null
    private lateinit var mAddToCartViewModel: AddToCartViewModel
    /**
     * Starts from the saved preference and is replaced by the result from ShoppingAddressActivity.
     * It is sent to payment as "Address".
     */
    private var addressId: String? = null
    private lateinit var wishlistViewModel: WishlistViewModel
    /**
     * Assigned only in onActivityResult. Until then the address on screen comes from
     * MainApplication.address.
     */
    private var selectedAddress: AddressModel? = null
    /**
     * Besides tagging logs, it is passed as the "checkout" extra when ShoppingAddressActivity is
     * opened.
     */
    private val TAG = CheckoutActivity::class.java.simpleName

    /**
     * Sum of product_quantity over the cart rows, rewritten on each cart load.
     */
    private var stockQuantity: Int = 0
    /**
     * Keyed by cart item id. stockList maps each id to product_quantity and itemQty maps it to the
     * quantity in the cart. Each reload overwrites the entries for the ids present in the
     * response.
     */
    private var stockList: HashMap<Int, Int> = HashMap()
    private var itemQty: HashMap<Int, Int> = HashMap()
    /**
     * Money amount of the last accepted coupon, or 0 when there is none. The buy-now inc/dec
     * handlers pass it into updateLayout, and updateCartLayout subtracts it directly.
     */
    private var discount: Float = 0.0F

    //wallet
    private lateinit var walletBalanceCheckBox: CheckBox
    private lateinit var walletBalanceTextView: TextView
    private var walletBalance: Float = 0.0F

    fun getAmount(): Float {
        return amount
    }

    fun setAmount(amount: Float) {
        this.amount = amount
    }

    fun getQuantity(): Int {
        return quantity
    }

    fun setQuantity(quantity: Int) {
        this.quantity = quantity
    }

    fun getStockQuantity(): Int {
        return stockQuantity
    }

    fun setStockQuantity(stockQuantity: Int) {
        this.stockQuantity = stockQuantity
    }

    fun getStockList(): HashMap<Int, Int> {
        return stockList
    }

    fun setStockList(stockList: HashMap<Int, Int>) {
        this.stockList = stockList
    }

    fun getItemQty(): HashMap<Int, Int> {
        return itemQty
    }

    fun setItemQty(itemQty: HashMap<Int, Int>) {
        this.itemQty = itemQty
    }


    /**
     * The order in onCreate matters. Views are bound before use, preferences and the progress
     * dialog exist before any load starts, and both view models are created before either mode
     * issues a request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)
        initializedActivityView()
        sharedPreferences = SharedPrefManager.getInstance(this)
        progressDialog = Util().showPopupProgressSpinner(this)

        // When there are no extras the safe call yields null, and the activity runs in cart mode.
        receivedData = intent.extras?.get("send_item") as ProductItem?
        addressId = sharedPreferences.getAddressId

        mToolbar.title = ""
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener {
            finish()
        }

        wishlistViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(WishlistViewModel::class.java)
        mAddToCartViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(AddToCartViewModel::class.java)

        if (receivedData != null) {
            val item = Gson().toJson(receivedData)
            Log.d("ReceivedData", item)
            buyItemConstraintLayout.visibility = View.VISIBLE
            cardItemConstraintLayout.visibility = View.GONE

            // Buy-now views are bound only in this mode. buyItemInc, buyItemDec and the related
            // fields stay uninitialised in cart mode and must not be touched there.
            initializedBuyItemView()

            /*update data*/
            quantity = receivedData!!.itemQuantity ?: 1
            // This first render omits the discount argument, so it uses 0.
            updateLayout(receivedData!!, quantity)
            // inc quantity
            buyItemInc.setOnClickListener {
                // Each press re-renders at once with the current discount. If coupon text is
                // present it also asks the server again, because the discount depends on quantity,
                // and the screen renders a second time when that answer arrives.
                this@CheckoutActivity.quantity += 1
                updateLayout(receivedData!!, this@CheckoutActivity.quantity, discount)
                val coupon = findViewById<EditText>(R.id.coupon)
                if (!coupon.text.isNullOrEmpty())
                    applyCouponForBuyNow()
            }
            // dec quantity
            buyItemDec.setOnClickListener {
                Log.d("quantity", "" + this@CheckoutActivity.quantity)
                // Quantity never goes below 1; pressing at 1 only shows a toast. For example, 2
                // becomes 1 and renders, and a further press at 1 just toasts.
                if (this@CheckoutActivity.quantity > 1) {
                    this@CheckoutActivity.quantity -= 1
                    updateLayout(receivedData!!, this@CheckoutActivity.quantity, discount)
                    val coupon = findViewById<EditText>(R.id.coupon)
                    if (!coupon.text.isNullOrEmpty())
                        applyCouponForBuyNow()

                } else {
                    Toast.makeText(
                        this@CheckoutActivity,
                        getString(R.string.no_more_product_dec),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            buyItemConstraintLayout.visibility = View.GONE
            cardItemConstraintLayout.visibility = View.VISIBLE

            // Cart mode gets its totals and list from the server. onResume calls the same loader,
            // so the first start loads the cart twice.
            loadAllCartItemsList()
        }

        selectAddress.setOnClickListener(this)
        checkout.setOnClickListener(this)
        continueShopping.setOnClickListener(this)

        // A saved address JSON, when present, replaces the global address before it is shown.
        // Otherwise any address already held in MainApplication is used.
        if (sharedPreferences.getAddress != null) {
            MainApplication.address = Gson().fromJson(
                sharedPreferences.getAddress,
                DefaultAddress::class.java
            )
        }
        if (MainApplication.address != null) {
            findViewById<TextView>(R.id.addressType).text = MainApplication.address?.address_type
            findViewById<TextView>(R.id.name).text =
                "${MainApplication.address?.first_name} ${MainApplication.address?.last_name}"
            findViewById<TextView>(R.id.address).text =
                "${MainApplication.address?.landmark}, ${MainApplication.address?.street}, ${MainApplication.address?.city}, ${MainApplication.address?.country}, \nPin Code : ${MainApplication.address?.zip}"
            findViewById<TextView>(R.id.mobile).text =
                "+91 ${MainApplication.address?.mobile}"
        } else {
            // With no address the four address views are hidden. onActivityResult makes them
            // visible again when an address is chosen.
            ViewUtil().setVisibilityGone(findViewById(R.id.addressType))
            ViewUtil().setVisibilityGone(findViewById(R.id.name))
            ViewUtil().setVisibilityGone(findViewById(R.id.address))
            ViewUtil().setVisibilityGone(findViewById(R.id.mobile))
        }

        findViewById<MaterialButton>(R.id.changeAddress).setOnClickListener {
            // Request code 100 is the value onActivityResult checks for. A user who is not logged
            // in gets the login dialog instead of the picker.
            if (sharedPreferences.getLoginStatus) {
                val intent = Intent(this@CheckoutActivity, ShoppingAddressActivity::class.java)
                intent.putExtra("checkout", TAG)
                startActivityForResult(intent, 100)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            } else
                LoginAlertDialog.showLoginAlertDialog(this@CheckoutActivity, null)
        }

        findViewById<ImageView>(R.id.iv_promo_code).setOnClickListener {
            val coupon = findViewById<EditText>(R.id.coupon)
            // Empty coupon text only shows a toast. Otherwise the mode decides which coupon
            // variant is sent.
            if (!coupon.text.isNullOrEmpty()) {
                if (receivedData != null) {
                    Log.d("iv_promo_code", "Not null")
                    applyCouponForBuyNow()
                } else {
                    applyCouponForCart()
                }
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.please_provider_valid_coupon),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    /**
     * Binds the views shared by both modes. It must run before anything else in onCreate reads
     * these fields.
     */
    private fun initializedActivityView() {
        mToolbar = findViewById(R.id.checkout_toolbar)
        selectAddress = findViewById(R.id.iv_select_address)
        buyItemConstraintLayout = findViewById(R.id.buyItemLayout)
        cardItemConstraintLayout = findViewById(R.id.cartItemLayout)
        checkout = findViewById(R.id.btn_checkout)
        continueShopping = findViewById(R.id.btn_continue_shopping)
        cartItemRecyclerView = findViewById(R.id.rv_cart_item)

        //Wallet
        walletBalanceCheckBox = findViewById(R.id.walletBalanceCheckBox)
        walletBalanceTextView = findViewById(R.id.tvWalletBalance)
    }

    private lateinit var buyItemImage: ImageView
    private lateinit var buyItemName: TextView
    private lateinit var buyItemNumberSet: TextView
    private lateinit var buyItemNumberPriceCount: TextView
    private lateinit var buyItemCountNumber: TextView
    private lateinit var buyItemTotalPrice: TextView
    private lateinit var buyItemInc: MaterialButton
    private lateinit var buyItemDec: MaterialButton

    /**
     * Called only in buy-now mode, from onCreate, before the first updateLayout call.
     */
    private fun initializedBuyItemView() {
        buyItemImage = findViewById(R.id.ivBuyNowItemImage)
        buyItemName = findViewById(R.id.tvBuyNowItemName)
        buyItemNumberSet = findViewById(R.id.tvBuyNowItemSetNumber)
        buyItemNumberPriceCount = findViewById(R.id.tvBuyNowItemPriceCount)
        buyItemCountNumber = findViewById(R.id.tvCountNumber)
        buyItemTotalPrice = findViewById(R.id.tvBuyNowItemTotalPrice)
        buyItemInc = findViewById(R.id.btnBuyNowItemIncNumber)
        buyItemDec = findViewById(R.id.btnBuyNowItemDecNumber)
    }

    /**
     * Renders buy-now mode by deriving every total from data and quantity. Example: sale_price
     * 250, quantity 2, cgst 9, igst 0, sgst 9 and discount 50 give amount 500, cgst 18, igst 0,
     * sgst 18, and a payable total of 500 + 18 + 0 + 18 + 0 - 50 = 486. The three tax values must
     * be non-null, because !! throws otherwise.
     */
    private fun updateLayout(data: ProductItem, quantity: Int, discount: Float = 0.0F) {
        Glide.with(buyItemImage).asBitmap().load(data.media).into(buyItemImage)
        buyItemName.text = data.name
        // Overwrites the amount field, which getAmount later returns.
        amount = data.sale_price.toFloat() * quantity
        buyItemTotalPrice.text =
            Util().concatCurrency(PriceUtils.floatNumberFormat(amount))
        buyItemCountNumber.text = quantity.toString()
        buyItemNumberPriceCount.text =
            Util().concatCurrency(PriceUtils.floatNumberFormat(data.sale_price.toFloat() * quantity))
        buyItemNumberSet.text = "(set of $quantity)"
        findViewById<TextView>(R.id.totalItem).text = "ITEMS (${quantity})"
        findViewById<TextView>(R.id.totalAmount).text =
            Util().concatCurrency(PriceUtils.floatNumberFormat(amount))
        // The GST label gets the product's per-unit tax strings, not the multiplied totals
        // computed below.
        findViewById<TextView>(R.id.gst).text =
            Util().concatGst(data.cgst, data.igst, data.sgst)
        cgst = data.cgst!!.toFloat() * quantity
        igst = data.igst!!.toFloat() * quantity
        sgst = data.sgst!!.toFloat() * quantity
        findViewById<TextView>(R.id.cgstAmount).text =
            Util().concatCurrency(PriceUtils.floatNumberFormat(cgst))
        findViewById<TextView>(R.id.igstAmount).text =
            Util().concatCurrency(PriceUtils.floatNumberFormat(igst))
        findViewById<TextView>(R.id.sgstAmount).text =
            Util().concatCurrency(PriceUtils.floatNumberFormat(sgst))
        // The discount here comes from the parameter, not the field, so a call that omits it
        // renders with 0.
        totalPayAmount = amount + cgst + igst + sgst + shippingCharge - discount
        findViewById<TextView>(R.id.totalPayableAmount).text =
            Util().concatCurrency(PriceUtils.floatNumberFormat(totalPayAmount))
        findViewById<TextView>(R.id.tv_price).text =
            Util().concatCurrency(PriceUtils.floatNumberFormat(totalPayAmount))
        checkout.text =
            "Pay ${Util().concatCurrency(PriceUtils.floatNumberFormat(totalPayAmount))}"
    }

    private lateinit var cartItemRecyclerView: RecyclerView

    /**
     * Fetches the cart with a bearer token. A non-null response hides the spinner; a null one
     * leaves it showing. A successful but empty cart opens ShoppingBagActivity and finishes this
     * screen.
     */
    private fun loadAllCartItemsList() {
        val prefs = SharedPrefManager.getInstance(this)
        val accessToken = prefs.getAccesToken
        showLoading()
        // The returned LiveData may be null, in which case nothing is observed and the spinner
        // stays up.
        val mResult = this.mAddToCartViewModel.getAllCartItemsList("Bearer $accessToken")
        mResult?.observe(this, Observer { response ->
            if (response != null) {
                hideLoading()
                if (response.success) {
                    if (response.data.isNullOrEmpty()) {
                        val intent = Intent(this@CheckoutActivity, ShoppingBagActivity::class.java)
                        startActivity(intent)
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        finish()
                    } else {
                        // Example: rows (price 100, qty 2) and (price 50, qty 1) give quantity 3
                        // and amount 250. Each tax is added as its per-unit value times the row
                        // quantity. Each row's price, quantity, taxes and id must be non-null, or
                        // !! throws.
                        val data: List<CartPoductsItem?>? = response.data
                        var cgst = 0.0F
                        var igst = 0.0F
                        var sgst = 0.0F
                        var amount = 0.0F
                        var quantity = 0
                        var stock = 0
                        for (item in 0 until data?.size!!) {
                            quantity += data[item]?.quantity!!
                            amount += (data[item]?.sale_price!!.toFloat() * data[item]?.quantity!!)
                            cgst += (data[item]?.cgst!!.toFloat() * data[item]?.quantity!!)
                            igst += (data[item]?.igst!!.toFloat() * data[item]?.quantity!!)
                            sgst += (data[item]?.sgst!!.toFloat() * data[item]?.quantity!!)
                            getStockList().put(data[item]?.id!!, data[item]?.product_quantity ?: 0)
                            getItemQty().put(data[item]?.id!!, data[item]?.quantity ?: 0)
                            stock += data[item]?.product_quantity ?: 0
                        }
                        // Totals are built in locals and copied to the fields only after the loop,
                        // so a render never reads a half-summed total.
                        this.cgst = cgst
                        this.igst = igst
                        this.sgst = sgst
                        this.quantity = quantity
                        this.amount = amount
                        this.stockQuantity = stock
                        updateCartLayout()
                        val coupon = findViewById<EditText>(R.id.coupon)
                        // A typed coupon is checked again against the new cart contents, and its
                        // response re-renders with the new discount.
                        if (!coupon.text.isNullOrEmpty())
                            applyCouponForCart()
                        cartItemRecyclerView.layoutManager = LinearLayoutManager(this@CheckoutActivity)
                        // the list is reloaded repeatedly; add the divider only once
                        if (cartItemRecyclerView.itemDecorationCount == 0)
                            cartItemRecyclerView.addItemDecoration(DividerItemDecoration(this@CheckoutActivity, DividerItemDecoration.VERTICAL))
                        // A new adapter is built on every load from the response list, which is
                        // cast to ArrayList. This activity is passed in as its listener.
                        mAdapter =
                            ShoppingCartItemsRecyclerAdapter(
                                response.data as ArrayList<CartPoductsItem>,
                                this@CheckoutActivity
                            )
                        cartItemRecyclerView.adapter = mAdapter
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Renders cart mode from the field totals summed by loadAllCartItemsList and from the discount
     * field. Example: amount 250, taxes totalling 22.5 and discount 0 give 272.5.
     */
    private fun updateCartLayout() {
        findViewById<TextView>(R.id.totalItem).text = "ITEMS ($quantity)"
        findViewById<TextView>(R.id.totalAmount).text =
            Util().concatCurrency(PriceUtils.floatNumberFormat(amount))
        // Unlike the buy-now renderer, this label is built from the summed totals converted with
        // toString.
        findViewById<TextView>(R.id.gst).text =
            Util().concatGst(
                cgst.toString(),
                igst.toString(),
                sgst.toString()
            )
        findViewById<TextView>(R.id.cgstAmount).text =
            Util().concatCurrency(PriceUtils.floatNumberFormat(cgst))
        findViewById<TextView>(R.id.igstAmount).text =
            Util().concatCurrency(PriceUtils.floatNumberFormat(igst))
        findViewById<TextView>(R.id.sgstAmount).text =
            Util().concatCurrency(PriceUtils.floatNumberFormat(sgst))

        totalPayAmount = amount + cgst + igst + sgst + shippingCharge - discount
        findViewById<TextView>(R.id.tv_price).text =
            Util().concatCurrency(PriceUtils.floatNumberFormat(totalPayAmount))
        findViewById<TextView>(R.id.totalPayableAmount).text =
            Util().concatCurrency(PriceUtils.floatNumberFormat(totalPayAmount))
        checkout.text =
            "Pay ${Util().concatCurrency(PriceUtils.floatNumberFormat(totalPayAmount))}"

    }

    /**
     * The badges read global counters in MainApplication. invalidateOptionsMenu, called after a
     * delete and in onResume, rebuilds them.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.checkout_option_menu, menu)

        val wishList = menu.findItem(R.id.wishlist)
        wishList.icon = BadgeIconUtils.convertBadgeLayout(
            this,
            MainApplication.wishListCount, R.drawable.ic_heart
        )

        val cartItems = menu.findItem(R.id.cart)
        cartItems.icon = BadgeIconUtils.convertBadgeLayout(
            this,
            MainApplication.cartListCount, R.drawable.ic_shopping_bag
        )

        val notifications = menu.findItem(R.id.bell)
        notifications.icon = BadgeIconUtils.convertBadgeLayout(
            this,
            MainApplication.notificationCount, R.drawable.ic_notification
        )
        return true
    }

    /**
     * Every navigation item needs a login and otherwise shows the login dialog. These handled
     * branches return false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.wishlist -> {
                if (sharedPreferences.getLoginStatus) {
                    startActivity(Intent(this, WishlistActivity::class.java))
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else
                    LoginAlertDialog.showLoginAlertDialog(this, null)
                false
            }
            R.id.cart -> {
                if (sharedPreferences.getLoginStatus) {
                    startActivity(Intent(this, ShoppingBagActivity::class.java))
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else
                    LoginAlertDialog.showLoginAlertDialog(this, null)
                false
            }
            R.id.bell -> {
                if (sharedPreferences.getLoginStatus) {
                    startActivity(Intent(this, NotificationActivity::class.java))
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else
                    LoginAlertDialog.showLoginAlertDialog(this, null)
                false
            }
            else -> super.onContextItemSelected(item)
        }
    }

    /**
     * v is dereferenced with !!. onCreate registers three views with this listener, but
     * iv_select_address has no branch here, so its clicks do nothing in this method.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_checkout -> {
                // Both branches send the same coupon, address and total extras. Buy-now also sends
                // the product with its current quantity written back.
                if (receivedData == null) {
                    val intent = Intent(this, MakePaymentActivity::class.java)
                    // CLEAR_TOP removes activities above an existing MakePaymentActivity in the
                    // task instead of stacking a second one.
                    intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    if (selectedAddress != null)
                        intent.putExtra("SelectedAddress", selectedAddress)
                    Log.d("couponCode", "" + couponCode)
                    intent.putExtra("coupon_code", couponCode)
                    intent.putExtra("Address", addressId)
                    intent.putExtra("TotalPayAmount", totalPayAmount)

                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else {
                    // Writes the on-screen quantity into the product so the payment screen
                    // receives it inside "ReceivedData".
                    receivedData!!.itemQuantity = quantity
                    val intent = Intent(this, MakePaymentActivity::class.java)
                    intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("ReceivedData", receivedData)

                    if (selectedAddress != null)
                        intent.putExtra("SelectedAddress", selectedAddress)
                    Log.d("couponCode1", "" + couponCode)
                    intent.putExtra("coupon_code", couponCode)
                    intent.putExtra("TotalPayAmount", totalPayAmount)
                    intent.putExtra("Address", addressId)
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            R.id.btn_continue_shopping -> {
                finish()
            }
        }
    }

    /**
     * Deletes the row on the server. On success it stores the new cart count (keeping the old one
     * when data is null), saves it to preferences, reloads the cart and rebuilds the menu badges.
     */
    override fun onRecyclerItemRemove(position: Int, data: CartPoductsItem) {
        val prefs = SharedPrefManager.getInstance(this)
        val accessToken = prefs.getAccesToken
        showLoading()
        val deleteResult =
            this.mAddToCartViewModel.deleteCartItems("Bearer $accessToken", data.id)
        deleteResult?.observe(this, Observer { response ->
            if (response != null) {
                hideLoading()
                if (response.success) {
                    if (response.data != null)
                        MainApplication.cartListCount = response.data!!.cart_count
                    prefs.saveCartCount(MainApplication.cartListCount)
                    Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                    loadAllCartItemsList()
                    invalidateOptionsMenu()
                }
            }
        })
    }

    /**
     * Sends quantity + 1 as a string; a row of 3 sends "4". Totals are not changed on the device;
     * the reload after success recomputes them.
     */
    override fun onRecyclerItemIncreament(position: Int, data: CartPoductsItem) {
        val accessToken = SharedPrefManager.getInstance(this).getAccesToken
        showLoading()
        val updateResult =
            this.mAddToCartViewModel.updateCartItemList(
                "Bearer $accessToken",
                "application/json",
                data.id,
                UpdateCartItemJson("${data.quantity + 1}")
            )
        updateResult?.observe(this, Observer { response ->
            if (response != null) {
                hideLoading()
                if (response.success) {
                    Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                    loadAllCartItemsList()
                }
            }
        })
    }

    override fun onRecyclerItemSelectListener(position: Int) {

    }

    /**
     * Sends quantity - 1 as a string; a row of 3 sends "2". The reload after success recomputes
     * all totals and the list.
     */
    override fun onRecyclerItemDecreament(position: Int, data: CartPoductsItem) {
        val accessToken = SharedPrefManager.getInstance(this).getAccesToken
        showLoading()
        val updateResult =
            this.mAddToCartViewModel.updateCartItemList(
                "Bearer $accessToken",
                "application/json",
                data.id,
                UpdateCartItemJson("${data.quantity - 1}")
            )
        updateResult?.observe(this, Observer { response ->
            if (response != null) {
                hideLoading()
                if (response.success) {
                    Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                    loadAllCartItemsList()
                }
            }
        })
    }

    /**
     * Handles only the address picker result, meaning request 100 with result 200. A "NoAddress"
     * extra means no address remains: selection, id, saved preferences and global address are
     * cleared and the views hidden. Otherwise the returned address is shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Frame 2 of the current thread's stack is taken only for the log message.
        val stackTrace = Thread.currentThread().stackTrace[2]
        Log.d(
            TAG,
            "CheckoutActivity{} : onActivityResult() >> [line ${stackTrace.lineNumber}] :: Called"
        )

        if (requestCode == 100 && resultCode == 200) {
            // The views are made visible first; the NoAddress branch then hides them again.
            ViewUtil().setVisible(findViewById(R.id.addressType))
            ViewUtil().setVisible(findViewById(R.id.name))
            ViewUtil().setVisible(findViewById(R.id.address))
            ViewUtil().setVisible(findViewById(R.id.mobile))
            if (data!!.hasExtra("NoAddress")) {
                selectedAddress = null
                addressId = null
                Log.d("selectedAddress", "--" + Gson().toJson(selectedAddress))

                ViewUtil().setVisibilityGone(findViewById(R.id.addressType))
                ViewUtil().setVisibilityGone(findViewById(R.id.name))
                ViewUtil().setVisibilityGone(findViewById(R.id.address))
                ViewUtil().setVisibilityGone(findViewById(R.id.mobile))
                // Clears the saved address and id in preferences as well as the global copy below.
                sharedPreferences.saveAddress("")
                sharedPreferences.setAddressId("")
                MainApplication.address = null
            } else {
                // Both values come from the picker's extras: "SelectedAddress" as an AddressModel
                // and "ADDRESS_ID" converted with toString.
                selectedAddress =
                    data.extras?.get("SelectedAddress") as AddressModel?
                addressId = data.extras?.get("ADDRESS_ID").toString()
                ViewUtil().setVisible(findViewById(R.id.addressType))
                ViewUtil().setVisible(findViewById(R.id.name))
                ViewUtil().setVisible(findViewById(R.id.address))
                ViewUtil().setVisible(findViewById(R.id.mobile))
                findViewById<TextView>(R.id.addressType).text = selectedAddress?.address_type
                findViewById<TextView>(R.id.name).text = selectedAddress?.name
                findViewById<TextView>(R.id.address).text =
                    "${selectedAddress?.landmark}, ${selectedAddress?.street}, ${selectedAddress?.city}, ${selectedAddress?.country}, \nPin Code : ${selectedAddress?.zip}"
                findViewById<TextView>(R.id.mobile).text =
                    "+91 ${selectedAddress?.mobile}"
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Buy-now coupon check: sends "buynow", the product id, the typed code and the current
     * quantity. Success stores the code and discount_price and re-renders through updateLayout.
     * Failure clears both and re-renders with 0.
     */
    private fun applyCouponForBuyNow() {
        showLoading()
        val coupon = findViewById<EditText>(R.id.coupon).text.toString()
        val userId = "Bearer ${sharedPreferences.getAccesToken}"
        val intent = "buynow"
        val productId = receivedData!!.id.toString()
        val qty = quantity.toString()
        val couponData = findViewById<EditText>(R.id.coupon).text.toString()
        val mResult = this.mAddToCartViewModel.applyCoupon(
            userId,
            intent,
            productId,
            couponData,
            qty
        )
        mResult?.observe(this, Observer { response ->
            hideLoading()
            // The stack frame is used only to tag the log entry.
            val st = Thread.currentThread().stackTrace[2]
            Log.d(TAG, "CheckoutActivity{} : applyCouponForBuyNow() >> [line ${st.lineNumber}] :: Coupon Response : $response")
            if (response != null) {
                Log.d("iv_promo_code", "observe not null")
                if (response.success) {
                    Log.d("iv_promo_code", "success")
                    // The code is read from the field when the response arrives, so text edited
                    // while the request is pending is what gets stored.
                    couponCode = findViewById<EditText>(R.id.coupon).text.toString()
                    Log.d("iv_promo_code", "" + couponCode)
                    Toast.makeText(this@CheckoutActivity, response.message, Toast.LENGTH_SHORT)
                        .show()
                    findViewById<LinearLayout>(R.id.couponResultView).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.couponResult).text =
                        response.data!!.description
                    findViewById<TextView>(R.id.discountAmount).text =
                        Util().concatCurrency(response.data!!.discount_price)
                    // These two views get discounted_price, but updateLayout below rewrites
                    // tv_price with totalPayAmount and totalAmount with amount.
                    findViewById<TextView>(R.id.tv_price).text =
                        Util().concatCurrency(response.data!!.discounted_price.toString())
                    findViewById<TextView>(R.id.totalAmount).text =
                        Util().concatCurrency(response.data!!.discounted_price.toString())


                    // discount_price is a string parsed with toFloat, and non-numeric text throws.
                    // With "50" and the numbers from updateLayout's example, the payable total
                    // becomes 486.
                    discount = response.data!!.discount_price!!.toFloat()
                    updateLayout(receivedData!!, quantity, discount)

                } else {
                    Toast.makeText(this@CheckoutActivity, response.message, Toast.LENGTH_LONG)
                        .show()
                    findViewById<LinearLayout>(R.id.couponResultView).visibility = View.GONE
                    findViewById<TextView>(R.id.couponResult).text = ""
                    findViewById<TextView>(R.id.discountAmount).text =
                        "-- --"
                    // updateLayout below rewrites both of these views from the recomputed totals.
                    findViewById<TextView>(R.id.tv_price).text =
                        Util().concatCurrency(getAmount().toString())
                    findViewById<TextView>(R.id.totalAmount).text =
                        Util().concatCurrency(getAmount().toString())
                    discount = 0.0F
                    couponCode = null
                    updateLayout(receivedData!!, quantity, discount)
                }
            } else {
                Log.d("iv_promo_code", "observe null")
            }
        })
    }

    /**
     * Cart coupon check: sends "cart" with a null product id and quantity. Success and failure are
     * handled as in applyCouponForBuyNow, but re-render through updateCartLayout.
     */
    private fun applyCouponForCart() {
        showLoading()
        val couponData = findViewById<EditText>(R.id.coupon)
        val userId = "Bearer ${sharedPreferences.getAccesToken}"
        val intent = "cart"
        val productId = null
        val qty = null
        val mResult = this.mAddToCartViewModel.applyCoupon(
            userId,
            intent,
            productId,
            couponData.text.toString(),
            qty
        )
        // Here hideLoading runs even when the response is null, unlike in the cart loader.
        mResult?.observe(this, Observer { response ->
            hideLoading()
            if (response != null) {
                Log.d("iv_promo_code", "observe not null")
                if (response.success) {
                    Log.d("iv_promo_code", "success")
                    couponCode = findViewById<EditText>(R.id.coupon).text.toString()
                    Toast.makeText(this@CheckoutActivity, response.message, Toast.LENGTH_SHORT)
                        .show()
                    findViewById<LinearLayout>(R.id.couponResultView).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.couponResult).text =
                        response.data!!.description
                    findViewById<TextView>(R.id.discountAmount).text =
                        Util().concatCurrency(response.data!!.discount_price)

                    // updateCartLayout then recomputes the payable total with this discount. For
                    // example, amount 250, taxes 22.5 and discount 25 give 247.5.
                    discount = response.data!!.discount_price!!.toFloat()
                    updateCartLayout()

                } else {
                    Toast.makeText(this@CheckoutActivity, response.message, Toast.LENGTH_LONG)
                        .show()
                    findViewById<LinearLayout>(R.id.couponResultView).visibility = View.GONE
                    findViewById<TextView>(R.id.couponResult).text = ""
                    findViewById<TextView>(R.id.discountAmount).text =
                        "-- --"
                    // updateCartLayout below rewrites tv_price but leaves totalAmount as set here.
                    findViewById<TextView>(R.id.tv_price).text =
                        Util().concatCurrency(getAmount().toString())
                    findViewById<TextView>(R.id.totalAmount).text =
                        Util().concatCurrency(getAmount().toString())
                    discount = 0.0F
                    couponCode = null
                    updateCartLayout()
                }
            } else {
                Log.d("iv_promo_code", "observe null")
            }
        })
    }

    /**
     * Cart mode reloads on every resume, while buy-now keeps the state it holds on the device. The
     * menu badges are rebuilt in both modes.
     */
    override fun onResume() {
        super.onResume()
        if (receivedData == null) {
            loadAllCartItemsList()
        }
        invalidateOptionsMenu()
    }

    /**
     * Each server call shows the dialog before the request and hides it inside its observer, so
     * the two calls are always used as a pair.
     */
    fun showLoading() {
        progressDialog!!.show()
    }

    fun hideLoading() {
        progressDialog!!.dismiss()
    }
}
