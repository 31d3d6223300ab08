/*
 * Shows one scrolling list whose content depends on which Intent extras started the screen:
 * products for a section, a search label or a category, the recently viewed products, communities
 * or partners. Product loads go through HomeViewModel, RecentlyViewedProductsViewModel,
 * CommunityEventViewModel or a direct Retrofit call. Each result is drawn into the same
 * RecyclerView: a two-column grid for products and a vertical list for the others, with an
 * empty-state layout swapped in when there are no items. The sort dialog and FilterActivity write
 * into shared filter fields, and applyFilter then re-runs whichever product loader matches the
 * current state. Cart and wishlist callbacks from the adapter post to the server with a Bearer
 * token, update the global counts in MainApplication, save them to preferences and rebuild the
 * options menu.
 */
package com.elrino.ui.activity

import android.app.ActivityOptions
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrino.MainApplication
import com.elrino.R
import com.elrino.adapter.recycler.AllProductRecyclerAdapter
import com.elrino.adapter.recycler.CommunityMoreAdapter
import com.elrino.adapter.recycler.PartnerMoreAdapter
import com.elrino.adapter.recycler.RecentlyViewedAdapter
import com.elrino.data.model.PartnersItem
import com.elrino.data.model.PartnersResponse
import com.elrino.data.model.product.Category
import com.elrino.data.model.product.PriceRange
import com.elrino.data.model.product.ProductItem
import com.elrino.data.model.product.ProductItemsResponse
import com.elrino.data.response.AddToCartItemsResponse
import com.elrino.data.response.CommunityDataItem
import com.elrino.data.response.CommunityResponse
import com.elrino.data.response.wishlist.WishlistData
import com.elrino.data.response.wishlist.WishlistResponse
import com.elrino.demo.RecentlyViewedProductListData
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import com.elrino.ui.BaseActivity
import com.elrino.ui.dialog_fragment.SortBottomSheetDialog
import com.elrino.utils.FilterSharedPreferencesManager
import com.elrino.utils.LoginAlertDialog
import com.elrino.utils.NetworkStatus
import com.elrino.utils.NetworkUtils
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.AddToCartViewModel
import com.elrino.viewmodel.CommunityEventViewModel
import com.elrino.viewmodel.HomeViewModel
import com.elrino.viewmodel.RecentlyViewedProductsViewModel
import com.elrino.viewmodel.WishlistViewModel
import com.google.android.material.button.MaterialButton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements five listener interfaces, so the product, recently viewed, community and partner
 * adapters and the sort bottom sheet all report clicks and choices back into this one activity,
 * which then starts the next screen or reloads data.
 */
