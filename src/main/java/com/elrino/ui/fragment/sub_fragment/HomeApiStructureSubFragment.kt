/*
 * Shows the home screen as a RecyclerView of sections whose layout list comes from
 * MainApplication's cached layoutDataStructure when present, and otherwise from a
 * getHomeStructureData request. onCreate reads the cache, and onCreateView binds the view and
 * creates the view models. onViewCreated either builds HomeApiStructureRecyclerAdapter at once or
 * starts the fetch. onResume requests the user dashboard to refresh counts and currency, and it
 * swaps in new sections once the refresh interval has passed. The adapter calls back into this
 * fragment through listener methods that change the cart or wishlist via view-model LiveData or
 * open other activities, with counts kept in MainApplication and SharedPrefManager.
 */
package com.elrino.ui.fragment.sub_fragment

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.elrino.MainApplication
import com.elrino.R
import com.elrino.adapter.recycler.HomeApiStructureRecyclerAdapter
import com.elrino.data.model.PartnersItem
import com.elrino.data.model.product.ProductItem
import com.elrino.data.response.AddToCartItemsResponse
import com.elrino.data.response.CommunityDataItem
import com.elrino.data.response.HomeResponseData
import com.elrino.data.response.HomeStructureResponse
import com.elrino.data.response.userDashboard.UserDashboardResponse
import com.elrino.data.response.wishlist.WishlistResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import com.elrino.ui.activity.AllProductActivity
import com.elrino.ui.activity.BuyProductActivity
import com.elrino.ui.activity.CommunityDetailsActivity
import com.elrino.ui.activity.PartnerDetailActivity
import com.elrino.utils.LoginAlertDialog
import com.elrino.utils.NetworkUtils
import com.elrino.utils.SharedPrefManager
import com.elrino.viewmodel.AddToCartViewModel
import com.elrino.viewmodel.HomeViewModel
import com.elrino.viewmodel.WishlistViewModel
import com.google.gson.Gson

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as the adapter's listener, so each click inside a section ends in one of the override
 * methods below. Every adapter built here is given this fragment as that listener.
 */
class HomeApiStructureSubFragment : Fragment(), HomeApiStructureRecyclerAdapter.HomeApiStructureRecyclerAdapterListener {

    private val TAG = HomeApiStructureSubFragment::class.java.simpleName
    /**
     * Scoped to this fragment through ViewModelProvider(this) and handed to every adapter instance
     * built below.
     */
    private lateinit var mHomeViewModel: HomeViewModel
    private lateinit var mAddToCartViewModel: AddToCartViewModel
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Stays null until a section list is available, and is replaced with a new instance whenever
     * the list is replaced, so it always belongs to the latest list.
     */
    private var adapter: HomeApiStructureRecyclerAdapter? = null
    /**
     * When it is taken from MainApplication.layoutDataStructure or from a response with an `as`
     * cast, it is the same list object and not a copy. So removeSection also shrinks the cached
     * global list.
     */
    private var mLayoutStructureData: MutableList<HomeResponseData>? = null
    /**
     * Set to true only in onViewCreated when a network is found and never set back to false here,
     * so the cart and wishlist checks reflect the state at view creation.
     */
    private var isInternetConnected = false
    /**
     * Application context taken in onAttach; it is used to build the API client, the
     * SharedPrefManager in the cart paths and the toasts.
     */
    private var globalContext: Context? = null
    private lateinit var wishlistViewModel : WishlistViewModel
    private lateinit var sharedPreferences: SharedPrefManager
    /**
     * The network callbacks assign the field directly and then read it back through this getter
     * when attaching it to the RecyclerView.
     */
    fun getAdapter(): HomeApiStructureRecyclerAdapter? {
        return adapter
    }

