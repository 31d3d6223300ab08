/*
 * Runs the app's main screen: a toolbar, a navigation drawer with two header views, and a bottom
 * navigation bar tied to a NavController that swaps the hosted fragments. onCreate finds and wires
 * the views in a fixed order. onStart shows a maintenance dialog when flagged and, each time
 * NetworkStatus reports a connection, fetches wishlist, cart and dashboard data into static fields
 * of MainApplication, then calls invalidateOptionsMenu so the options menu is rebuilt from them. A
 * "push" broadcast refreshes only the notification count in the same way. Login state from
 * SharedPrefManager decides which header controls show and whether protected drawer and bottom
 * items navigate or raise a login prompt.
 */
package com.elrino.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.model.CartPoductsItem
import com.elrino.data.model.NotificationCount
import com.elrino.data.response.CartItemsResponse
import com.elrino.data.response.userDashboard.UserDashboardResponse
import com.elrino.data.response.wishlist.WishlistDataItem
import com.elrino.data.response.wishlist.WishlistResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import com.elrino.ui.BaseActivity
import com.elrino.ui.dialog_fragment.AppMaintainDialog
import com.elrino.ui.fragment.BrahminFragment
import com.elrino.ui.fragment.CalendarFragment
import com.elrino.ui.fragment.CategoryFragment
import com.elrino.ui.fragment.HomeFragment
import com.elrino.ui.fragment.ProfileFragment
import com.elrino.utils.GlideCircleBorderTransform
import com.elrino.utils.LoginAlertDialog
import com.elrino.utils.NetworkStatus
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.ViewUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.navigation.NavigationView

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the listener interfaces of the five hosted fragments so they can change the toolbar
 * title. It also implements View.OnClickListener for the header buttons and the logo, and onCreate
 * passes it to the drawer as its item listener.
 */