class AllProductActivity : BaseActivity(),
    AllProductRecyclerAdapter.AllProductRecyclerListener,
    RecentlyViewedAdapter.RecentlyViewedItemAdapterListener,
    CommunityMoreAdapter.CommunityMoreAdapterListener,
    PartnerMoreAdapter.PartnerMoreAdapterMoreAdapterListener,
    SortBottomSheetDialog.SortBottomSheetDialogListener {

    /**
     * All lateinit view fields are bound in initializedActivityView, which onCreate calls after
     * setContentView; reading any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mToolbar: Toolbar
    private lateinit var mToolbarTitle: TextView
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Copied from the "sectionName" extra and passed with !! to getAllData, so getAllData may only
     * run when this extra was present; applyFilter and onCreate both check hasExtra before calling
     * it.
     */
    private var sectionName: String? = null
    /**
     * Shown as the toolbar title, and compared with "Packages" in onAllProductRecyclerItemClick to
     * decide whether the detail screen gets an extra "Packages" entry.
     */
    private var titleName: String? = null
    private lateinit var mRecyclerAdapter: AllProductRecyclerAdapter
    /**
     * Price bounds reported by the last product response; they are only forwarded to
     * FilterActivity as "MinPriceRange" and "MaxPriceRange" and never sent back in a query.
     */
    private var minPriceRange: String? = null
    private var maxPriceRange: String? = null
    /**
     * Discount chosen in FilterActivity; null means no discount filter, and it is sent with every
     * section, search and category query.
     */
    private var filterDiscount: String? = null
    /**
     * Read once in onCreate; the cart, wishlist and loader methods read the token again from
     * SharedPrefManager, so a login made while this screen is open is still picked up by them.
     */
    private var accessToken: String? = null


    private val TAG: String = AllProductActivity::class.java.simpleName
    private lateinit var sharedPreferences: SharedPrefManager
    /**
     * Facet lists from the most recent product response, handed to FilterActivity so it can offer
     * choices. The loaders fill them with `as ArrayList` casts, so the parsed lists must be
     * ArrayList instances or null.
     */
    private var priceRange: ArrayList<PriceRange>? = null
    private var offerList: ArrayList<String>? = null
    private var categoryList: ArrayList<Category>? = null
    private var discountRange: ArrayList<Int>? = null
    /**
     * The filter* fields are the user's current filter; null means "not applied".
     * setDefaultFilterValue resets all of them before a new filter result is read, so any filter
     * missing from that result is cleared.
     */
    private var filterRating: Int? = null
    private var filterMinPriceRange: String? = null
    private var filterMaxPriceRange: String? = null
    private var filterAvailability: String? = null
    /**
     * When non-null, applyFilter loads by category ahead of search and section. FilterActivity can
     * replace it, and onActivityResult falls back to initialCid.
     */
    private var categoryId: Int? = null
    private lateinit var mFilterSharedPreferencesManager: FilterSharedPreferencesManager
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var wishlistViewModel: WishlistViewModel
    private lateinit var mAddToCartViewModel: AddToCartViewModel
    /**
     * Created in onCreate before any loader runs; showLoading and hideLoading dereference it with
     * !!, so they must not be called before that point.
     */
    private var progressDialog: Dialog? = null
    private lateinit var emptyConstraintLayout: ConstraintLayout
    private lateinit var mainConstraintLayout: ConstraintLayout
    private lateinit var sortAndFilterLinearLayout: LinearLayout
    /**
     * Created in onCreate and only exposed through getHandler and setHandler; nothing in this
     * class posts to it.
     */
    private var handler: Handler? = null
    private lateinit var gotoHomeButton: MaterialButton
    /**
     * Set asynchronously by the NetworkStatus observers, so it stays false until the first update
     * arrives. Only the cart and wishlist handlers read it; the loaders call
     * NetworkUtils.isNetworkConnected instead.
     */
    private var isInternetConnected = false
    private lateinit var sortButton: MaterialButton
    private lateinit var filterButton: MaterialButton
    private lateinit var mRecentlyViewedProductsViewModel: RecentlyViewedProductsViewModel
    /**
     * Backing lists for the community and partner adapters. They stay null until the first
     * non-empty page, later pages are appended in place, and they are reset to null when a
     * response comes back null.
     */
    var communityDatalist: MutableList<CommunityDataItem?>? = null
    var partnerDatalist: MutableList<PartnersItem?>? = null
    private lateinit var communityEventViewModel: CommunityEventViewModel
    var communityAdapter: CommunityMoreAdapter? = null
    var partnerAdapter: PartnerMoreAdapter? = null
    /**
     * Category the screen was opened with. onActivityResult restores categoryId from it whenever a
     * filter result leaves the category unset, so filtering stays within the original category.
     */
    private var initialCid: Int? = null

    /**
     * Page numbers passed to getCommunitiesData and getPartnerData on the first load; this class
     * never changes them.
     */
    var pages: Int = 1
    var partnerPages: Int = 1
    /**
     * Request code used when starting FilterActivity; onActivityResult ignores results with any
     * other code.
     */
    private val FILRER_REQUEST_CODE: Int = 1001
    /**
     * Sort key sent with every product query and handed to SortBottomSheetDialog. It starts as
     * "popularity" and is replaced by onSortOptionSelect.
     */
    private var selectedSortOption: String = "popularity"

    /**
     * Binds the views from activity_all_product; it must run after setContentView, or findViewById
     * cannot find these ids.
     */
    private fun initializedActivityView() {
        mToolbar = findViewById(R.id.all_product_toolbar)
        mToolbarTitle = findViewById(R.id.tv_all_product_toolbar_title)
        mRecyclerView = findViewById(R.id.recycler_view_all_product)
        emptyConstraintLayout = findViewById(R.id.emptyConstraintLayout)
        mainConstraintLayout = findViewById(R.id.mainConstraintLayout)
        sortAndFilterLinearLayout = findViewById(R.id.sortAndFilterLinearLayout)
        gotoHomeButton = findViewById(R.id.btn_goto_home)
        sortButton = findViewById(R.id.btnSort)
        filterButton = findViewById(R.id.btnFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_product)

        // Observer bound to this activity's lifecycle; it only copies the connectivity value into
        // isInternetConnected for the cart and wishlist handlers.
        NetworkStatus(this).observe(this, Observer { isConnected ->
            isInternetConnected = isConnected
        })

        sharedPreferences = SharedPrefManager.getInstance(this)
        accessToken = sharedPreferences.getGetAccesToken()
        mFilterSharedPreferencesManager = FilterSharedPreferencesManager.getInstance(this)
        // Clears any filter preferences left by an earlier screen before anything loads; the item
        // clicks and onBackPressed clear them again when the user leaves.
        mFilterSharedPreferencesManager.clearAllFilter()
        initializedActivityView()
        // Starts in the "has content" state; each loader later swaps to the empty layout if its
        // response has no items.
        emptyConstraintLayout.visibility = View.GONE
        mRecyclerView.visibility = View.VISIBLE
        // Must come before the intent checks below, since each loader calls showLoading, which
        // dereferences progressDialog with !!.
        progressDialog = Util().showPopupProgressSpinner(this)
        handler = Handler()

        // Default vertical layout used for communities and partners; the product loaders replace
        // it with a two-column GridLayoutManager, and getMoreData installs its own
        // LinearLayoutManager.
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        mRecyclerView.layoutManager = mLayoutManager

        mToolbar.title = ""
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // HomeViewModel comes from the activity's ViewModelProvider. The other four are built
        // directly with AndroidViewModelFactory.create, which returns a new instance that is not
        // kept in this activity's ViewModelStore, so a configuration change creates them again.
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        mAddToCartViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(this.application)
                .create(
                    AddToCartViewModel::class.java
                )
        wishlistViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(this.application)
                .create(
                    WishlistViewModel::class.java
                )
        mRecentlyViewedProductsViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(this.application).create(
                RecentlyViewedProductsViewModel::class.java
            )

        communityEventViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(this.application).create(
                CommunityEventViewModel::class.java
            )

        // The extra checks are independent, not else-if. An intent carrying several of these keys
        // starts several loads into the same RecyclerView, and whichever response is handled last
        // sets the list.
        if (intent.hasExtra("sectionName")) {
            sortAndFilterLinearLayout.visibility = View.VISIBLE
            sectionName = intent.getStringExtra("sectionName")
            getAllData()
        }

        if (intent.hasExtra("label")) {
            sortAndFilterLinearLayout.visibility = View.VISIBLE
            titleName = intent.getStringExtra("label")
            mToolbarTitle.text = titleName
            // A "label" intent must also carry "type"; both are read with !!, and the same pair is
            // read again by applyFilter when a filter or sort is applied.
            getSearchData(intent.getStringExtra("label")!!, intent.getStringExtra("type")!!)
        }

        // Only sets the title; no load is triggered by this extra alone.
        if (intent.hasExtra("titleName")) {
            titleName = intent.getStringExtra("titleName")
            mToolbarTitle.text = titleName
        }

        //Community section
        if (intent.hasExtra("Community")) {
            // Community and partner lists have no sort or filter bar, so sortAndFilterLinearLayout
            // keeps its layout default for these extras.
            showLoading()
            getCommunitiesData(pages)
        }

        if (intent.hasExtra("Partners")) {
            showLoading()
            getPartnerData(partnerPages)
        }

        // The extra is read through extras.get and cast to Int?, so it must have been put as an
        // Int. The value is copied to initialCid so filter results can fall back to it.
        if (intent.hasExtra("categoryId")) {
            sortAndFilterLinearLayout.visibility = View.VISIBLE
            categoryId = intent.extras?.get("categoryId") as Int?
            initialCid=categoryId
            getCategoryData()
        }

        // Recently viewed products are shown without sort or filter, so the bar is hidden for this
        // mode.
        if (intent.hasExtra("more")) {
            sortAndFilterLinearLayout.visibility = View.GONE
            getMoreData()
        }

        mToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Opens MainActivity and finishes this screen, so Back from home does not return here.
        gotoHomeButton.setOnClickListener {
            val intent =
                Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }

        // The dialog gets the current sort key and this activity as its listener; a choice comes
        // back through onSortOptionSelect, which stores it and reloads.
        sortButton.setOnClickListener {
            // Create an instance of the bottom sheet dialog fragment
            val bottomSheetDialog =
                SortBottomSheetDialog(
                    selectedSortOption,
                    this@AllProductActivity
                )

            // Show the bottom sheet dialog fragment
            bottomSheetDialog.show(
                supportFragmentManager,
                "SortBottomSheetDialog"
            )
        }

        // Sends the facets from the last product response to FilterActivity. Its result comes back
        // to onActivityResult under FILRER_REQUEST_CODE, and the values it returns replace the
        // current filter.
        filterButton.setOnClickListener {
            val intent = Intent(this@AllProductActivity, FilterActivity::class.java)
            intent.putExtra("PriceRange", priceRange)
            intent.putExtra("MinPriceRange", minPriceRange)
            intent.putExtra("MaxPriceRange", maxPriceRange)
            intent.putExtra("DiscountRange", discountRange)
            intent.putExtra("OfferList", offerList)
            intent.putExtra("CategoryList",categoryList)
            startActivityForResult(intent, FILRER_REQUEST_CODE)
        }
    }

    /**
     * Registers a further NetworkStatus observer on each start. It writes the same
     * isInternetConnected field as the one added in onCreate.
     */
    override fun onStart() {
        super.onStart()
        NetworkStatus(this).observe(this, Observer { isConnected ->
            isInternetConnected = isConnected
        })
    }

    /**
     * Opens the product detail screen with a slide animation. ProductItem must implement
     * Parcelable for the cast; filter preferences are cleared first so the next screen starts
     * unfiltered.
     */
    override fun onAllProductRecyclerItemClick(position: Int, data: ProductItem) {
        val buyProductIntent = Intent(this, BuyProductActivity::class.java)
        mFilterSharedPreferencesManager.clearAllFilter()
        buyProductIntent.putExtra(
            "Selected_Item",
            data as Parcelable
        )

        // For a screen titled "Packages" the same item is also sent under the "Packages" key, in
        // addition to "Selected_Item".
        if (titleName == "Packages") {
            buyProductIntent.putExtra("Packages", data as Parcelable)
        }
        val animation = ActivityOptions.makeCustomAnimation(
            this,
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
        startActivity(buyProductIntent, animation.toBundle())
    }

    /**
     * Adds one unit of the product to the server cart. With no connection a toast is shown; with
     * no stored token the login dialog is shown. On a successful response the cart count is
     * updated and saved, and the menu is rebuilt.
     */
    override fun onAllProductRecyclerAddToCart(position: Int, data: ProductItem) {
        val sharedPreferences: SharedPrefManager = SharedPrefManager.getInstance(this)
        val accToken = sharedPreferences.getGetAccesToken()
        /**Add To basket Api call***/
        if (isInternetConnected) {
            // A null or empty token counts as logged out. The wishlist handlers use isNotBlank
            // instead, so a token of only whitespace passes here but not there.
            if (accToken != null && accToken.isNotEmpty()) {
                val addToCartLiveData =
                    mAddToCartViewModel.addToCart(
                        ("Bearer " + accToken), data.id, 1
                    )
                // addToCart may return null, in which case nothing happens and no message is
                // shown. A response with success false is likewise ignored silently.
                if (addToCartLiveData != null) {
                    addToCartLiveData.observe(this, object : Observer<AddToCartItemsResponse?> {
                        override fun onChanged(response: AddToCartItemsResponse?) {
                            if (response != null) {
                                /*** Success response come ****/
                                if (response.success) {
                                    if (response.data!= null) {
                                        // The global count is replaced only when data is present.
                                        // Otherwise the next line saves the previous count again.
                                        MainApplication.cartListCount =
                                            response.data!!.cart_count
                                    }
                                    sharedPreferences.saveCartCount(MainApplication.cartListCount)
                                    // Rebuilds the options menu so it is drawn again with the new
                                    // count.
                                    invalidateOptionsMenu()
                                    Toast.makeText(
                                        this@AllProductActivity,
                                        response.message,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    })
                }
            } else {
                // The activity is passed as both arguments here, while the wishlist handlers pass
                // null as the second argument.
                LoginAlertDialog.showLoginAlertDialog(this, this)
            }
        } else {
            Toast.makeText(
                this,
                getString(R.string.no_internet_connection),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Adds the product to the server wishlist. Unlike the cart handler, any non-null response
     * updates the count and shows the server message, whether or not the request succeeded; a null
     * response shows the network-issue toast.
     */
    override fun onAllProductRecyclerAddToWishlist(
        position: Int,
        data: ProductItem,
        dataType: Int
    ) {
        // Re-binds the shared sharedPreferences field, which holds the same singleton that
        // onCreate already stored there.
        sharedPreferences = SharedPrefManager.getInstance(this)
        val accToken = sharedPreferences.getGetAccesToken()
        if (isInternetConnected) {
            if ((accToken != null) && accToken.isNotBlank()) {
                /***Wishlist data from server api***/
                val addWishlistLiveData =
                    wishlistViewModel.addToWishlistData("Bearer $accToken", data.id)
                if (addWishlistLiveData != null) {
                    addWishlistLiveData.observe(
                        this,
                        Observer<WishlistResponse?> { response ->
                            if (response != null) {
                                // The wishlist count changes only when the response carries data;
                                // the save on the next lines still runs either way.
                                if (response.data != null) {
                                    val data: WishlistData = response.data!!
                                    MainApplication.wishListCount = data.wishlist_count
                                }
                                sharedPreferences.saveWishCount(MainApplication.wishListCount)
                                invalidateOptionsMenu()
                                /*** Response come Server side ****/
                                Toast.makeText(
                                    this@AllProductActivity,
                                    response.message,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()

                            } else {
                                Toast.makeText(
                                    this@AllProductActivity,
                                    getString(R.string.network_issue),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    )
                }
            } else {
                LoginAlertDialog.showLoginAlertDialog(this, null)
            }
        } else {
            Toast.makeText(
                this,
                getString(R.string.no_internet_connection),
                Toast.LENGTH_LONG
            )
                .show()
        }
    }

    /**
     * Mirror of the add handler that calls deleteWishlistData. It reads the token through the
     * sharedPreferences field set in onCreate.
     */
    override fun onAllProductRecyclerRemoveFromWishlist(
        position: Int,
        data: ProductItem,
        dataType: Int
    ) {
        val accToken = sharedPreferences.getGetAccesToken()
        if (isInternetConnected) {
            if ((accToken != null) && accToken.isNotBlank()) {
                /***Wishlist data from server api***/
                val deleteWishlistLiveData =
                    wishlistViewModel.deleteWishlistData(
                        "Bearer $accToken",
                        data.id
                    )

                if (deleteWishlistLiveData != null) {
                    deleteWishlistLiveData.observe(
                        this,
                        Observer<WishlistResponse?> { response ->
                            if (response != null) {
                                if (response.data != null) {
                                    val data: WishlistData = response.data!!
                                    MainApplication.wishListCount = data.wishlist_count
                                }
                                sharedPreferences.saveWishCount(MainApplication.wishListCount)
                                invalidateOptionsMenu()
                                /*** Response come Server side ****/
                                Toast.makeText(
                                    this@AllProductActivity,
                                    response.message,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                                // The log prefix reads the line number from the current thread's
                                // stack trace; index 2 is assumed to be the caller frame.
                                Log.d(
                                    TAG,
                                    ("CheckoutActivity{} : onOptionsItemSelected() >> [line " + Thread.currentThread().stackTrace[2].lineNumber).toString() + "] :: " + response.message
                                )
                            } else {
                                Toast.makeText(
                                    this@AllProductActivity,
                                    getString(R.string.network_issue),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                                Log.d(
                                    TAG,
                                    ("WishlistActivity{} : onCreate() >> [line " + Thread.currentThread().stackTrace[2].lineNumber).toString() + "] :: Response null"
                                )
                            }
                        }
                    )
                }
            } else {
                LoginAlertDialog.showLoginAlertDialog(this, null)
            }
        } else {
            Toast.makeText(
                this,
                getString(R.string.no_internet_connection),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Opens the same detail screen as a product click, using the same extra and animation. It
     * never adds the "Packages" extra, and the two Boolean arguments are not read.
     */
    override fun onRecentlyViewedRecyclerItemSelectListener(
        data: ProductItem,
        addToCart: Boolean,
        addToWishlist: Boolean
    ) {
        val buyProductIntent = Intent(this, BuyProductActivity::class.java)
        mFilterSharedPreferencesManager.clearAllFilter()
        buyProductIntent.putExtra(
            "Selected_Item",
            data as Parcelable
        )
        val animation = ActivityOptions.makeCustomAnimation(
            this,
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
        startActivity(buyProductIntent, animation.toBundle())
    }

    /**
     * Loads recently viewed products for the stored token and shows them in a vertical list with
     * dividers. If items is null, only the loading dialog is hidden and the views keep their
     * current state.
     */
    private fun getMoreData() {
        val sharedPref: SharedPrefManager = SharedPrefManager.getInstance(this)
        val accToken = sharedPref.getGetAccesToken()
        // Checks the connection through NetworkUtils, so this does not depend on the asynchronous
        // isInternetConnected flag.
        if (NetworkUtils.isNetworkConnected(this)) {
            showLoading()
            val getAllProductListResponseLiveData =
                mRecentlyViewedProductsViewModel.getRecentlyViewedProducts(
                    "Bearer $accToken"
                )
            if (getAllProductListResponseLiveData != null) {
                getAllProductListResponseLiveData.observe(
                    this,
                    Observer { response ->
                        if (response != null) {
                            hideLoading()
                            if (response.success) {
                                val data: RecentlyViewedProductListData? = response.data
                                val recentlyViewedProductList = data?.items
                                if (recentlyViewedProductList != null) {
                                    if (!recentlyViewedProductList.isEmpty()) {
                                        mRecyclerView.visibility = View.VISIBLE
                                        emptyConstraintLayout.visibility = View.GONE
                                        val layoutManager = LinearLayoutManager(this)
                                        mRecyclerView.layoutManager = layoutManager
                                        // addItemDecoration adds a new divider each time this
                                        // branch runs; earlier decorations are not removed.
                                        mRecyclerView.addItemDecoration(
                                            DividerItemDecoration(
                                                mRecyclerView.context,
                                                (mRecyclerView.layoutManager as LinearLayoutManager).orientation
                                            )
                                        )
                                        val recyclerViewedAdapter =
                                            RecentlyViewedAdapter(
                                                recentlyViewedProductList,
                                                this@AllProductActivity
                                            )
                                        mRecyclerView.adapter = recyclerViewedAdapter
                                    } else {
                                        // An empty list shows the empty-state layout and hides the
                                        // RecyclerView.
                                        hideLoading()
                                        emptyConstraintLayout.visibility = View.VISIBLE
                                        mRecyclerView.visibility = View.GONE
                                    }
                                }
                            } else {
                                hideLoading()
                            }
                        } else {
                            hideLoading()
                        }
                    }
                )
            }
        } else {
            Toast.makeText(
                this,
                getString(R.string.no_internet_connection),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Loads the products of categoryId through a direct Retrofit call built from ApiClient,
     * sending the current sort and filter values; null filter fields are passed as null arguments.
     * Retrofit delivers enqueue callbacks on the Android main thread, so the views can be touched
     * inside them.
     */
    private fun getCategoryData() {
        showLoading()
        // Detaches the old adapter before the request starts, so stale items are not shown while
        // it runs or if it fails.
        mRecyclerView.adapter = null
        if (NetworkUtils.isNetworkConnected(this)) {
            // With no category nothing is requested, and the loading dialog opened above is closed
            // at once.
            if (categoryId != null) {
                val apiService =
                    ApiClient().getApiClient(applicationContext)?.create(ApiInterface::class.java)
                val getAllProductListResponseLiveData: Call<ProductItemsResponse>? =
                    apiService?.getCategoryPujaItemsList(
                        "Bearer " + sharedPreferences.getGetAccesToken(),
                        categoryId,
                        selectedSortOption,
                        filterRating,
                        filterAvailability,
                        filterMinPriceRange,
                        filterMaxPriceRange,
                        filterDiscount
                    )
                if (getAllProductListResponseLiveData != null) {
                    getAllProductListResponseLiveData.enqueue(object :
                        Callback<ProductItemsResponse?> {
                        override fun onResponse(
                            call: Call<ProductItemsResponse?>,
                            response: Response<ProductItemsResponse?>
                        ) {
                            // A null body (non-2xx or empty response) and onFailure also dismiss
                            // the loading dialog, as a non-null body does.
                            val productItemResponse = response.body()
                            // Unlike getAllData and getSearchData, any non-null body is used here
                            // without checking its success flag.
                            if (productItemResponse != null) {
                                hideLoading()
                                val data = productItemResponse.data
                                // Facets are saved before the items are checked, so the filter
                                // screen reflects this response even when it has no items.
                                priceRange = data?.priceRange as java.util.ArrayList<PriceRange>?
                                minPriceRange = data?.min_price
                                maxPriceRange = data?.max_price
                                discountRange = data?.discountRange as ArrayList<Int>?
                                offerList = data?.offers as ArrayList<String>?
                                categoryList = data?.category as ArrayList<Category>?
                                val getVendorProductItemDataList: List<ProductItem>? =
                                    productItemResponse.data?.items
                                if (getVendorProductItemDataList != null) {
                                    if (!getVendorProductItemDataList.isEmpty()) {
                                        mRecyclerView.visibility = View.VISIBLE
                                        emptyConstraintLayout.visibility = View.GONE
                                        sortAndFilterLinearLayout.visibility = View.VISIBLE
                                        // Products are shown two per row.
                                        val mLayoutManager = GridLayoutManager(this@AllProductActivity,2)
                                        mRecyclerView.layoutManager = mLayoutManager
                                        // The adapter's third argument is 0 here and 1 in
                                        // getAllData and getSearchData; the adapter is given the
                                        // response list itself, cast to ArrayList.
                                        mRecyclerAdapter = AllProductRecyclerAdapter(
                                            this@AllProductActivity,
                                            getVendorProductItemDataList as ArrayList<ProductItem>,
                                            0
                                        )
                                        mRecyclerView.adapter = mRecyclerAdapter
                                    } else {
                                        hideLoading()
                                        mRecyclerView.visibility = View.GONE
                                        // An empty category hides the list and the sort and filter
                                        // bar and shows the empty layout.
                                        emptyConstraintLayout.visibility = View.VISIBLE
                                        sortAndFilterLinearLayout.visibility = View.GONE
                                    }
                                }
                            } else {
                                hideLoading()
                            }
                        }

                        // Network or conversion errors land here: the stack trace is printed, the
                        // dialog is closed and a network-issue toast is shown.
                        override fun onFailure(call: Call<ProductItemsResponse?>, t: Throwable) {
                            t.printStackTrace()
                            hideLoading()
                            Toast.makeText(
                                this@AllProductActivity,
                                getString(R.string.network_issue),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
                }
            } else {
                hideLoading()
            }
        } else {
            hideLoading()
            Toast.makeText(
                this,
                getString(R.string.no_internet_connection),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Loads the products of sectionName through HomeViewModel with the current sort and filter.
     * sectionName must be non-null because of the !!; applyFilter only calls this method when the
     * "sectionName" extra exists.
     */
    private fun getAllData() {
        showLoading()
        mRecyclerView.adapter = null
        val accToken = sharedPreferences.getGetAccesToken()
        if (NetworkUtils.isNetworkConnected(this)) {
            val getAllProductListResponseLiveData =
                homeViewModel.getPujaItemsList(
                    "Bearer $accToken",
                    sectionName!!,
                    selectedSortOption,
                    filterRating,
                    filterAvailability,
                    filterMinPriceRange,
                    filterMaxPriceRange,
                    filterDiscount
                )
            if (getAllProductListResponseLiveData != null) {
                getAllProductListResponseLiveData.observe(
                    this,
                    Observer<ProductItemsResponse?> { productItemResponse ->
                        hideLoading()
                        if (productItemResponse != null) {
                            hideLoading()
                            if (productItemResponse.success) {
                                val data = productItemResponse.data
                                priceRange = data?.priceRange as java.util.ArrayList<PriceRange>?
                                minPriceRange = data?.min_price
                                maxPriceRange = data?.max_price
                                discountRange = data?.discountRange as ArrayList<Int>?
                                offerList = data?.offers as ArrayList<String>?
                                categoryList = data?.category as ArrayList<Category>?
                                val getVendorProductItemDataList: List<ProductItem>? =
                                    productItemResponse.data?.items
                                if (getVendorProductItemDataList != null) {
                                    // This path sets the empty layout and the bar but does not
                                    // change the RecyclerView's own visibility; onCreate left it
                                    // VISIBLE.
                                    if (!getVendorProductItemDataList.isEmpty()) {
                                        emptyConstraintLayout.visibility = View.GONE
                                        sortAndFilterLinearLayout.visibility = View.VISIBLE
                                        val mLayoutManager = GridLayoutManager(this@AllProductActivity,2)
                                        mRecyclerView.layoutManager = mLayoutManager
                                        mRecyclerAdapter = AllProductRecyclerAdapter(
                                            this@AllProductActivity,
                                            getVendorProductItemDataList as ArrayList<ProductItem>,
                                            1
                                        )
                                        mRecyclerView.adapter = mRecyclerAdapter
                                    } else {
                                        hideLoading()
                                        emptyConstraintLayout.visibility = View.VISIBLE
                                        sortAndFilterLinearLayout.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                )
            }
        } else {
            hideLoading()
            Toast.makeText(
                this,
                getString(R.string.no_internet_connection),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Loads search results for the label and type from the launch intent; note the view model
     * receives type before label. It shares the same facet handling and grid layout as getAllData.
     */
    private fun getSearchData(label: String, type: String) {
        showLoading()
        mRecyclerView.adapter = null
        val accToken = sharedPreferences.getGetAccesToken()
        if (NetworkUtils.isNetworkConnected(this)) {
            val getAllProductListResponseLiveData = homeViewModel.getSearchData(
                "Bearer " + accToken,
                type,
                label,
                selectedSortOption,
                filterRating,
                filterAvailability,
                filterMinPriceRange,
                filterMaxPriceRange,
                filterDiscount

            )
            if (getAllProductListResponseLiveData != null) {
                getAllProductListResponseLiveData.observe(
                    this,
                    Observer<ProductItemsResponse?> { productItemResponse ->
                        hideLoading()
                        // A null or unsuccessful response only closes the dialog; the list stays
                        // empty because the adapter was cleared when the load started.
                        if (productItemResponse != null) {
                            if (productItemResponse.success) {
                                val data = productItemResponse.data
                                priceRange = data?.priceRange as java.util.ArrayList<PriceRange>?
                                minPriceRange = data?.min_price
                                maxPriceRange = data?.max_price
                                discountRange = data?.discountRange as ArrayList<Int>?
                                offerList = data?.offers as ArrayList<String>?
                                categoryList = data?.category as ArrayList<Category>?
                                val getVendorProductItemDataList: List<ProductItem>? =
                                    productItemResponse.data?.items
                                if (getVendorProductItemDataList != null) {
                                    if (!getVendorProductItemDataList.isEmpty()) {
                                        mRecyclerView.visibility = View.VISIBLE
                                        emptyConstraintLayout.visibility = View.GONE
                                        sortAndFilterLinearLayout.visibility = View.VISIBLE
                                        val mLayoutManager = GridLayoutManager(this@AllProductActivity,2)
                                        mRecyclerView.layoutManager = mLayoutManager
                                        mRecyclerAdapter = AllProductRecyclerAdapter(
                                            this@AllProductActivity,
                                            getVendorProductItemDataList as ArrayList<ProductItem>,
                                            1
                                        )
                                        mRecyclerView.adapter = mRecyclerAdapter
                                    } else {
                                        // An empty result hides the list and the sort and filter
                                        // bar and shows the empty layout.
                                        mRecyclerView.visibility = View.GONE
                                        emptyConstraintLayout.visibility = View.VISIBLE
                                        sortAndFilterLinearLayout.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                )
            }
        } else {
            hideLoading()
            Toast.makeText(
                this,
                getString(R.string.no_internet_connection),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Both helpers need progressDialog from onCreate; the loaders may call hideLoading more than
     * once for a single response.
     */
    fun showLoading() {
        progressDialog!!.show()
    }

    fun hideLoading() {
        progressDialog!!.dismiss()
    }

    fun getHandler(): Handler? {
        return handler
    }

    fun setHandler(handler: Handler?) {
        this.handler = handler
    }

    /**
     * Filter preferences are cleared after the superclass has handled Back, which normally
     * finishes the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        mFilterSharedPreferencesManager.clearAllFilter()
    }

    /**
     * Opens the community detail screen with the selected item as a Parcelable under
     * "Selected_Item", using the same slide animation as the product clicks.
     */
    override fun onCommunityItemSelect(position: Int, data: CommunityDataItem) {
        val intent = Intent(this, CommunityDetailsActivity::class.java)
        intent.putExtra(
            "Selected_Item",
            data as Parcelable
        )
        val animation = ActivityOptions.makeCustomAnimation(
            this,
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
        startActivity(intent, animation.toBundle())
    }

    /**
     * Opens the partner detail screen, passing the partner under "PartnerData".
     */
    override fun onPartnerMoreAdapterItemSelect(position: Int, data: PartnersItem) {
        val intent = Intent(this, PartnerDetailActivity::class.java)
        intent.putExtra(
            "PartnerData",
            data as Parcelable
        )
        val animation = ActivityOptions.makeCustomAnimation(
            this,
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
        startActivity(intent, animation.toBundle())
    }

    /**
     * Loads communities and either starts a new adapter or appends to the existing list. The page
     * argument is not passed on to getCommunities. An empty page, even after earlier pages were
     * shown, hides the list and shows the empty layout.
     */
    private fun getCommunitiesData(page: Int) {
        showLoading()
        if (NetworkUtils.isNetworkConnected(this)) {
            val getCommunitiesLiveData = communityEventViewModel.getCommunities()
            if (getCommunitiesLiveData != null) {
                getCommunitiesLiveData.observe(
                    this,
                    Observer<CommunityResponse?> { response ->
                        hideLoading()
                        if (response != null) {
                            if (response.data != null) {
                                val dataList = response.data?.items
                                if (dataList != null && dataList.isNotEmpty()) {
                                    mRecyclerView.visibility =
                                        View.VISIBLE
                                    emptyConstraintLayout.visibility =
                                        View.GONE
                                    // The first non-empty response becomes the adapter's backing
                                    // list itself, cast to MutableList, so later addAll calls must
                                    // work on that same object.
                                    if (communityDatalist == null) {
                                        communityDatalist =
                                            response.data?.items as MutableList<CommunityDataItem?>
                                        communityAdapter = CommunityMoreAdapter(
                                            communityDatalist!!,
                                            this@AllProductActivity,
                                            mRecyclerView
                                        )
                                        mRecyclerView.adapter = communityAdapter

                                    } else {
                                        hideLoading()
                                        // Removes the first null entry, if there is one, and then
                                        // notifies a removal at the new size. Example: 10 items
                                        // plus one null gives 11 entries; after removal there are
                                        // 10, and position 10 is reported as removed.
                                        communityDatalist!!.remove(null)
                                        communityAdapter!!.notifyItemRemoved(communityDatalist!!.size)
                                        communityDatalist!!.addAll(response.data?.items as MutableList<CommunityDataItem?>)
                                        // The insert start is the new size minus the page size.
                                        // Example: 10 existing entries plus 5 new gives 15, so the
                                        // range starts at 15 − 5 = 10 with a count of 5.
                                        communityAdapter!!.notifyItemRangeInserted(communityDatalist!!.size - response.data!!.items!!.size, response.data!!.items!!.size)
                                        communityAdapter!!.setLoaded()
                                    }
                                } else {
                                    mRecyclerView.visibility =
                                        View.GONE
                                    emptyConstraintLayout.visibility =
                                        View.VISIBLE
                                }
                            }
                        } else {
                            // A null response drops both the list and the adapter, so the next
                            // successful response builds a fresh adapter instead of appending.
                            hideLoading()
                            communityDatalist = null
                            mRecyclerView.adapter = null
                            Toast.makeText(
                                this,
                                getString(R.string.network_issue),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                )
            }
        } else {
            hideLoading()
            Toast.makeText(
                this,
                getString(R.string.no_internet_connection),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Same flow as getCommunitiesData, for partners: the first non-empty page creates
     * PartnerMoreAdapter over the response list, later pages remove one null entry and append, and
     * a null response resets the state. The page argument is not passed on to getPartners.
     */
    private fun getPartnerData(page: Int) {
        showLoading()
        if (NetworkUtils.isNetworkConnected(this)) {
            val getPartnerLiveData = communityEventViewModel.getPartners()
            if (getPartnerLiveData != null) {
                getPartnerLiveData.observe(
                    this,
                    Observer<PartnersResponse?> { response ->
                        hideLoading()
                        if (response != null) {
                            if (response.data != null) {
                                val dataList = response.data?.items
                                if (dataList != null && dataList.isNotEmpty()) {
                                    mRecyclerView.visibility =
                                        View.VISIBLE
                                    emptyConstraintLayout.visibility =
                                        View.GONE
                                    if (partnerDatalist == null) {
                                        // The !! means a response whose data is present but whose
                                        // items are null would throw here; the isNotEmpty check
                                        // above already rules that case out.
                                        partnerDatalist=response.data?.items!! as MutableList<PartnersItem?>
                                        partnerAdapter = PartnerMoreAdapter(
                                            partnerDatalist!!,
                                            this@AllProductActivity,
                                            mRecyclerView
                                        )
                                        mRecyclerView.adapter = partnerAdapter
                                    } else {
                                        partnerDatalist!!.remove(null)
                                        partnerAdapter!!.notifyItemRemoved(partnerDatalist!!.size)
                                        partnerDatalist!!.addAll((response.data?.items)!! as MutableList<PartnersItem?>)
                                        partnerAdapter!!.notifyItemRangeInserted(partnerDatalist!!.size - response.data!!.items!!.size, response.data!!.items!!.size)
                                        partnerAdapter!!.setLoaded()
                                    }
                                } else {
                                    mRecyclerView.visibility =
                                        View.GONE
                                    emptyConstraintLayout.visibility =
                                        View.VISIBLE
                                }
                            }
                        } else {
                            // The dialog was already closed at the top of the observer, so this
                            // branch only resets the state and shows the network-issue toast.
                            partnerDatalist = null
                            mRecyclerView.adapter = null
                            Toast.makeText(
                                this,
                                getString(R.string.network_issue),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                )
            }
        } else {
            hideLoading()
            Toast.makeText(
                this,
                getString(R.string.no_internet_connection),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Shows the raw option string as a toast, stores it as the new sort key and reloads through
     * applyFilter with all current filters kept.
     */
    override fun onSortOptionSelect(option: String) {
        Toast.makeText(this, option, Toast.LENGTH_SHORT).show()
        selectedSortOption = option
        applyFilter()
    }

    /**
     * Handles only RESULT_OK from FilterActivity. All filters are reset first, then each extra
     * that is present is copied in, so an extra that is missing clears that filter. Casts assume
     * String for prices, discount and availability, and Int for rating and category.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(
            TAG, "AllProductActivity{} : onActivityResult() >> [line "
                    + Thread.currentThread().stackTrace[2].lineNumber
                    + "] :: Called"
        )
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILRER_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                setDefaultFilterValue()
                if (data != null) {
                    // A price filter is applied only when both bounds are present; a single bound
                    // is ignored and both fields stay null.
                    if (data.hasExtra("SelectMaxPriceRange") && data.hasExtra("SelectMinPriceRange")) {
                        filterMaxPriceRange =
                            data.extras?.get("SelectMaxPriceRange") as String?
                        filterMinPriceRange =
                            data.extras?.get("SelectMinPriceRange") as String?
                    }
                    if (data.hasExtra("SelectedRating")){
                        filterRating =
                            data.extras?.get("SelectedRating") as Int?
                    }
                    if (data.hasExtra("SelectedDiscount")){
                        filterDiscount =
                            data.extras?.get("SelectedDiscount") as String?
                    }
                    if (data.hasExtra("Availability")){
                        filterAvailability =
                            data.extras?.get("Availability") as String?
                    }
                    // Example: with initialCid 5, a result with SelectedCategory 8 loads category
                    // 8. A result whose SelectedCategory is null, or that has no such extra,
                    // restores 5 through this branch or the check below.
                    if (data.hasExtra("SelectedCategory")){
                        categoryId =
                            data.extras?.get("SelectedCategory") as Int?
                        if (categoryId == null){
                            categoryId=initialCid
                        }
                    }
                    // When data itself is null this fallback is skipped, so categoryId stays null
                    // and applyFilter moves on to the search or section loader even if the screen
                    // was opened for a category.
                    if (categoryId == null){
                        categoryId=initialCid
                    }
                } else
                    Log.d(
                        TAG, "AllProductActivity{} : onActivityResult() >> [line "
                                + Thread.currentThread().stackTrace[2].lineNumber
                                + "] :: Else Called"
                    )
                // Reloads with the new filter. For a screen opened for a section or a search with
                // no category chosen, initialCid is null and the label or section query runs.
                applyFilter()
            } else
                Log.d(
                    TAG, "AllProductActivity{} : onActivityResult() >> [line "
                            + Thread.currentThread().stackTrace[2].lineNumber
                            + "] :: Called Not RESULT_OK"
                )
        }
    }

    /**
     * Also clears categoryId, so every caller has to restore it (as onActivityResult does from
     * initialCid) or the category loader will not be chosen.
     */
    private fun setDefaultFilterValue() {
        filterMaxPriceRange = null
        filterMinPriceRange = null
        filterRating = null
        filterDiscount = null
        filterAvailability = null
        categoryId = null
    }

    /**
     * Picks one loader by priority: a non-null categoryId first, then the search "label" extra,
     * then "sectionName". Community, partner and recently viewed screens match none of these, so
     * sort and filter changes do nothing there.
     */
    private fun applyFilter() {
        if (categoryId != null) {
            getCategoryData()
        } else if (intent.hasExtra("label")) {
            getSearchData(intent.getStringExtra("label")!!, intent.getStringExtra("type")!!)
        } else if (intent.hasExtra("sectionName")) {
            getAllData()
        }
    }
}
