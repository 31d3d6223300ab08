/*
 * Shows one product and lets the user change the quantity, buy it, add it to the cart, toggle it
 * in the wishlist, read and post reviews, and ask for a room-decor callback. onCreate binds the
 * views, creates the view models and reads the product from the "Selected_Item" extra. It starts
 * the related-products request, then fills the screen through updateUi, which also starts the
 * first review load. Button clicks all arrive in onClick and are told apart by view id; the
 * quantity buttons keep productQutPrice up to date for the buy-now branch. receivedData is the
 * state most handlers read, and the wishlist branch changes its wishlist_id.
 */
package com.elrino.ui.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.adapter.recycler.ProductDetailReviewRatingAdapter
import com.elrino.adapter.recycler.ProductImageRecyclerAdapter
import com.elrino.adapter.recycler.ProductPopupImageRecyclerAdapter
import com.elrino.adapter.recycler.ProductRecyclerAdapter
import com.elrino.adapter.recycler.RecentlyViewedAdapter
import com.elrino.data.model.ReviewRatingItem
import com.elrino.data.model.product.ProductItem
import com.elrino.data.model.product.ProductItemsResponse
import com.elrino.data.response.wishlist.WishlistDataItem
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import com.elrino.ui.BaseActivity
import com.elrino.ui.dialog_fragment.PackageProductDialogFragment
import com.elrino.utils.LoginAlertDialog
import com.elrino.utils.NetworkStatus
import com.elrino.utils.PriceUtils
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.utils.reviewratings.BarLabels
import com.elrino.utils.reviewratings.RatingReviews
import com.elrino.viewmodel.AddToCartViewModel
import com.elrino.viewmodel.RecentlyViewedProductsViewModel
import com.elrino.viewmodel.ReviewListViewModel
import com.elrino.viewmodel.WishlistViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own click listener and also the listener for the image, recently viewed,
 * related product and review adapters, so their callbacks land in the override methods below.
 */