    /**
     * Only replaces the stored reference; it does not attach the adapter to mRecyclerView.
     */
    fun setAdapter(adapter: HomeApiStructureRecyclerAdapter?) {
        this.adapter = adapter
    }
    /**
     * Must run before any line assigns mRecyclerView.adapter, because reading a lateinit property
     * before assignment throws.
     */
    private fun initView(view: View) {
        mRecyclerView = view.findViewById(R.id.homeApiStructureRecyclerView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because onViewCreated, onResume and the wishlist handlers all read the token
        // from it, and those all run after onCreate.
        sharedPreferences = SharedPrefManager.getInstance(requireContext())

        // When an earlier fetch already cached the sections, they are reused, and onViewCreated
        // then skips the network request.
        if (MainApplication.layoutDataStructure != null) {
            mLayoutStructureData = (MainApplication.layoutDataStructure as MutableList<HomeResponseData>)!!
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        globalContext = context.applicationContext
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_home_api_structure_sub, container, false)
        initView(view)
        mHomeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        // AndroidViewModelFactory.create builds a fresh instance on every call instead of fetching
        // one from a ViewModelStore. So these two view models are new on each onCreateView and are
        // not kept across configuration changes.
        mAddToCartViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application).create(AddToCartViewModel::class.java)
        wishlistViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application).create(WishlistViewModel::class.java)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Offline, no adapter is built and only a toast is shown, so the list stays empty at this
        // point.
        if (NetworkUtils.isNetworkConnected(requireContext())) {
            isInternetConnected = true
            if (mLayoutStructureData != null) {
                // Cached path: the adapter is built right away from the reused list, with no
                // request.
                adapter = HomeApiStructureRecyclerAdapter(mHomeViewModel, mLayoutStructureData!!, this@HomeApiStructureSubFragment)
                mRecyclerView.adapter = adapter

            } else {
                // The stored token is put into the Bearer header as is, with no blank check on
                // this path.
                var accessToken = sharedPreferences.getAccesToken

                if (isInternetConnected) {
                    val apiInterface = ApiClient().getApiClient(globalContext!!)?.create(ApiInterface::class.java)
                    val call = apiInterface?.getHomeStructureData("Bearer $accessToken", "home")
                    // Retrofit runs the request in the background and, on Android, delivers both
                    // callbacks on the main thread, so they may touch mRecyclerView directly.
                    call?.enqueue(object : Callback<HomeStructureResponse> {
                        override fun onFailure(call: Call<HomeStructureResponse>, t: Throwable) {
                            // A failed request only logs; the screen stays without sections until
                            // a later refresh in onResume supplies them.
                            Log.d(TAG, "SplashActivity{} : onFailure() >>[line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Error : " + t.printStackTrace())
                        }

                        override fun onResponse(call: Call<HomeStructureResponse>, response: Response<HomeStructureResponse>) {
                            // body() is null for non-2xx responses, so an error status leaves the
                            // list empty with no message.
                            val layoutStructureData: HomeStructureResponse? = response.body()
                            if (layoutStructureData != null) {

                                Log.d(TAG, "SplashActivity{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: get layoutDataStructure")
                                // Stores the fetch time in epoch milliseconds in sectionTime,
                                // which onResume compares against the server's
                                // section_refresh_time to decide when to rebuild.
                                val calendar = Calendar.getInstance()
                                calendar.time = Date()
                                val time = calendar.time
                                MainApplication.sectionTime = time.time
                                mLayoutStructureData = layoutStructureData.data.sections as MutableList<HomeResponseData>
                                // Caches the sections globally so a recreated fragment can reuse
                                // them in onCreate without a new request.
                                MainApplication.layoutDataStructure = layoutStructureData.data.sections
                                adapter = HomeApiStructureRecyclerAdapter(mHomeViewModel, mLayoutStructureData!!, this@HomeApiStructureSubFragment)
                                // A new adapter replaces the old one rather than notifying it, so
                                // every section is rebound.
                                mRecyclerView.adapter = getAdapter()
                            }
                        }

                    })
                } else {
                    Toast.makeText(globalContext!!, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
                }
            }
            // Runs right after enqueue and before the callback fires, so on the fetch path it logs
            // null instead of a size.
            Log.d(TAG, "HomeApiStructureSubFrag{} : onActivityCreated() >>" + " [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Size : " + mLayoutStructureData?.size)
        } else
            Toast.makeText(globalContext!!, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()

    }

    /**
     * Runs on every return to this screen. When a list exists without a recently viewed section,
     * it refetches the home structure and the dashboard. It then always requests the dashboard
     * once more to refresh counts and, if due, the sections.
     */
    override fun onResume() {
        super.onResume()
        var accessToken = sharedPreferences.getAccesToken
        var hasRecentlyViewed = false
        // With no list yet, this whole block is skipped and only the dashboard request below runs.
        mLayoutStructureData?.let{
            // Reload the layout when it has no recently viewed section yet
            for(i in 0 until  it.size)
            {
                // The scan stops at the first match. For example, section types ["banner",
                // "recently_viewed"] set hasRecentlyViewed to true at i = 1.
                if(mLayoutStructureData!![i].section_type.equals("recently_viewed"))
                {
                    hasRecentlyViewed =true
                    break
                }
            }
            // In this case the dashboard is requested here and again by the call after this block,
            // so two dashboard responses arrive.
            if(!hasRecentlyViewed) {
                if (NetworkUtils.isNetworkConnected(requireContext())) {
                    val apiInterface = ApiClient().getApiClient(globalContext!!)?.create(ApiInterface::class.java)
                    // Same handling as the fetch in onViewCreated, except that failures are
                    // silently ignored.
                    apiInterface?.getHomeStructureData("Bearer $accessToken", "home")?.enqueue(object : Callback<HomeStructureResponse> {
                        override fun onFailure(call: Call<HomeStructureResponse>, t: Throwable) {

                        }

                        override fun onResponse(call: Call<HomeStructureResponse>, response: Response<HomeStructureResponse>) {
                            val layoutStructureData: HomeStructureResponse? = response.body()
                            if (layoutStructureData != null) {
                                val calendar = Calendar.getInstance()
                                calendar.time = Date()
                                val time = calendar.time
                                MainApplication.sectionTime = time.time
                                mLayoutStructureData = layoutStructureData.data.sections as MutableList<HomeResponseData>
                                MainApplication.layoutDataStructure = layoutStructureData.data.sections
                                adapter = HomeApiStructureRecyclerAdapter(mHomeViewModel, mLayoutStructureData!!, this@HomeApiStructureSubFragment)
                                mRecyclerView.adapter = getAdapter()
                            }
                        }
                    })
                    apiInterface?.getUserDashboardData("Bearer $accessToken")?.enqueue(object : Callback<UserDashboardResponse> {

                        override fun onFailure(call: Call<UserDashboardResponse>, t: Throwable) {
                            t.printStackTrace()
                        }

                        override fun onResponse(call: Call<UserDashboardResponse>, response: Response<UserDashboardResponse>) {
                            val userDashboardResponse = response.body()
                            if (userDashboardResponse != null) {
                                // Only a response with success set to true changes any stored
                                // value; otherwise it is dropped.
                                if (userDashboardResponse.success) {
                                    // The wallet balance is saved only when the response carries
                                    // one, so a missing value keeps the previously saved balance.
                                    userDashboardResponse.data?.walletBalance?.let { sharedPreferences.saveWalletBalance(it) }
                                    MainApplication.codDialoge = userDashboardResponse.data?.cod_dialogue ?: false
                                    // The global cached layout is replaced by the dashboard
                                    // sections on every successful response, even when the
                                    // displayed list is left unchanged below.
                                    MainApplication.layoutDataStructure = userDashboardResponse.data?.sections
                                    val calendar = Calendar.getInstance()
                                    calendar.time = Date()
                                    val time = calendar.time
                                    MainApplication.sectionTime = time.time
                                    Log.d("sectionTime--", "(" + time.time + " - " + MainApplication.sectionTime!! + ")")
                                    Log.d("sectionTime", "" + (time.time - MainApplication.sectionTime!!))
                                    if (time.time - MainApplication.sectionTime!! > TimeUnit.MILLISECONDS.toSeconds(userDashboardResponse.data?.section_refresh_time!!.toLong())) {
                                        MainApplication.sectionTime = time.time
                                        mLayoutStructureData = userDashboardResponse.data?.sections as MutableList<HomeResponseData>
                                        adapter = HomeApiStructureRecyclerAdapter(mHomeViewModel, mLayoutStructureData!!, this@HomeApiStructureSubFragment)
                                        mRecyclerView.adapter = getAdapter()
                                    }
                                    // A missing count becomes 0, and that value is written to
                                    // preferences as well.
                                    MainApplication.notificationCount = userDashboardResponse.data?.notificationCount ?: 0
                                    MainApplication.currency = userDashboardResponse.data.currency
                                    sharedPreferences?.saveNotiCount(MainApplication.notificationCount)
                                }
                            }
                        }
                    })
                } else {
                    Toast.makeText(globalContext!!, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()

                }
            }
        }
        // Runs on every resume whatever the branch above did; globalContext!! requires the
        // fragment to be attached.
        val apiInterface = ApiClient().getApiClient(globalContext!!)?.create(ApiInterface::class.java)
        apiInterface?.getUserDashboardData("Bearer $accessToken")?.enqueue(object : Callback<UserDashboardResponse> {
            override fun onFailure(call: Call<UserDashboardResponse>, t: Throwable) {
                t.printStackTrace()
            }

            override fun onResponse(call: Call<UserDashboardResponse>, response: Response<UserDashboardResponse>) {
                val userDashboardResponse = response.body()
                if (userDashboardResponse != null) {
                    Log.d("getApiClient", "true")
                    // As above, only a successful response updates wallet, dialog flag, sections,
                    // counts and currency.
                    if (userDashboardResponse.success) {
                        userDashboardResponse.data?.walletBalance?.let { sharedPreferences.saveWalletBalance(it) }
                        MainApplication.codDialoge = userDashboardResponse.data?.cod_dialogue ?: false
                        MainApplication.layoutDataStructure = userDashboardResponse.data?.sections
                        val calendar = Calendar.getInstance()
                        calendar.time = Date()
                        val time = calendar.time
                        // The interval arrives in seconds and is converted to milliseconds. For
                        // example, a section_refresh_time of 300 gives 300,000 ms: with
                        // sectionTime 1,000,000 and now 1,400,000, the gap of 400,000 exceeds it
                        // and the list is rebuilt; at now 1,200,000 it is kept. sectionTime and
                        // section_refresh_time must both be non-null, or the !! throws inside this
                        // callback.
                        if (time.time - MainApplication.sectionTime!! > TimeUnit.SECONDS.toMillis(userDashboardResponse.data?.section_refresh_time!!.toLong())) {
                            Log.d("sectionTime", "true")
                            MainApplication.sectionTime = time.time
                            // The cast needs non-null sections, because casting null to a non-null
                            // list type throws.
                            mLayoutStructureData = userDashboardResponse.data?.sections as MutableList<HomeResponseData>
                            adapter = HomeApiStructureRecyclerAdapter(mHomeViewModel, mLayoutStructureData!!, this@HomeApiStructureSubFragment)
                            mRecyclerView.adapter = getAdapter()
                        }
                        // Counts and currency are refreshed on every successful response, whether
                        // or not the sections were replaced.
                        MainApplication.notificationCount = userDashboardResponse.data?.notificationCount ?: 0
                        MainApplication.currency = userDashboardResponse.data.currency
                        sharedPreferences?.saveNotiCount(MainApplication.notificationCount)
                    }
                }
            }

        })
    }


    /**
     * Flags are checked in a fixed order: cart, then add to wishlist, then remove from wishlist,
     * then open the product. For example, addToCart false, addToWishlist false and removeWish null
     * fall through to the last branch and open BuyProductActivity.
     */
    override fun onRecyclerItemSelectListener(data: ProductItem, addToCart: Boolean, addToWishlist: Boolean, removeWish: Boolean?) {
        if (addToCart) {
            Log.d(TAG, "HomeApiStructureSubFrag{} : onRecyclerItemSelectListener() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: add to cart : " + data.id)

            // This SharedPrefManager is built from globalContext here, while the other paths use
            // the instance stored in onCreate.
            val sharedPref: SharedPrefManager = SharedPrefManager.getInstance(globalContext!!)
            val accessToken = sharedPref.getAccesToken
            if (isInternetConnected) {
                // A null or blank token shows the login dialog instead of sending the request.
                if (!accessToken.isNullOrBlank()) {
                    // If the fragment is no longer attached to an activity, the tap does nothing.
                    if (activity != null) {
                        if (isInternetConnected) {
                            // The observer is tied to the fragment's lifecycle, so it receives
                            // results only while this fragment is started.
                            mAddToCartViewModel.addToCart("Bearer $accessToken", data.id, 1)?.observe(this, object : Observer<AddToCartItemsResponse> {
                                override fun onChanged(response: AddToCartItemsResponse?) {
                                    if (response != null) {
                                        // Only successful responses update the count and show the
                                        // server's message; failures give no feedback.
                                        if (response.success) {
                                            if (response.data != null) {
                                                // When data is null, the previous cartListCount is
                                                // kept, and that value is still saved below.
                                                MainApplication.cartListCount = response.data!!.cart_count
                                            }

                                            sharedPref.saveCartCount(MainApplication.cartListCount);
                                            // Makes the host activity recreate its options menu so
                                            // it can show the updated count.
                                            requireActivity().invalidateOptionsMenu()

                                            Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()

                                        }
                                    }
                                }
                            })

                        } else Toast.makeText(requireActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()

                    }
                } else {
                    LoginAlertDialog.showLoginAlertDialog(requireContext()!!,null)
                }
            } else Toast.makeText(requireActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
        }
        else if(addToWishlist) {
            Log.d(TAG,"HomeApiStructureSubFrag{} : onRecyclerItemSelectListener() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: add to wishlist : " + data.id)

            val accessToken = sharedPreferences.getAccesToken
            if (isInternetConnected) {
                if (!accessToken.isNullOrBlank()) {
                    // This observer is tied to the fragment's lifecycle, like the cart observer.
                    wishlistViewModel.addToWishlistData("Bearer $accessToken",data.id)?.observe(this  , object : Observer<WishlistResponse>{
                        override fun onChanged(t: WishlistResponse?) {
                            if(t!=null){
                                Log.d("addToWishlist","-" + "-" + Gson().toJson(t))
                                // For any non-null response, this sets wishlist_id to "0" on the
                                // tapped item, which is the same object the adapter holds.
                                data.wishlist_id = "0"
                                if(t.data!=null){
                                     MainApplication.wishListCount = t.data.wishlist_count
                                }
                                // The wishlist count is saved even when the response has no data,
                                // so the previous value is written again.
                                sharedPreferences.saveWishCount(MainApplication.wishListCount);
                                requireActivity().invalidateOptionsMenu()
                                Toast.makeText(requireContext(),t.message,Toast.LENGTH_SHORT).show()
                                Log.d(TAG, "CheckoutActivity{} : onOptionsItemSelected() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " + t.message)

                            }else{
                                // A null value from the LiveData is reported as a network issue.
                                Toast.makeText(requireActivity(),getString(R.string.network_issue),Toast.LENGTH_SHORT).show()
                                Log.d(TAG,"WishlistActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response null")
                            }

                        }

                    })
                } else {
                    LoginAlertDialog.showLoginAlertDialog(requireContext()!!,null)
                }
            }
            else  Toast.makeText(requireActivity(),getString(R.string.no_internet_connection),Toast.LENGTH_LONG).show()
        }
        else if(removeWish!=null && removeWish){

            // Reached only when removeWish is true, since null counts as false. Unlike the add
            // paths, it checks neither connectivity nor the token before sending the request.
            var accessToken = sharedPreferences.getAccesToken
            wishlistViewModel.deleteWishlistData("Bearer $accessToken",data.id)?.observe(this  , object :
                Observer<WishlistResponse> {
                override fun onChanged(t: WishlistResponse?) {
                    if(t!=null){
                        if(t.data!=null){
                            // As with adding, the count changes only when the response carries
                            // data.
                            MainApplication.wishListCount = t.data.wishlist_count
                        }
                        sharedPreferences.saveWishCount(MainApplication.wishListCount);
                        requireActivity().invalidateOptionsMenu()                      ;
                        Toast.makeText(requireContext(),t.message,Toast.LENGTH_SHORT).show()
                        Log.d(TAG, "CheckoutActivity{} : onOptionsItemSelected() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " + t.message)

                    }else{
                        Toast.makeText(requireActivity(),getString(R.string.network_issue),Toast.LENGTH_SHORT).show()
                        Log.d(TAG,"WishlistActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response null")
                    }

                }

            })


        }
        else{
        // A plain tap with no flag set opens the product screen, passing the tapped item under
        // Selected_Item.
        val intent = Intent(activity, BuyProductActivity::class.java)
        intent.putExtra("Selected_Item", data)
        // The slide-in/slide-out animation pair is reused by every navigation in this fragment.
        val options = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
        startActivity(intent, options)
    }
    }

    /**
     * Handles package items with the same flag order and cart and wishlist logic as
     * onRecyclerItemSelectListener; only the final branch differs.
     */
    override fun onPackagesRecyclerItemSelectListener(data: ProductItem, allData: ArrayList<ProductItem>, addToCart: Boolean, addToWishlist: Boolean, removeWish: Boolean?) {
        if (addToCart) {
            Log.d(TAG, "HomeApiStructureSubFrag{} : onRecyclerItemSelectListener() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: add to cart : " + data.id)

            val sharedPref: SharedPrefManager = SharedPrefManager.getInstance(globalContext!!)
            val accessToken = sharedPref.getAccesToken
            if (isInternetConnected) {
                if (!accessToken.isNullOrBlank()) {
                    if (activity != null) {
                        if (isInternetConnected) {
                            mAddToCartViewModel.addToCart("Bearer $accessToken", data.id, 1)?.observe(this, object : Observer<AddToCartItemsResponse> {
                                override fun onChanged(response: AddToCartItemsResponse?) {
                                    if (response != null) {
                                        if (response.success) {
                                            if (response.data != null) {
                                                MainApplication.cartListCount = response.data!!.cart_count
                                            }

                                            sharedPref.saveCartCount(MainApplication.cartListCount);
                                            requireActivity().invalidateOptionsMenu()

                                            Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()

                                        }
                                    }
                                }
                            })

                        } else Toast.makeText(requireActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()

                    }
                } else {
                    LoginAlertDialog.showLoginAlertDialog(requireContext()!!,null)
                }
            } else Toast.makeText(requireActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
        }
        else if(addToWishlist) {
            Log.d(TAG,"HomeApiStructureSubFrag{} : onRecyclerItemSelectListener() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: add to wishlist : " + data.id)

            val accessToken = sharedPreferences.getAccesToken
            if (isInternetConnected) {
                if (!accessToken.isNullOrBlank()) {
                    // Unlike the single-product handler, this path leaves data.wishlist_id
                    // unchanged.
                    wishlistViewModel.addToWishlistData("Bearer $accessToken",data.id)?.observe(this  , object : Observer<WishlistResponse>{
                        override fun onChanged(t: WishlistResponse?) {
                            if(t!=null){
                                if(t.data!=null){
                                    MainApplication.wishListCount = t.data.wishlist_count
                                }


                                sharedPreferences.saveWishCount(MainApplication.wishListCount);
                                requireActivity().invalidateOptionsMenu()                      ;

                                Toast.makeText(requireContext(),t.message,Toast.LENGTH_SHORT).show()
                                Log.d(TAG, "CheckoutActivity{} : onOptionsItemSelected() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " + t.message)

                            }else{
                                Toast.makeText(requireActivity(),getString(R.string.network_issue),Toast.LENGTH_SHORT).show()
                                Log.d(TAG,"WishlistActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response null")
                            }

                        }

                    })
                } else {
                    LoginAlertDialog.showLoginAlertDialog(requireContext()!!,null)
                }
            }
            else  Toast.makeText(requireActivity(),getString(R.string.no_internet_connection),Toast.LENGTH_LONG).show()
        }
        else if(removeWish!=null && removeWish){

            var accessToken = sharedPreferences.getAccesToken
            wishlistViewModel.deleteWishlistData("Bearer $accessToken",data.id)?.observe(this  , object :
                Observer<WishlistResponse> {
                override fun onChanged(t: WishlistResponse?) {
                    if(t!=null){
                        Log.d(TAG,"WishlistActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Success")
                        if(t.data!=null){
                            MainApplication.wishListCount = t.data.wishlist_count
                        }


                        sharedPreferences.saveWishCount(MainApplication.wishListCount);
                        requireActivity().invalidateOptionsMenu()                      ;

                        Toast.makeText(requireContext(),t.message,Toast.LENGTH_SHORT).show()
                        Log.d(TAG, "CheckoutActivity{} : onOptionsItemSelected() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " + t.message)

                    }else{
                        Toast.makeText(requireActivity(),getString(R.string.network_issue),Toast.LENGTH_SHORT).show()
                        Log.d(TAG,"WishlistActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response null")
                    }

                }

            })


        }
        else{
        val intent = Intent(activity, BuyProductActivity::class.java)
        intent.putExtra("Selected_Item", data)
        // The same item is also put under Packages, so the receiving activity finds it under both
        // keys.
        intent.putExtra("Packages", data)
        val options = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
        startActivity(intent, options)
    }
    }

    /**
     * Opens the product the same way a package tap does, with the item under both Selected_Item
     * and Packages.
     */
    override fun onRecentlyViewedRecyclerItemSelectListener(data: ProductItem) {
        val intent = Intent(activity, BuyProductActivity::class.java)
        intent.putExtra("Selected_Item", data)
        intent.putExtra("Packages", data)
        val options = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
        startActivity(intent, options)
    }

    /**
     * Opens the community detail screen with the tapped item under Selected_Item.
     */
    override fun onCommunitiesRecyclerItemSelectListener(data: CommunityDataItem) {
        val intent = Intent(activity, CommunityDetailsActivity::class.java)
        intent.putExtra("Selected_Item", data)
        val options = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
        startActivity(intent, options)
    }

    /**
     * Opens AllProductActivity with a Community extra whose key and value are the same string.
     */
    override fun onCommunityMoreClick() {
        val intent = Intent(activity, AllProductActivity::class.java)
        val options = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
        intent.putExtra("Community","Community")
        startActivity(intent, options)
    }

    /**
     * Same as onCommunityMoreClick, but with a Partners extra.
     */
    override fun onPartnersMoreClick() {
        val intent = Intent(activity, AllProductActivity::class.java)
        val options = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
        intent.putExtra("Partners","Partners")
        startActivity(intent, options)

    }

    /**
     * Passes the section and title through to AllProductActivity unchanged; either may be null.
     */
    override fun onRecyclerViewAllClickListener(sectionName: String?, titleName: String?) {
        val intent = Intent(activity, AllProductActivity::class.java)
        val options = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
        intent.putExtra("sectionName", sectionName)
        intent.putExtra("titleName", titleName)
        startActivity(intent, options)
    }

    /**
     * Sends the fixed title "Recently Viewed" and a "more" flag, whatever sectionName and
     * titleName are passed.
     */
    override fun onRecentlyViewdMore(sectionName: String?, titleName: String?) {
        val intent = Intent(activity, AllProductActivity::class.java)
        val options = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
        intent.putExtra("titleName", "Recently Viewed")
        intent.putExtra("more","more")
        startActivity(intent, options)

    }

    /**
     * pos must be a valid index, or removeAt throws. Removing from the list first and then calling
     * notifyItemRemoved keeps the adapter's positions matched to the list, which may be the shared
     * global list.
     */
    override fun removeSection(pos: Int) {
        mLayoutStructureData?.removeAt(pos)
        adapter?.notifyItemRemoved(pos)
    }

    /**
     * The nullable partner is put into the intent under PartnerData even when it is null.
     */
    override fun onPartnerAdapterRecyclerItemSelectListener(data: PartnersItem?) {
        val intent = Intent(activity, PartnerDetailActivity::class.java)
        intent.putExtra("PartnerData", data)
        val options = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
        startActivity(intent, options)
    }

}