class MainActivity : BaseActivity(), View.OnClickListener, HomeFragment.HomeFragmentListener,
    BrahminFragment.BrahminFragmentListener, CalendarFragment.CalendarFragmentListener,
    CategoryFragment.CategoryFragmentListener,
    ProfileFragment.ProfileFragmentListener {
    private lateinit var mToolbarTitle: TextView
    private lateinit var mToolbarLogo: ImageView
    private lateinit var mUserName: TextView
    private lateinit var mNavigationView: NavigationView
    /**
     * Found inside the NavigationView's layout by id, while mNavigationHeader1 is a second header
     * inflated at runtime; login and logout visibility is applied to both, and each has its own
     * sign-in, logout and name views.
     */
    private lateinit var mNavigationHeader: View
    private lateinit var mNavigationHeader1: View
    private lateinit var loginButton: TextView
    private lateinit var logoutButton: TextView
    var currentLang: String? = null
    private lateinit var mLogo: ImageView
    private lateinit var mToolbar: Toolbar
    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var mActionBarDrawerToggle: ActionBarDrawerToggle
    private lateinit var mBottomNavigationMenu: BottomNavigationView
    private lateinit var mNavController: NavController
    var myLocale: Locale? = null
    /**
     * Assigned in onCreate; the bottom-bar profile route checks isInitialized before reading it,
     * while other methods call SharedPrefManager.getInstance directly.
     */
    private lateinit var sharedPreferences: SharedPrefManager
    private val TAG = MainActivity::class.java.simpleName
    /**
     * Created in onStart and cleared in onStop, so the connectivity observer that triggers the
     * three data requests does not outlive the started period of the activity.
     */
    private var networkStatus: NetworkStatus? = null
    var currentLanguage = "en"

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below, and the three init calls must keep
        // this order: views first, then the NavController that needs nav_host_fragment, then the
        // setup that uses both.
        setContentView(R.layout.activity_main)
        sharedPreferences = SharedPrefManager.getInstance(this@MainActivity)
        // Paired with unregisterReceiver in onDestroy; any broadcast with action "push" while the
        // activity exists triggers notiCount.
        registerReceiver(pushReceiver, IntentFilter("push"))
        initializedActivityView()
        initializedActivityInstance()
        initializedActivitySetup()
        // The flag is cleared before the dialog is shown, so later onCreate calls in the same
        // process, such as after a rotation, skip the welcome dialog while the flag stays false.
        if (MainApplication.isAppOpenFirstTime) {
            MainApplication.isAppOpenFirstTime = false
            showWelcomeDialog()
        }
        // Runs before the click listeners are attached so both header copies already show the
        // correct login or guest controls.
        checkUserLoginStatus()
        mNavigationView.setNavigationItemSelectedListener(this)
        loginButton.setOnClickListener(this)
        logoutButton.setOnClickListener(this)
        mLogo.setOnClickListener(this)
        // menu must be assigned here, before any drawer item or user-name tap calls menu.findItem
        // to select a bottom tab.
        menu = mBottomNavigationMenu.menu
        menu = mBottomNavigationMenu.menu
        // setOnClickListener replaces the activity listener attached to the same logo view just
        // above; both paths navigate to homeFragment.
        findViewById<ImageView>(R.id.god_kart_icon).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                mNavController.navigate(R.id.homeFragment)
            }
        })


        // Closes the drawer first, then hands MainApplication.facebookUrl to openFacebookWeb,
        // which fires a plain ACTION_VIEW intent so the system picks the app or browser for the
        // link.
        mNavigationView.findViewById<ImageView>(R.id.ivFacebook).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mDrawerLayout.closeDrawer(GravityCompat.START)
                if (isApplicationInstall("com.facebook.katana")) {
                    openFacebookWeb(MainApplication.facebookUrl)
                } else {
                    openFacebookWeb(MainApplication.facebookUrl)

                }
            }
        })
        // Same pattern as the Facebook icon: close the drawer, then open
        // MainApplication.instagramUrl through openInstagramWeb.
        mNavigationView.findViewById<ImageView>(R.id.ivInstagram).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                mDrawerLayout.closeDrawer(GravityCompat.START)
                if (isApplicationInstall("com.instagram.android")) {
                    openInstagramWeb(MainApplication.instagramUrl)
                } else {
                    openInstagramWeb(MainApplication.instagramUrl)
                }
            }
        })
        // Same pattern again for MainApplication.twitterUrl through openTwitterWeb.
        mNavigationView.findViewById<ImageView>(R.id.ivTwitter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mDrawerLayout.closeDrawer(GravityCompat.START)
                if (isApplicationInstall("com.twitter.android")) {

                    openTwitterWeb(MainApplication.twitterUrl)
                } else {

                    openTwitterWeb(MainApplication.twitterUrl)

                }
            }
        })
        // Each social card is hidden on its own, in both header copies, when its link is null or
        // empty, so a missing link never offers a dead button.
        if ((MainApplication.facebookUrl).isNullOrEmpty()) {
            mNavigationView.findViewById<MaterialCardView>(R.id.materialCardViewFacebook).visibility = View.GONE
            mNavigationHeader1.findViewById<MaterialCardView>(R.id.materialCardViewFacebook).visibility = View.GONE
        }
        if ((MainApplication.twitterUrl).isNullOrEmpty()) {
            mNavigationView.findViewById<MaterialCardView>(R.id.materialCardViewTwitter).visibility = View.GONE
            mNavigationHeader1.findViewById<MaterialCardView>(R.id.materialCardViewTwitter).visibility = View.GONE

        }
        if ((MainApplication.instagramUrl).isNullOrEmpty()) {
            mNavigationView.findViewById<MaterialCardView>(R.id.materialCardViewInstagram).visibility = View.GONE
            mNavigationHeader1.findViewById<MaterialCardView>(R.id.materialCardViewInstagram).visibility = View.GONE

        }

        // The last drawer menu item is hidden only when all three links are null or empty; with
        // even one link present it is set visible. Example: facebookUrl set, the other two empty,
        // so the item stays visible and only the Facebook card shows.
        if (MainApplication.facebookUrl.isNullOrEmpty() && MainApplication.twitterUrl.isNullOrEmpty() && MainApplication.instagramUrl.isNullOrEmpty()) {
            mNavigationView.menu.getItem(mNavigationView.menu.size()-1).isVisible=false
        }else{
            mNavigationView.menu.getItem(mNavigationView.menu.size()-1).isVisible=true

        }

    }

    /**
     * Login, logout and name views come from mNavigationHeader, not from the activity root.
     * inflateHeaderView adds one more header to the NavigationView on every call, so this must run
     * only once per onCreate.
     */
    private fun initializedActivityView() {
        mDrawerLayout = findViewById(R.id.main_drawer_layout)
        mNavigationView = findViewById(R.id.main_navigation)
        mToolbar = findViewById(R.id.main_toolbar)
        mToolbarLogo = findViewById(R.id.toolbar_logo)
        mToolbarTitle = findViewById(R.id.toolbar_title)
        mNavigationHeader = mNavigationView.findViewById(R.id.headerView)
        loginButton = mNavigationHeader.findViewById(R.id.tv_drawer_user_sing_in_up)
        logoutButton = mNavigationHeader.findViewById(R.id.tv_drawer_logout)
        mUserName = mNavigationHeader.findViewById(R.id.tv_drawer_user_name)
        mLogo = findViewById(R.id.god_kart_icon)
        mBottomNavigationMenu = findViewById(R.id.bottom_navigation)
        // The header inflated here is the copy referred to as mNavigationHeader1 elsewhere;
        // checkUserLoginStatus and the social-card hiding update it separately from
        // mNavigationHeader.
        mNavigationHeader1 = mNavigationView.inflateHeaderView(R.layout.menu_drawer_header)
    }

    private fun initializedActivityInstance() {
        // Needs the layout containing nav_host_fragment to be set already, or the lookup throws.
        mNavController = Navigation.findNavController(this, R.id.nav_host_fragment)
    }

    @SuppressLint("NonConstantResourceId")
    private fun initializedActivitySetup() {
        // An empty title keeps the default toolbar title out of the way so the custom
        // toolbar_title view is the only one shown.
        mToolbar.title = ""
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // The toggle links the drawer to the toolbar's navigation button; registering it as a
        // drawer listener lets its icon follow the drawer opening and closing.
        mActionBarDrawerToggle = ActionBarDrawerToggle(
            this,
            mDrawerLayout,
            mToolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle)
        // A BottomNavigationView holds one item-selected listener, so the listener set a few lines
        // below handles taps in place of the one setupWithNavController attached.
        NavigationUI.setupWithNavController(mBottomNavigationMenu, mNavController)

        // Clearing the tint lists draws menu icons in their own colours instead of a single tint
        // colour.
        mNavigationView.itemIconTintList = null
        mBottomNavigationMenu.itemIconTintList = null
        mBottomNavigationMenu.setOnNavigationItemSelectedListener(
            mOnNavigationItemSelectedListener
        )
        // The item at index 2 (the third one) is made non-checkable so it is never shown as the
        // selected tab; getItem throws if the bottom menu has fewer than three items.
        var item: MenuItem = mBottomNavigationMenu.menu.getItem(2)
        item.isCheckable = false
    }

    //    -----------------------------------------------------------------------------------------------------------------------------------------------
    //      ************************************************************AppCompatActivity************************************************************
    //      -----------------------------------------------------------------------------------------------------------------------------------------
    override fun onStart() {
        super.onStart()
        // Checked on every onStart, so the maintenance dialog reappears each time the activity
        // returns to the foreground while maintainMode is "on" in any letter case.
        if (!MainApplication.maintainMode.isNullOrEmpty()) {
            if (MainApplication.maintainMode!!.toLowerCase() == "on") {
                AppMaintainDialog(MainApplication.maintainMsg, null)
                    .show(supportFragmentManager, null)
            }
        }

        // A fresh NetworkStatus is made on each start and removed in onStop, so each connected
        // report while started repeats all three requests below.
        networkStatus = NetworkStatus(this)
        networkStatus!!.observe(this) { isConnected ->
            if (isConnected) {

                // The token is re-read on every connected report, so a login or logout done in
                // another screen is reflected on the next request.
                val sharedPrefManager = SharedPrefManager.getInstance(this@MainActivity)
                val accessToken = sharedPrefManager.getGetAccesToken()
                val apiInterface = ApiClient().getApiClient(this@MainActivity.applicationContext)?.create(
                    ApiInterface::class.java
                )

                //==================================================================================
                //      Call Api from  get wishList
                //==================================================================================
                apiInterface?.getWishlistData(
                    "Bearer $accessToken",
                    1
                )
                    ?.enqueue(object : Callback<WishlistResponse> {
                        override fun onResponse(
                            call: Call<WishlistResponse>,
                            response: Response<WishlistResponse>
                        ) {
                            if (response.body() != null && response.body()!!.success) {
                                val getWishListData: List<WishlistDataItem>? =
                                    response.body()!!.data?.items
                                if (getWishListData != null) {
                                    MainApplication.wishListCount = getWishListData.size
                                    // invalidateOptionsMenu asks the framework to rebuild the
                                    // options menu so it can read the new count; it is called on
                                    // every successful response.
                                    invalidateOptionsMenu()
                                    Log.d(
                                        TAG,
                                        "SplashActivity{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] " +
                                                ":: WishListCount : ${MainApplication.wishListCount}"
                                    )
                                }
                            }
                        }

                        // A failed request only logs; the previously stored counts stay in
                        // MainApplication.
                        override fun onFailure(call: Call<WishlistResponse>,
                                               t: Throwable) {
                            t.printStackTrace()
                            Log.d(
                                TAG,
                                "SplashActivity{} : onFailure() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] " +
                                        ":: Error : ${t.printStackTrace()}"
                            )
                        }

                    })

                //==================================================================================
                //      Call Api from  get CartItems List
                //==================================================================================
                apiInterface?.getAllCartItemsList("Bearer $accessToken")
                    ?.enqueue(object : Callback<CartItemsResponse> {
                        override fun onFailure(call: Call<CartItemsResponse>, t: Throwable) {
                            t.printStackTrace()
                            Log.d(
                                TAG,
                                "SplashActivity{} : onFailure() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] " +
                                        ":: Error : ${t.printStackTrace()}"
                            )
                        }

                        override fun onResponse(
                            call: Call<CartItemsResponse>,
                            response: Response<CartItemsResponse>
                        ) {


                            // Same rule as the wishlist: cartListCount becomes the size of the
                            // data list only when the body is present, success is true and data is
                            // non-null. Example: 2 cart products set the count to 2.
                            if (response.body() != null && response.body()!!.success) {
                                val getCartListData: List<CartPoductsItem>? = response.body()!!.data
                                if (getCartListData != null) {
                                    MainApplication.cartListCount = getCartListData.size
                                    invalidateOptionsMenu()
                                    Log.d(
                                        TAG,
                                        "SplashActivity{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] " +
                                                ":: CartListCount : ${MainApplication.cartListCount}"
                                    )
                                }
                            }

                        }
                    })
                //==================================================================================
                //      Call Api from  get getUserDashboardData List
                //  ==================================================================================
                apiInterface
                    ?.getUserDashboardData("Bearer $accessToken")
                    ?.enqueue(object : Callback<UserDashboardResponse> {
                        override fun onResponse(
                            call: Call<UserDashboardResponse>,
                            response: Response<UserDashboardResponse>
                        ) {
                            // All dashboard fields are written only when the body exists and
                            // success is true; a failed or empty response keeps every earlier
                            // value.
                            val getDashBoardData: UserDashboardResponse? = response.body()
                            if (getDashBoardData != null) {
                                if (getDashBoardData.success) {
                                    // The wallet balance is saved as a string only when both data
                                    // and walletBalance are non-null, so a missing balance keeps
                                    // the stored one.
                                    if (getDashBoardData.data != null)
                                        if (getDashBoardData.data!!
                                                .walletBalance != null
                                        )
                                            sharedPrefManager.saveWalletBalance(
                                                getDashBoardData.data!!
                                                    .walletBalance.toString()
                                            )
                                    // With a null data block these assignments still run and reset
                                    // to defaults: codDialoge false, layoutDataStructure null,
                                    // notificationCount 0, currency null.
                                    MainApplication.codDialoge =
                                        getDashBoardData.data?.cod_dialogue ?: false
                                    MainApplication.layoutDataStructure = getDashBoardData.data?.sections
                                    MainApplication.notificationCount =
                                        getDashBoardData.data?.notificationCount ?: 0
                                    MainApplication.currency =
                                        getDashBoardData.data?.currency
                                    invalidateOptionsMenu()
                                    // The notification count is also persisted so it is still
                                    // available from SharedPrefManager after the in-memory value
                                    // is lost.
                                    sharedPrefManager.saveNotiCount(MainApplication.notificationCount)
                                }
                            }
                        }

                        override fun onFailure(
                            call: Call<UserDashboardResponse>,
                            t: Throwable
                        ) {
                            t.printStackTrace()
                        }
                    })

            }
        }
        // Runs on every start whether or not a network is present, and onResume repeats it, so
        // header state always matches the stored login flag.
        checkUserLoginStatus()
        invalidateOptionsMenu()
    }

    override fun onResume() {
        super.onResume()
        checkUserLoginStatus()
        invalidateOptionsMenu()
    }

    override fun onStop() {
        super.onStop()
        // Dropping the observer and the reference stops the onStart data requests while the
        // activity is in the background; the next onStart makes a new one.
        networkStatus?.removeObservers(this)
        networkStatus = null
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    //      ************************************************************** OnClick Listener ****************************************************
    //------------------------------------------------------------------------------------------------------------------------------------------

    private val mOnNavigationItemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener =
        object : BottomNavigationView.OnNavigationItemSelectedListener {
            // Each tab id maps to navigating to the destination with the same id; ids outside the
            // when block do nothing.
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.brahminFragment -> {
                        mNavController.navigate(R.id.brahminFragment)
                    }
                    R.id.calendarFragment -> {
                        mNavController.navigate(R.id.calendarFragment)
                    }
                    R.id.categoryFragment -> {
                        mNavController.navigate(R.id.categoryFragment)
                    }
                    R.id.homeFragment -> {
                        mNavController.navigate(R.id.homeFragment)
                    }
                    R.id.profileFragment -> {
                        // The profile tab checks the stored login flag rather than the access
                        // token, and also handles the case where sharedPreferences was not yet
                        // assigned. Logged-out users get the login prompt and stay on the current
                        // screen.
                        if (::sharedPreferences.isInitialized && sharedPreferences.getGetLoginStatus()) {
                            mNavController.navigate(R.id.profileFragment)
                        } else {
                            LoginAlertDialog.showLoginAlertDialog(
                                this@MainActivity,
                                null
                            )
                        }

                    }
                }
                // Returning false tells the bottom bar not to mark the tapped item as selected
                // itself.
                return false
            }
        }

    /**
     * Drawer item handler: every known id closes the drawer and then delegates to BaseActivity's
     * handler. Four ids (myAddress, wallet, my orders, return and earn) are gated on a non-empty
     * access token and show the login prompt otherwise.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val sharedPrefManager = SharedPrefManager.getInstance(this@MainActivity)
        // The token is read once per tap; a null or empty token counts as logged out for the gated
        // items.
        val accessToken = sharedPrefManager.getGetAccesToken()

        when (item.itemId) {
            R.id.main_drawer_menu_contact_us -> {
                mDrawerLayout!!.closeDrawers()
                super.onNavigationItemSelected(item)
            }
            R.id.main_drawer_menu_notification -> {
                mDrawerLayout!!.closeDrawers()
                super.onNavigationItemSelected(item)

            }
            R.id.myAddress -> {
                mDrawerLayout!!.closeDrawers()
                // Only a non-empty token lets the address screen open; otherwise LoginAlertDialog
                // is shown with no callback.
                if (!accessToken.isNullOrEmpty()) {
                    super.onNavigationItemSelected(item)
                } else {
                    LoginAlertDialog.showLoginAlertDialog(
                        this@MainActivity,
                        null
                    )
                }

            }
            R.id.offers -> {
                mDrawerLayout!!.closeDrawers()

                super.onNavigationItemSelected(item)
            }
            R.id.wallet -> {
                mDrawerLayout!!.closeDrawers()
                if (!accessToken.isNullOrEmpty()) {
                    super.onNavigationItemSelected(item)
                } else {
                    LoginAlertDialog.showLoginAlertDialog(
                        this@MainActivity,
                        null
                    )
                }

            }
            R.id.lang -> {
                mDrawerLayout!!.closeDrawers()
                super.onNavigationItemSelected(item)
            }
            R.id.main_drawer_menu_my_order -> {
                mDrawerLayout!!.closeDrawers()
                if (!accessToken.isNullOrEmpty()) {
                    super.onNavigationItemSelected(item)
                } else {
                    LoginAlertDialog.showLoginAlertDialog(
                        this@MainActivity,
                        null
                    )
                }
            }
            R.id.main_drawer_menu_event -> {
                mDrawerLayout!!.closeDrawer(GravityCompat.START)
                // Setting selectedItemId fires the bottom bar listener, which navigates to
                // calendarFragment, before the base handler also sees the drawer item.
                val menuItem = menu.findItem(R.id.calendarFragment)
                mBottomNavigationMenu.selectedItemId = menuItem.itemId
                super.onNavigationItemSelected(item)

            }

            R.id.main_drawer_menu_instagram -> {
                mDrawerLayout!!.closeDrawers()
                // Same approach as the event item: selecting the brahminFragment tab triggers its
                // navigation through the bottom bar listener.
                val menuItem = menu.findItem(R.id.brahminFragment)
                mBottomNavigationMenu.selectedItemId = menuItem.itemId
                super.onNavigationItemSelected(item)
            }

            R.id.main_drawer_menu_return_and_refunds -> {
                mDrawerLayout!!.closeDrawers()
                super.onNavigationItemSelected(item)
            }

            R.id.main_drawer_menu_return_and_Earn -> {
                mDrawerLayout!!.closeDrawers()
                if (!accessToken.isNullOrEmpty()) {
                    super.onNavigationItemSelected(item)
                } else {
                    LoginAlertDialog.showLoginAlertDialog(
                        this@MainActivity,
                        null
                    )
                }

            }
            R.id.main_drawer_menu_rate_app -> {
                mDrawerLayout!!.closeDrawers()
                super.onNavigationItemSelected(item)


            }
            R.id.main_drawer_menu_about_us -> {
                mDrawerLayout!!.closeDrawers()
                super.onNavigationItemSelected(item)

            }
            R.id.main_drawer_menu_faq -> {
                mDrawerLayout!!.closeDrawers()
                super.onNavigationItemSelected(item)
            }
            R.id.main_drawer_menu_facebook -> {
                mDrawerLayout!!.closeDrawers()
                super.onNavigationItemSelected(item)
            }
            else -> {
                // Unknown ids return false so the drawer does not treat them as handled; every
                // matched branch falls through to return true.
                return false
            }
        }
        return true
    }

    @SuppressLint("NonConstantResourceId", "UseRequireInsteadOfGet")
    override fun onClick(view: View?) {
        // A null view throws here; the three ids below come from the sign-in and logout texts in
        // mNavigationHeader and the toolbar logo.
        when (view!!.id) {
            R.id.tv_drawer_user_sing_in_up -> {
                mDrawerLayout.closeDrawers()
                val intent = Intent(this@MainActivity, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            R.id.tv_drawer_logout -> {
                mDrawerLayout.closeDrawers()

                // Wiping every stored preference removes the token and login flag, so gated items
                // and the profile tab treat the user as a guest from now on.
                SharedPrefManager.getInstance(this@MainActivity).clearAll()

                // Only mNavigationHeader is switched to guest state here; mNavigationHeader1 is
                // updated the next time checkUserLoginStatus runs from onStart or onResume.
                ViewUtil().setVisible(loginButton)
                ViewUtil().setVisibilityGone(logoutButton)
                mUserName.text = "Guest User"

                val intent = Intent(this@MainActivity, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            R.id.god_kart_icon -> {
                mNavController.navigate(R.id.homeFragment)
            }

        }

    }

    private fun showFeedback() {


        val bottomSheetDialog =
            BottomSheetDialog(this@MainActivity, R.style.BottomSheetDialogTheme)
        val bottomSheetView1 =
            LayoutInflater.from(applicationContext).inflate(
                R.layout.bottom_sheets_feedback_layout,
                findViewById<ViewGroup>(R.id.root_bottom_sheet_layout)
            )
        val mIvClose: ImageView = bottomSheetView1.findViewById(R.id.iv_close)


        mIvClose.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.setContentView(bottomSheetView1)
        bottomSheetDialog.show()


    }

    /**
     * The dialog cannot be cancelled by back or outside taps; only the OK button dismisses it.
     */
    private fun showWelcomeDialog() {
        val dialog = Dialog(this@MainActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_welcome_layout)
        // window is non-null once content is set on a Dialog, and the transparent background lets
        // the layout's own shape show through.
        dialog.window!!.attributes.windowAnimations = R.style.WelcomeDialogAnimation
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val mBtnOk = dialog.findViewById<MaterialButton>(R.id.btn_ok)
        mBtnOk.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }


    //    -----------------------------------------------------------------------------------------------------------------------------------------------
    //      ************************************. MainActivity - Fragment Callbacks(Interface Methods) ********************************************
    //      -----------------------------------------------------------------------------------------------------------------------------------------

    override fun initialSetupSubFragmentLoading() {
        // Called by a fragment when it starts loading, to hide and clear any title left by the
        // previous screen.
        mToolbarTitle.visibility = View.GONE
        mToolbarTitle.text = ""
    }

    /**
     * A category pick shows its title in the toolbar; a null title shows an empty but visible text
     * view.
     */
    override fun onRecyclerCategorySelect(title: String?) {
        mToolbarTitle.visibility = View.VISIBLE
        mToolbarTitle.text = title
    }

    @SuppressLint("SetTextI18n")
    override fun onTabSelected(title: String?) {
        // Same effect as a category pick, for tab selections reported by a fragment.
        mToolbarTitle.visibility = View.VISIBLE
        mToolbarTitle.text = title
    }


    /**
     * Called from onCreate, onStart and onResume; the stored login flag alone picks the branch.
     * The logged-in branch fills the name and photo and shows logout; the guest branch shows
     * sign-in and hides name and logout in both headers.
     */
    private fun checkUserLoginStatus() {
        var sharedPrefManager = SharedPrefManager.getInstance(this@MainActivity)
        var userPhone: String? = sharedPrefManager.getGetLoginPhone()
        var userPassword: String? = sharedPrefManager.getGetLogingPassword()
        if (sharedPrefManager.getGetLoginStatus()) {
            var userName = sharedPrefManager.getGetUserName()
            mUserName.text = userName

            // The photo is loaded as a bitmap with a circular border of width 5F in
            // colorDarkBlackGray; DiskCacheStrategy.DATA caches the fetched source data, and
            // im_user shows while loading or when the load fails.
            Glide.with(mNavigationHeader.findViewById<ImageView>(R.id.iv_drawer_user_logo))
                .asBitmap()
                .load(sharedPrefManager.getGetUserPhoto())
                .apply(
                    RequestOptions.bitmapTransform(
                        GlideCircleBorderTransform(
                            5F,
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.colorDarkBlackGray
                            )
                        )
                    ).diskCacheStrategy(
                        DiskCacheStrategy.DATA
                    )
                )
                .placeholder(R.drawable.im_user).into(mNavigationHeader.findViewById<ImageView>(R.id.iv_drawer_user_logo))

            ViewUtil().setVisibilityGone(loginButton)
            ViewUtil().setVisible(logoutButton)
            ViewUtil().setVisible(mUserName)
            ViewUtil().setVisibilityGone(mNavigationHeader1.findViewById<TextView>(R.id.tv_drawer_user_sing_in_up))
            ViewUtil().setVisible(mNavigationHeader1.findViewById<TextView>(R.id.tv_drawer_user_name))
            ViewUtil().setVisible(mNavigationHeader1.findViewById<TextView>(R.id.tv_drawer_logout))
            // Tapping the user name selects the profile tab, which runs the bottom bar listener
            // and its login check. Each call re-attaches this listener, replacing the previous
            // one.
            mUserName.setOnClickListener {
                mDrawerLayout!!.closeDrawers()
                mBottomNavigationMenu.selectedItemId = menu.findItem(R.id.profileFragment).itemId

            }
            mNavigationHeader1.findViewById<TextView>(R.id.tv_drawer_user_name)
                .setOnClickListener {
                    mDrawerLayout!!.closeDrawers()
                    mBottomNavigationMenu.selectedItemId =
                        menu.findItem(R.id.profileFragment).itemId

                }
        } else {
            ViewUtil().setVisibilityGone(logoutButton)
            ViewUtil().setVisibilityGone(mUserName)
            ViewUtil().setVisible(loginButton)
            ViewUtil().setVisible(mNavigationHeader1.findViewById<TextView>(R.id.tv_drawer_user_sing_in_up))
            ViewUtil().setVisibilityGone(mNavigationHeader1.findViewById<TextView>(R.id.tv_drawer_logout))
            ViewUtil().setVisibilityGone(mNavigationHeader1.findViewById<TextView>(R.id.tv_drawer_user_name))
        }
    }

    /**
     * Set from the bottom bar in onCreate and read by drawer and name-tap handlers to look up tab
     * ids.
     */
    lateinit var menu: Menu

    var pushReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // notiCount is called whether or not the intent carries extras; the extras are never read.
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.extras != null) {
                notiCount()
            } else {
                notiCount()
            }
        }
    }

    /**
     * Each call makes a new NetworkStatus observed with this activity as owner. On a connected
     * report it requests the count and, on success, writes it to MainApplication and
     * SharedPrefManager, then rebuilds the options menu.
     */
    fun notiCount() {
        NetworkStatus(this@MainActivity).observe(
            this@MainActivity
        ) { connected ->
            if (connected) {
                val sharedPrefManager = SharedPrefManager.getInstance(this@MainActivity)
                val accessToken = sharedPrefManager.getGetAccesToken()


                ApiClient().getApiClient(this@MainActivity.applicationContext)
                    ?.create(
                        ApiInterface::class.java
                    )
                    ?.getNotiCount("Bearer $accessToken")
                    ?.enqueue(object : Callback<NotificationCount?> {
                        override fun onResponse(
                            call: Call<NotificationCount?>,
                            response: Response<NotificationCount?>,
                        ) {
                            val getCount = response.body()
                            if (getCount != null) {
                                // success is compared with true, so both false and null skip the
                                // update and keep the previous count.
                                if (getCount.success == true) {

                                    Log.d(
                                        "getNotiCount",

                                        "" + getCount.data?.notificationCount!!
                                    )

                                    MainApplication.notificationCount =
                                        getCount.data?.notificationCount!!
                                    sharedPrefManager.saveNotiCount(
                                        MainApplication.notificationCount
                                    )
                                    invalidateOptionsMenu()
                                }
                            }

                        }

                        override fun onFailure(call: Call<NotificationCount?>, t: Throwable) {
                            t.printStackTrace()
                        }
                    })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with registerReceiver in onCreate; onDestroy is the only place it is removed.
        unregisterReceiver(pushReceiver)
    }

    /**
     * Back never pops the fragment back stack: it clears the toolbar title, opens the home screen,
     * finishes this activity and ends the process with System.exit(0). That also drops static
     * state held in MainApplication, such as the counts.
     */
    override fun onBackPressed() {
        Log.d(
            TAG,
            "MainActivity{} : onBackPressed() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Called"
        )
        mToolbarTitle.visibility = View.GONE
        mToolbarTitle.text = ""

        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(startMain)
        finish()
        System.exit(0)
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package that the package manager cannot
     * find, which this maps to false; any other exception propagates.
     */
    private fun isApplicationInstall(uri: String): Boolean {
        return try {
            packageManager.getPackageInfo(uri, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun openFacebookApp(myPageId: String) {
        val facebookIntent = Intent(Intent.ACTION_VIEW)
        facebookIntent.setPackage("com.facebook.katana")
        facebookIntent.data = Uri.parse("fb://page/" + myPageId)
        startActivity(facebookIntent)
    }

    /**
     * No target package is set, so the system chooses which installed app or browser opens the
     * URL.
     */
    private fun openFacebookWeb(url: String?) {
        val facebookIntent = Intent(Intent.ACTION_VIEW)

        facebookIntent.data = Uri.parse(url)
        startActivity(facebookIntent)
    }

    private fun openTwitterApp(myUserId: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setPackage("com.twitter.android")
        intent.data = Uri.parse("twitter://user?user_id=$myUserId")
        startActivity(intent)
    }

    /**
     * Same plain ACTION_VIEW approach as openFacebookWeb, applied to the Twitter link.
     */
    private fun openTwitterWeb(url: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    private fun openInstagramApp(myUserId: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setPackage("com.instagram.android")
        intent.data = Uri.parse("http://instagram.com/_u/$myUserId")
        startActivity(intent)
    }

    /**
     * Same plain ACTION_VIEW approach, applied to the Instagram link.
     */
    private fun openInstagramWeb(url: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }
}