class BuyProductActivity : BaseActivity(), View.OnClickListener,
    ProductImageRecyclerAdapter.ProductImageRecyclerAdapterListener,
    RecentlyViewedAdapter.RecentlyViewedItemAdapterListener,
    ProductRecyclerAdapter.ProductRecyclerAdapterListener,
    ProductDetailReviewRatingAdapter.ProductDetailReviewRatingAdapterListener {


    /**
     * Log tag built from the class's simple name and used by the debug lines below.
     */
    private val TAG = BuyProductActivity::class.java.simpleName
    /**
     * The view models are created in onCreate with AndroidViewModelFactory.create, which builds a
     * new instance on each call instead of fetching one from a ViewModelStore, so each belongs
     * only to this activity instance.
     */
    private lateinit var mRecentlyViewedProductsViewModel: RecentlyViewedProductsViewModel
    lateinit var mWishlistViewModel: WishlistViewModel
    private lateinit var mAddToCartViewModel: AddToCartViewModel
    /**
     * Holds the last value pushed by the NetworkStatus observer. It starts false, so add-to-cart
     * reports no connection until the observer reports true.
     */
    private var isInternetConnected = false
    /**
     * Assigned only in onCreate, so getRelatedProducts uses the token as it was when the screen
     * opened. The click handlers read the token again from sharedPreferences each time.
     */
    private var accessToken: String? = null
    private var wishlistReceivedData: WishlistDataItem? = null

    private lateinit var productItemImageRecycler: RecyclerView
    private lateinit var productRecycler: RecyclerView
    lateinit var sharedPreferences: SharedPrefManager

    private lateinit var mToolbar: Toolbar
    private lateinit var mToolbarTitle: TextView
    private lateinit var productName: TextView
    private lateinit var productPrice: TextView
    private lateinit var productDescription: TextView
    private lateinit var expLayout: RelativeLayout
    private lateinit var relatedProductText: TextView


    private lateinit var buyNowButton: MaterialButton
    private lateinit var addToCartButton: MaterialButton
    private lateinit var addToWishlist: ImageButton
    private lateinit var productQuantity: TextView
    /**
     * Line total for the chosen quantity, written only by the quantity buttons as unit price times
     * quantity. It stays null until one of them is pressed, and a price that does not parse as a
     * float leaves the previous value in place.
     */
    private var productQutPrice: Float? = null
    private lateinit var productQuantityInc: MaterialButton
    private lateinit var productQuantityDec: MaterialButton


    /**
     * The product shown here, taken from the "Selected_Item" extra and null when the screen opens
     * without it. The wishlist branch of onClick sets wishlist_id to "0" after an add and to null
     * after a delete, and that field decides which call the next tap makes.
     */
    var receivedData: ProductItem? = null
    private lateinit var plusButton: ImageButton
    /**
     * Assigned only when related products load with at least one item. onProductRecyclerItemSelect
     * pushes updated data into it after a wishlist add.
     */
    var adapterProduct: ProductRecyclerAdapter? = null
    var fromHour = 0
    var fromMinute = 0
    /**
     * Mirrors the visibility of expLayout. It starts false, so the first plus tap makes the
     * section visible.
     */
    private var isLayoutExpend = false
    lateinit var reviewListViewModel: ReviewListViewModel
    /**
     * Created in onCreate. getReviewData shows it and dismisses it only when its observer receives
     * a response.
     */
    var progressDialog: Dialog? = null


    /**
     * Binds the layout's views to the lateinit fields. It must run after setContentView and before
     * any of these fields is read, or the lateinit access throws.
     */
    private fun initializedActivityView() {
        expLayout = findViewById(R.id.exp_layout)
        plusButton = findViewById(R.id.ib_plus)
        productRecycler = findViewById(R.id.recycler_product)
        relatedProductText = findViewById(R.id.tvRelatedProductText)

        productItemImageRecycler = findViewById(R.id.product_image_recyclerView)
        mToolbar = findViewById(R.id.product_toolbar)
        buyNowButton = findViewById(R.id.btn_buy_now)
        addToCartButton = findViewById(R.id.btn_add_to_cart)
        addToWishlist = findViewById(R.id.btn_add_to_wishlist)
        productQuantity = findViewById(R.id.tvProductQti)
        productQuantityInc = findViewById(R.id.BtnProductQtiInc)
        productQuantityDec = findViewById(R.id.BtnProductQtiDec)
        mToolbarTitle = findViewById(R.id.tv_product_name)
        productName = findViewById(R.id.tv_product_main_name)
        productPrice = findViewById(R.id.tv_prod_price_tag)
        productDescription = findViewById(R.id.productDescription)


    }


    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_product)
        initializedActivityView()
        // This has to come before updateUi, because updateUi calls getReviewData, which shows this
        // dialog through !!.
        progressDialog = Util().showPopupProgressSpinner(this)
        // The toolbar's own title is cleared before it becomes the action bar; the product name is
        // shown in mToolbarTitle instead.
        mToolbar.title = ""
        setSupportActionBar(mToolbar)
        // Shows the up arrow; the navigation listener set further down sends it to onBackPressed.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Connectivity is observed for this activity's lifecycle. Each update refreshes
        // isInternetConnected, and every update that reports no connection shows a long toast.
        NetworkStatus(this).observe(this, { isConnected ->

            isInternetConnected = isConnected
            if (!isConnected) {
                Toast.makeText(
                    this,
                    getString(R.string.no_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
            }

        })

        mRecentlyViewedProductsViewModel = ViewModelProvider.AndroidViewModelFactory
            .getInstance(this.application)
            .create(RecentlyViewedProductsViewModel::class.java)

        mWishlistViewModel = ViewModelProvider.AndroidViewModelFactory
            .getInstance(this.application)
            .create(WishlistViewModel::class.java)

        mAddToCartViewModel = ViewModelProvider.AndroidViewModelFactory
            .getInstance(this.application)
            .create(AddToCartViewModel::class.java)

        reviewListViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(ReviewListViewModel::class.java)


        sharedPreferences = SharedPrefManager.getInstance(this)
        // The token is read once here for getRelatedProducts, which runs during the extra handling
        // below.
        accessToken = sharedPreferences.getAccesToken
        // The product arrives as the "Selected_Item" extra. It is logged as JSON, cast to
        // ProductItem, and its id starts the related-products request before the screen is filled.
        if (intent.hasExtra("Selected_Item")) {
            val gson = Gson()
            val bundle = intent.extras
            Log.d("checkout", "" + gson.toJson(bundle?.get("Selected_Item")))
            receivedData = bundle?.get("Selected_Item") as ProductItem?
            getRelatedProducts(receivedData!!.id)
            if (receivedData != null) {
                // A non-null wishlist_id marks the product as already wishlisted. The heart is
                // tinted red only when the user is logged in.
                if (receivedData!!.wishlist_id != null) {
                    if(sharedPreferences.getLoginStatus) {
                        addToWishlist.setColorFilter(
                            ContextCompat.getColor(
                                this,
                                R.color.colorRed
                            )
                        )
                    }
                }
            }
        }


        // A "Packages" extra carries a package whose products are listed vertically. Tapping one
        // of them reaches onRecentlyViewedRecyclerItemSelectListener, which opens it in a dialog
        // fragment.
        if (intent.hasExtra("Packages")) {
            var data = intent.getParcelableExtra<ProductItem>("Packages")
            var productList = data.products

            var mRecyclerView = findViewById<RecyclerView>(R.id.allProductsOfPackage)

            mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            mRecyclerView.adapter = RecentlyViewedAdapter(productList, this)

        }
        // updateUi fills in the text, prices, images and review summary, and it also starts the
        // first review load.
        if (receivedData != null)
            updateUi(receivedData!!)

        mToolbar.setNavigationOnClickListener { onBackPressed() }

        // A non-blank token is sent as a Bearer header; a missing or blank one sends null. For
        // example, token abc is sent as "Bearer abc".
        val token = sharedPreferences.getAccesToken
        if (receivedData != null) {
            val accessToken = if (!token.isNullOrBlank()) {
                "Bearer $token"
            } else {
                null
            }
            // The outcome of saving the view is only logged; success, failure and a null response
            // all leave the screen unchanged.
            mRecentlyViewedProductsViewModel.saveRecentlyViewedProducts(
                accessToken,
                receivedData!!.id
            )?.observe(this, { response ->
                if (response != null) {
                    if (response.success) {
                        val data = response.data
                        Log.d(
                            TAG,
                            "BuyProductActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Recently Viewed Products Saved => id : ${data?.id}"
                        )
                    } else {
                        Log.d(
                            TAG,
                            "BuyProductActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Not Success"
                        )
                    }
                } else {
                    Log.d(
                        TAG,
                        "BuyProductActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Null"
                    )
                }
            })
        }



        /*onclick*/
        plusButton.setOnClickListener(this)
        // These buttons, together with plusButton above, all route to onClick, which chooses the
        // action by view id.
        addToWishlist.setOnClickListener(this)
        buyNowButton.setOnClickListener(this)
        addToCartButton.setOnClickListener(this)
        productQuantityInc.setOnClickListener(this)
        productQuantityDec.setOnClickListener(this)

        // Opens the full review list, passing the id as a string and the whole product.
        // receivedData must be set here, or the !! throws.
        findViewById<MaterialCardView>(R.id.allReviewLayout).setOnClickListener {
            val intent = Intent(this, ReviewListActivity::class.java)
            intent.putExtra("product_id", receivedData!!.id.toString())
            intent.putExtra("product_data", receivedData)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        // Only logged-in users can write a review; guests get the login prompt. updateUi shows
        // this link only when the product allows reviews.
        findViewById<TextView>(R.id.sendRating).setOnClickListener {
            if (sharedPreferences.getLoginStatus) {
                showDialogReview()
            } else {
                LoginAlertDialog.showLoginAlertDialog(this, null)
            }
        }

        // updateUi makes this button visible only for room_decor products. It opens the callback
        // request form.
        findViewById<MaterialButton>(R.id.callBack).setOnClickListener {
            roomDecorDialoge()

        }

    }


    /**
     * invalidateOptionsMenu rebuilds the options menu each time the screen becomes visible, so it
     * reflects the current state. The product log runs only when a product was received.
     */
    override fun onStart() {
        super.onStart()
        invalidateOptionsMenu()
        if (receivedData != null)
            Log.d(
                TAG,
                "BuyProductActivity{} : onStart() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Received Data : ${receivedData}"
            )
    }

    /**
     * Fills the screen from one product and sets the app-wide MainApplication.currency before any
     * price is formatted. It ends by loading the first page of reviews, so it must run after
     * progressDialog exists.
     */
    @SuppressLint("SetTextI18n")
    fun updateUi(receivedData: ProductItem) {
        mToolbarTitle.text = receivedData.name
        productName.text = receivedData.name
        MainApplication.currency = receivedData.currency
        // Room decor products show the starting-from text followed by the sale price with
        // currency. The quantity, cart and buy controls are hidden and the callback button is
        // shown in their place.
        if (receivedData.type == "room_decor"){
            productPrice.text = getString(R.string.starting_from)+" "+Util().concatCurrency(receivedData.sale_price)
            findViewById<LinearLayout>(R.id.increamentDicriment).visibility = View.GONE
            findViewById<MaterialButton>(R.id.btn_add_to_cart).visibility = View.GONE
            findViewById<MaterialButton>(R.id.btn_buy_now).visibility = View.GONE
            findViewById<MaterialButton>(R.id.callBack).visibility = View.VISIBLE
        }
        else
        PriceUtils.setProductPrice(productPrice,null,receivedData.price!!,receivedData.sale_price,receivedData.display_sale_price!!,false)
        productDescription.text = receivedData.description ?: "No Description"

        // With no ratings, the bars are built with a total of 0 and five zero counts, so they show
        // empty. With ratings, only the average is written here, and the bars are drawn later by
        // getReviewData.
        if (receivedData.rating_count > 0) {
            findViewById<TextView>(R.id.ratings).text = receivedData.ratings.toString()
        } else {
            findViewById<TextView>(R.id.ratings).text = receivedData.ratings.toString()
            findViewById<RatingReviews>(R.id.rating_reviews).createRatingBars(
                0,
                BarLabels.STYPE1,
                colors,
                intArrayOf(0, 0, 0, 0, 0)
            )
        }
        // For example, rating_count 12 and review_count 4 give "12 ratings and 4 reviews".
        // getReviewData may overwrite this text once reviews arrive.
        findViewById<TextView>(R.id.reviewRating).text =
            receivedData.rating_count.toString() + " ratings and " + receivedData.review_count + " reviews"
        // The adapter takes an ArrayList, so medias is cast to one. The same adapter reports zoom
        // taps back to onImageZoomButtonClicked.
        val adapter = ProductImageRecyclerAdapter(
            receivedData.medias as ArrayList<String>,
            this
        )
        productItemImageRecycler.adapter = adapter
        // Only the layout manager is set here; the review adapter is attached later, inside
        // getReviewData's observer.
        findViewById<RecyclerView>(R.id.ratingReviewList).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // can_review decides whether the write-review link appears at all; its click handler still
        // checks the login state.
        if (receivedData.can_review) {
            findViewById<TextView>(R.id.sendRating).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.sendRating).visibility = View.GONE
        }
        // The first review page loads here. onResume also loads reviews, so opening the screen
        // starts two loads.
        getReviewData(0, receivedData.id.toString())


    }

    /**
     * One handler for every button registered with this activity, chosen by view id; an id without
     * a branch does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Both quantity buttons reset the buy label, which clears an earlier out-of-stock
            // text. If the quantity text is not a number, nothing else changes. For example,
            // quantity 2 and price "150.0" become 3 and 450.0.
            R.id.BtnProductQtiInc -> {

                buyNowButton.text = getString(R.string.buy_now)
                val qti = productQuantity.text.toString().toIntOrNull()
                if (qti != null) {
                    productQuantity.text = (qti + 1).toString()
                    val price = receivedData?.price?.toFloatOrNull()
                    if (price != null)
                        productQutPrice = price * (qti + 1)
                }
            }
            R.id.BtnProductQtiDec -> {
                buyNowButton.text = getString(R.string.buy_now)

                val qti = productQuantity.text.toString().toIntOrNull()
                if (qti != null) {
                    // The quantity cannot go below 1: at 1 a toast is shown and the handler
                    // returns before anything changes. For example, 3 with price "150.0" becomes 2
                    // and 300.0.
                    if (qti == 1) {
                        Toast.makeText(this, getString(R.string.no_more_product_dec), Toast.LENGTH_SHORT).show()
                        return
                    }
                    productQuantity.text = (qti - 1).toString()
                    val price = receivedData?.price?.toFloatOrNull()
                    if (price != null)
                        productQutPrice = price * (qti - 1)
                }
            }
            R.id.btn_buy_now -> {
                Log.d("receivedData!!.quantity!!", "" + receivedData!!.quantity!!)
                // The stock check compares the available quantity with the chosen one, and both
                // must be valid for the !! and toInt. For example, stock 5 against a chosen 6 only
                // changes the button label to out of stock.
                if (receivedData!!.quantity!! >= productQuantity.text.toString().toInt()) {
                    val token = sharedPreferences.getAccesToken
                    // Only a non-blank token goes on to checkout; a missing or blank token shows
                    // the login prompt.
                    if (!token.isNullOrBlank()) {
                        val qti = productQuantity.text.toString()
                        receivedData?.itemQuantity = qti.toInt()
                        val intent = Intent(this, CheckoutActivity::class.java)
                        // A copy carries the line total as its price, so receivedData keeps the
                        // unit price; with no quantity button pressed the line is one unit.
                        intent.putExtra("send_item", receivedData?.copy(price = productQutPrice?.toString() ?: receivedData?.price))
                        startActivity(intent)
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    } else {
                        LoginAlertDialog.showLoginAlertDialog(this, null)
                    }

                } else {
                    buyNowButton.text = getString(R.string.out_of_stock)

                }
            }
            // The heart acts as a toggle driven by receivedData.wishlist_id: null means add and
            // any other value means delete. Users without a token get the login prompt.
            R.id.btn_add_to_wishlist -> {
                val token = sharedPreferences.getAccesToken
                if (!token.isNullOrBlank()) {
                    if (receivedData != null) {
                        if (receivedData!!.wishlist_id == null) {
                            val accessToken = "Bearer $token"
                            // Every non-null response is treated as done. The count goes into
                            // MainApplication and preferences, wishlist_id becomes "0" so the next
                            // tap deletes, the menu is rebuilt and the heart turns red. A null
                            // response only shows a network-issue toast.
                            mWishlistViewModel.addToWishlistData(accessToken, receivedData!!.id)
                                ?.observe(this, { response ->
                                    if (response != null) {
                                        if (response.data != null) {
                                            MainApplication.wishListCount =
                                                response.data!!.wishlist_count
                                        }
                                        sharedPreferences.saveWishCount(MainApplication.wishListCount)
                                        receivedData!!.wishlist_id = "0"
                                        invalidateOptionsMenu()
                                        findViewById<ImageButton>(R.id.btn_add_to_wishlist).setColorFilter(
                                            ContextCompat.getColor(
                                                this,
                                                R.color.colorRed
                                            )
                                        )

                                        Log.d(
                                            TAG,
                                            "CheckoutActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Success"
                                        )

                                        Toast.makeText(
                                            this,
                                            response.message,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        Log.d(
                                            TAG,
                                            "CheckoutActivity{} : onOptionsItemSelected() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: ${response.message}"
                                        )
                                    } else {
                                        Toast.makeText(
                                            this,
                                            getString(R.string.network_issue),
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                        Log.d(
                                            TAG,
                                            "CheckoutActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response null"
                                        )
                                    }
                                })
                        } else {
                            val accessToken = "Bearer $token"
                            // The delete path mirrors the add path: wishlist_id goes back to null
                            // so the next tap adds again, and the heart returns to the gray tint.
                            mWishlistViewModel.deleteWishlistData(accessToken, receivedData!!.id)
                                ?.observe(this, { response ->
                                    if (response != null) {
                                        Log.d(
                                            TAG,
                                            "WishlistActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Success"
                                        )
                                        if (response.data != null) {
                                            MainApplication.wishListCount =
                                                response.data!!.wishlist_count
                                        }
                                        sharedPreferences.saveWishCount(MainApplication.wishListCount)
                                        receivedData!!.wishlist_id = null
                                        invalidateOptionsMenu()
                                        Toast.makeText(
                                            this,
                                            response.message,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        findViewById<ImageButton>(R.id.btn_add_to_wishlist).setColorFilter(
                                            ContextCompat.getColor(
                                                this,
                                                R.color.colorBlackGray
                                            )
                                        )
                                    } else {
                                        Toast.makeText(
                                            this,
                                            getString(R.string.network_issue),
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                        Log.d(
                                            TAG,
                                            "WishlistActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response null"
                                        )
                                    }
                                })
                        }
                    }
                } else {
                    LoginAlertDialog.showLoginAlertDialog(this, null)
                }
            }
            R.id.btn_add_to_cart -> {
                val token = sharedPreferences.getAccesToken
                // Adding to the cart needs a connection and a stored token. With no token the user
                // is sent to LoginActivity, while a blank but non-null token reaches addToCart,
                // which shows the login prompt.
                if (isInternetConnected) {
                    if (token != null)
                        receivedData?.let { addToCart(token, it.id) }
                    else {
                        Toast.makeText(
                            this,
                            getString(R.string.you_are_not_login),
                            Toast.LENGTH_LONG
                        ).show()
                        startActivity(Intent(this, LoginActivity::class.java))
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                    }
                } else Toast.makeText(
                    this,
                    getString(R.string.no_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
            }
            // Switches the expandable section between visible and gone and keeps isLayoutExpend in
            // step with it.
            R.id.ib_plus -> {
                if (isLayoutExpend) {
                    isLayoutExpend = false
                    expLayout.visibility = View.GONE
                } else {
                    isLayoutExpend = true
                    expLayout.visibility = View.VISIBLE
                }
            }
            else -> {
            }
        }
    }

    /**
     * Shows the images in a title-less dialog with a transparent background. Next and previous
     * each move one step, taking the first visible item as the current image.
     */
    override fun onImageZoomButtonClicked(imgList: ArrayList<String>) {
        Log.d(
            TAG,
            "BuyProductActivity{} : onImageZoomButtonClicked() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Zoom Button Clicked"
        )
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.popup_img_slider)
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.popupImageRecyclerView)
        val nextButton = dialog.findViewById<ImageButton>(R.id.ib_next)
        val prevButton = dialog.findViewById<ImageButton>(R.id.ib_prev)
        recyclerView.adapter = ProductPopupImageRecyclerAdapter(imgList)

        // Snapping makes each fling settle on a single image, so the first visible position
        // matches the image on screen.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        nextButton.setOnClickListener {
            var position =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            Log.d(
                TAG,
                "BuyProductActivity{} : onImageZoomButtonClicked() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Next Image : ${position}"
            )
            // The bounds checks keep the target inside 0 to itemCount minus 1. For example, with 4
            // images at position 3, next does nothing, and at position 0, previous does nothing.
            if (position < (recyclerView.adapter as ProductPopupImageRecyclerAdapter).itemCount - 1)
                recyclerView.smoothScrollToPosition(++position)
        }
        prevButton.setOnClickListener {
            var position =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            Log.d(
                TAG,
                "BuyProductActivity{} : onImageZoomButtonClicked() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Previous Image : ${position}"
            )
            if (position > 0)
                recyclerView.smoothScrollToPosition(--position)
        }
        dialog.show()
    }

    /**
     * Tapping a product inside a package opens it in PackageProductDialogFragment. The cart and
     * wishlist flags are not read.
     */
    override fun onRecentlyViewedRecyclerItemSelectListener(
        data: ProductItem,
        addToCart: Boolean,
        addToWishlist: Boolean
    ) {
        Log.d(
            TAG,
            "BuyProductActivity{} : onRecentlyViewedRecyclerItemSelectListener() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: DATA : $data"
        )


        val dialogFragment = PackageProductDialogFragment(data)
        dialogFragment.show(
            supportFragmentManager,
            "Package Product DialogFragment"
        )
    }

    /**
     * Handles the heart on a related product: true adds and false deletes, and both need a token.
     * Only the add path marks the row in datalist and refreshes adapterProduct; the delete path
     * updates the count, the menu and a toast.
     */
    override fun onProductRecyclerItemSelect(
        datalist: List<ProductItem>,
        position: Int,
        data: ProductItem,
        addToWishlist: Boolean
    ) {
        val token = sharedPreferences.getAccesToken
        if (addToWishlist) {
            Log.d(
                TAG,
                "BuyProductActivity{} : onProductRecyclerItemSelect() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: AddToWishList Called"
            )
            if (!token.isNullOrBlank()) {

                val accessToken = "Bearer $token"
                mWishlistViewModel.addToWishlistData(accessToken, data.id)
                    ?.observe(this, { response ->
                        if (response != null) {
                            if (response.data != null) {
                                MainApplication.wishListCount = response.data!!.wishlist_count
                            }
                            sharedPreferences.saveWishCount(MainApplication.wishListCount)
                            // The tapped row is marked in the same list the adapter shows, and the
                            // list is then passed back so the row redraws as wishlisted.
                            datalist[position].wishlist_id = "0"
                            adapterProduct!!.updateData(datalist)
                            invalidateOptionsMenu()

                            Log.d(
                                TAG,
                                "CheckoutActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Success"
                            )

                            Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                            Log.d(
                                TAG,
                                "CheckoutActivity{} : onOptionsItemSelected() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: ${response.message}"
                            )
                        } else {
                            Toast.makeText(
                                this,
                                getString(R.string.network_issue),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            Log.d(
                                TAG,
                                "CheckoutActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response null"
                            )
                        }
                    })
            } else {
                LoginAlertDialog.showLoginAlertDialog(this, null)
            }
        } else if (!addToWishlist) {
            if (!token.isNullOrBlank()) {

                val accessToken = "Bearer $token"
                mWishlistViewModel.deleteWishlistData(accessToken, data.id)
                    ?.observe(this, { response ->
                        if (response != null) {
                            Log.d(
                                TAG,
                                "WishlistActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Success"
                            )
                            if (response.data != null) {
                                MainApplication.wishListCount = response.data!!.wishlist_count
                            }
                            sharedPreferences.saveWishCount(MainApplication.wishListCount)
                            invalidateOptionsMenu()
                            Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()


                        } else {
                            Toast.makeText(
                                this,
                                getString(R.string.network_issue),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            Log.d(
                                TAG,
                                "WishlistActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response null"
                            )
                        }
                    })
            } else {
                LoginAlertDialog.showLoginAlertDialog(this, null)
            }
        }
    }

    /**
     * Sends the product id and the quantity text as an Int with a Bearer header. On success the
     * cart count is stored in MainApplication and preferences and the menu is rebuilt. On failure
     * only the server message is toasted, and a null response is ignored.
     */
    private fun addToCart(token: String, id: Int) {
        if (token.isNotBlank()) {
            val accessToken = "Bearer $token"
            mAddToCartViewModel.addToCart(accessToken, id, productQuantity.text.toString().toInt())
                ?.observe(this, { response ->
                    if (response != null) {
                        if (response.success) {
                            if (response.data != null) {
                                MainApplication.cartListCount = response.data!!.cart_count
                            }
                            sharedPreferences.saveCartCount(MainApplication.cartListCount)
                            invalidateOptionsMenu()
                            Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
        } else {
            LoginAlertDialog.showLoginAlertDialog(this, null)
        }
    }

    /**
     * Chooses the authenticated endpoint when accessToken is set and the anonymous one otherwise.
     * If no client or service can be built, call stays null and no request is sent.
     */
    private fun getRelatedProducts(product_id: Int) {
        var call: Call<ProductItemsResponse>? = null
        if (!accessToken.isNullOrEmpty()) {
            ApiClient().getApiClient(this)?.create(ApiInterface::class.java)?.run {
                call = getRelatedProducts("Bearer $accessToken", product_id, 0)
            }
        } else {
            ApiClient().getApiClient(this)?.create(ApiInterface::class.java)?.run {
                call = getRelatedProducts(product_id, 0)
            }
        }



        // Retrofit on Android runs these callbacks on the main thread, so they can change views
        // directly.
        call?.enqueue(object : Callback<ProductItemsResponse> {
            override fun onResponse(
                call: Call<ProductItemsResponse>,
                response: Response<ProductItemsResponse>
            ) {
                // A null body, as with an HTTP error response, leaves the views as they are. A
                // body that is not successful hides the related-products heading.
                when {

                    response.body() != null -> {
                        if (response.body()!!.success) {
                            Log.d(
                                "getRelatedProducts",
                                "Test" + Gson().toJson(response.body()).toString()
                            )
                            // A successful body must carry data, or the !! throws. A null items
                            // list changes nothing.
                            val data = response.body()!!.data!!
                            data.let { displayS ->

                                displayS.items?.let {
                                    // A non-empty list shows the heading and a horizontal row
                                    // whose taps come back to onProductRecyclerItemSelect; an
                                    // empty list hides the heading.
                                    if (it.isNotEmpty()) {
                                        relatedProductText.visibility = View.VISIBLE
                                        adapterProduct =
                                            ProductRecyclerAdapter(it, this@BuyProductActivity)
                                        val mLayoutManager: LinearLayoutManager =
                                            LinearLayoutManager(this@BuyProductActivity)
                                        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                                        productRecycler.layoutManager = mLayoutManager
                                        productRecycler.adapter = adapterProduct
                                    } else {
                                        relatedProductText.visibility = View.GONE

                                    }
                                }
                            }
                        } else {
                            relatedProductText.visibility = View.GONE
                        }
                    }
                }
            }

            // A network or parsing failure hides the heading and logs the error.
            override fun onFailure(call: Call<ProductItemsResponse>, t: Throwable) {
                relatedProductText.visibility = View.GONE
                t.printStackTrace()
                Log.d("response.body()", "Test" + t.localizedMessage)
            }
        })
    }

    /**
     * Builds the review dialog from dialoge_review and fills in the product name and image. Saving
     * is handed to ReviewSubmitClickListener, which receives this activity and the dialog.
     */
    private fun showDialogReview() {
        val alertDialog = AlertDialog.Builder(
            this
        )
        var alertDialogView = alertDialog.setView(
            (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.dialoge_review,
                null
            )
        ).create()
        alertDialogView.window!!.setGravity(Gravity.CENTER)
        alertDialogView.setCanceledOnTouchOutside(true)
        alertDialogView.show()
        // These lookups run after show(), once the dialog has installed its content view. The name
        // and save lookups use ?. so that a missing view is skipped.
        alertDialogView.findViewById<TextView>(R.id.productName)?.text = receivedData!!.name
        Glide.with(alertDialogView.findViewById<ImageView>(R.id.productImage)).asBitmap().load(receivedData!!.media)
            .into(alertDialogView.findViewById<ImageView>(R.id.productImage))


        alertDialogView.findViewById<TextView>(R.id.save)?.setOnClickListener(
            ReviewSubmitClickListener(this, alertDialogView)
        )
    }

    /**
     * Shows the progress dialog and asks the review view model for this product's reviews. The
     * dialog is dismissed only when the observer receives a value, and a response without data
     * changes nothing else.
     */
    fun getReviewData(page: Int, product_id: String) {
        progressDialog!!.show()
        Log.d("getReadData--------", "--")
        val token = "Bearer ${sharedPreferences.getAccesToken}"
        reviewListViewModel.getReviewData(token, product_id, null, 5)?.observe(
            this, { response ->
                Log.d("loadNoti--------", "--" + Gson().toJson(response))
                progressDialog!!.dismiss()
                response?.data?.let { reviewData ->

                    if (reviewData.review_count > 0) {
                        findViewById<TextView>(R.id.reviewRating).text =
                            reviewData.review_count.toString() + " ratings and " + reviewData.review_count.toString() + " reviews"
                        // The bars run from five stars down, so index 0 holds star5 and index 4
                        // holds star1, in the same order as colors. Every count must be present
                        // for the !!. For example, star5 3 and star4 1 give [3, 1, 0, 0, 0].
                        val intArray = IntArray(5)
                        intArray[0] = reviewData.ratingDetails?.get(0)?.star5!!
                        intArray[1] = reviewData.ratingDetails?.get(0)?.star4!!
                        intArray[2] = reviewData.ratingDetails?.get(0)?.star3!!
                        intArray[3] = reviewData.ratingDetails?.get(0)?.star2!!
                        intArray[4] = reviewData.ratingDetails?.get(0)?.star1!!
                        findViewById<RatingReviews>(R.id.rating_reviews).createRatingBars(
                            reviewData.review_count,
                            BarLabels.STYPE1,
                            colors,
                            intArray
                        )
                        findViewById<TextView>(R.id.ratings).text = reviewData.ratings.toString()
                        findViewById<MaterialCardView>(R.id.allReviewLayout).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<MaterialCardView>(R.id.allReviewLayout).visibility = View.GONE

                    }
                    findViewById<RecyclerView>(R.id.ratingReviewList).adapter =
                        ProductDetailReviewRatingAdapter(reviewData.items, this)

                }
            })
    }

    /**
     * One color per bar, from the five-star bar down: the first three bars share a color and the
     * last two each have their own. As a property initializer, it runs when the activity is
     * constructed, so it is ready before updateUi uses it.
     */
    val colors: IntArray = intArrayOf(
        Color.parseColor("#0e9d58"),
        Color.parseColor("#0e9d58"),
        Color.parseColor("#0e9d58"),
        Color.parseColor("#ffc105"),
        Color.parseColor("#d36259")
    )

    override fun onResume() {
        super.onResume()
        // Refreshes reviews each time the screen returns, for example after a review is posted.
        // A screen opened without "Selected_Item" has no product and loads none.
        receivedData?.let { getReviewData(0, it.id.toString()) }
    }

    /**
     * Builds the room-decor callback form on a transparent window and pre-fills the name, phone
     * and email from stored profile values. The two time fields and the send button are handled by
     * separate listener classes, each given this activity and the dialog.
     */
    private fun roomDecorDialoge() {
        val alertDialog = AlertDialog.Builder(this)

        var alertDialogView = alertDialog.setView(
            (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.dialog_roomdecor,
                null
            )
        ).create()
        alertDialogView.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialogView.window!!.setGravity(Gravity.CENTER)
        alertDialogView.setCanceledOnTouchOutside(true)
        alertDialogView.show()

        alertDialogView.findViewById<TextInputEditText>(R.id.name)
            ?.setText(sharedPreferences.getUserName)
        alertDialogView.findViewById<TextInputEditText>(R.id.mobile)
            ?.setText(sharedPreferences.getLoginPhone)
        alertDialogView.findViewById<TextInputEditText>(R.id.email)
            ?.setText(sharedPreferences.getEmail)
        // Both time fields react to touch rather than click, each through its own listener class.
        alertDialogView.findViewById<TextInputEditText>(R.id.calltime)
            ?.setOnTouchListener(RoomDecorTouchListener(this, alertDialogView))
        alertDialogView.findViewById<TextInputEditText>(R.id.calltime1)
            ?.setOnTouchListener(RoomDecorAltTouchListener(this, alertDialogView))
        alertDialogView.findViewById<TextView>(R.id.sendRequest)?.setOnClickListener(
            RoomDecorSubmitClickListener(this, alertDialogView)
        )

    }

    /**
     * An overload that takes a review item; its body is empty, so a selection arriving here has no
     * effect on this screen.
     */
    override fun onRecentlyViewedRecyclerItemSelectListener(data: ReviewRatingItem) {
    }

}
