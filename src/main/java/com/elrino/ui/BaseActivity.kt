/*
 * Supplies the shared toolbar menu, navigation drawer handling and language switching that other
 * screens pick up by extending one open activity. Toolbar and drawer taps are routed by item id to
 * screen launches. Wishlist, cart, notifications and orders first check the stored login flag and
 * otherwise show a login prompt. The language flow starts at the drawer's language item and opens
 * a dialog. For guests it then changes a local preference and the locale directly; for signed-in
 * users it goes through a server call, and both paths end in a locale update and recreation of the
 * activity. A lateinit preference holder is shared by these paths, and both menu handlers fetch it
 * again before reading it.
 */
package com.elrino.ui

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.model.SetLanguageResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import com.elrino.ui.activity.AllProductActivity
import com.elrino.ui.activity.ContactActivity
import com.elrino.ui.activity.NotificationActivity
import com.elrino.ui.activity.OrderHistoryActivity
import com.elrino.ui.activity.ReferEarnActivity
import com.elrino.ui.activity.SearchActivity
import com.elrino.ui.activity.ShoppingAddressActivity
import com.elrino.ui.activity.ShoppingBagActivity
import com.elrino.ui.activity.WalletActivity
import com.elrino.ui.activity.WebViewContentActivity
import com.elrino.ui.activity.WishlistActivity
import com.elrino.utils.BadgeIconUtils
import com.elrino.utils.LoginAlertDialog
import com.elrino.utils.NetworkStatus
import com.elrino.utils.SharedPrefManager
import com.google.android.material.navigation.NavigationView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

/**
 * Open so screens can inherit the toolbar and drawer behaviour; because it implements the drawer
 * listener itself, a subclass can hand this activity to its NavigationView as the listener.
 */
open class BaseActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in the two-argument onCreate and reassigned at the start of both menu handlers, so reads
     * inside showDialogLang, which is only reached from the drawer handler, find it assigned.
     */
    private lateinit var sharedPreferences: SharedPrefManager
    private val TAG: String = BaseActivity::class.java.simpleName

    /**
     * Stores the preference singleton and starts watching connectivity with this activity as the
     * observing owner; the observer only logs the state, so nothing on screen reacts when the
     * connection drops or returns.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        sharedPreferences = SharedPrefManager.getInstance(this)
        Log.d(TAG, "BaseActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: WishList : ${MainApplication.wishListCount}")
        Log.d(TAG, "BaseActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: CartList : ${MainApplication.cartListCount}")

        val networkStatus = NetworkStatus(applicationContext)
        networkStatus.observe(this, Observer { isConnected ->
            if (isConnected) {
                Log.d(TAG, "BaseActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Internet Connected")
            } else {
                Log.d(TAG, "BaseActivity{} : onCreate() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Internet Disconnect")
            }
        })
    }

    /**
     * Inflates the shared menu and replaces three icons with badge drawables built from the
     * app-wide counters. The counts are read only here, so a badge keeps the number held when the
     * menu was built; for example, a cart count of 3 stays on the icon until the menu is created
     * again. The menu!! access throws if the framework passes null.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.main_option_menu, menu)

        val wishListItem = menu!!.findItem(R.id.wishlist)
        wishListItem.icon = BadgeIconUtils.convertBadgeLayout(this, MainApplication.wishListCount, R.drawable.ic_heart)
        val itemCart = menu.findItem(R.id.cart)
        itemCart.icon = BadgeIconUtils.convertBadgeLayout(this, MainApplication.cartListCount, R.drawable.ic_shopping_bag)
        val itemBell = menu.findItem(R.id.bell)
        itemBell.icon = BadgeIconUtils.convertBadgeLayout(this, MainApplication.notificationCount, R.drawable.ic_notification)
        return true
    }

    /**
     * Routes toolbar taps. Wishlist, cart and bell open their screens only when the stored login
     * flag is true; otherwise the shared login dialog is shown with a null second argument. Search
     * opens without any login check. Each screen launch here is followed by the same right-to-left
     * slide animation override.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Fetched on every tap so the isInitialized checks below hold without relying on onCreate
        // having set the field.
        sharedPreferences = SharedPrefManager.getInstance(this)
        when (item.itemId) {

            R.id.wishlist -> {
                Log.d("login","----" + sharedPreferences.getLoginStatus)
                if (this::sharedPreferences.isInitialized && sharedPreferences.getLoginStatus) {
                    val intent = Intent(this, WishlistActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else {
                    LoginAlertDialog.showLoginAlertDialog(this, null)
                }

            }
            R.id.cart -> {
                if (this::sharedPreferences.isInitialized && sharedPreferences.getLoginStatus) {
                    startActivity(Intent(this, ShoppingBagActivity::class.java))
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else {
                    LoginAlertDialog.showLoginAlertDialog(this, null)
                }
            }

            R.id.bell -> {
                if (this::sharedPreferences.isInitialized && sharedPreferences.getLoginStatus) {
                    startActivity(Intent(this, NotificationActivity::class.java))
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else {
                    LoginAlertDialog.showLoginAlertDialog(this, null)
                }
            }

            R.id.search -> {
                val intent = Intent(this, SearchActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            else -> return super.onContextItemSelected(item)
        }
        return false
    }

    /**
     * Routes drawer taps. Orders and notifications are gated by the login flag like the toolbar
     * items. Content pages reuse WebViewContentActivity with a "pages" extra naming the page slug,
     * e.g. "faq" or "returns-and-refunds". Any handled id returns true so the tap counts as
     * consumed; unknown ids return false.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        sharedPreferences = SharedPrefManager.getInstance(this)
        when (item.itemId) {
            R.id.main_drawer_menu_my_order -> {
                if (this::sharedPreferences.isInitialized && sharedPreferences.getLoginStatus) {
                    startActivity(Intent(this, OrderHistoryActivity::class.java))
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else {
                    LoginAlertDialog.showLoginAlertDialog(this, null)
                }
            }

            R.id.main_drawer_menu_notification -> {
                if (this::sharedPreferences.isInitialized && sharedPreferences.getLoginStatus) {
                    startActivity(Intent(this, NotificationActivity::class.java))
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else {
                    LoginAlertDialog.showLoginAlertDialog(this, null)
                }
            }

            R.id.main_drawer_menu_about_us -> {
                val intent = Intent(this, WebViewContentActivity::class.java)
                intent.putExtra("pages", "about-us")
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            R.id.main_drawer_menu_faq -> {
                val intent = Intent(this, WebViewContentActivity::class.java)
                intent.putExtra("pages", "faq")
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            R.id.main_drawer_menu_contact_us -> {
                startActivity(Intent(this, ContactActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            R.id.main_drawer_menu_return_and_Earn -> {
                startActivity(Intent(this, ReferEarnActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            R.id.main_drawer_menu_return_and_refunds -> {
                val intent = Intent(this, WebViewContentActivity::class.java)
                intent.putExtra("pages", "returns-and-refunds")
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            R.id.main_drawer_menu_event -> {
            }

            R.id.main_drawer_menu_instagram -> {
            }

            // Unlike the other entries, the slide animation is passed to startActivity as an
            // ActivityOptions bundle instead of being applied afterwards with
            // overridePendingTransition; AllProductActivity receives the "Community" extra under
            // that same key.
            R.id.main_drawer_menu_facebook -> {
                val intent = Intent(this, AllProductActivity::class.java)
                val options =
                        ActivityOptions.makeCustomAnimation(
                                this,
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                        ).toBundle()
                intent.putExtra("Community", "Community")
                startActivity(intent, options)
            }

            // The picker reads sharedPreferences, which the assignment at the top of this handler
            // has already set.
            R.id.lang -> {
                showDialogLang()
            }

            R.id.offers -> {
                val intent = Intent(this, WebViewContentActivity::class.java)
                intent.putExtra("pages", "offer")
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            R.id.wallet -> {
                val intent = Intent(this, WalletActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            // The market: scheme targets the Play Store app with this app's own package name; when
            // no activity can handle it, the catch below falls back.
            R.id.main_drawer_menu_rate_app -> {
                val appPackageName =
                        packageName
                try {
                    startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$appPackageName")
                            )
                    )
                } catch (anfe: android.content.ActivityNotFoundException) {
                    // Play Store app missing: open the store page in a browser
                    startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                            )
                    )
                }
            }

            R.id.myAddress -> {
                val intent = Intent(this, ShoppingAddressActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            else -> return false
        }

        return true
    }

    /**
     * Builds and shows the language picker, marks the current choice and wires one click handler
     * per language. Window background, size and gravity are applied once create() has returned,
     * when the dialog's window is available, and tapping outside closes the picker.
     */
    private fun showDialogLang() {
        val builder = AlertDialog.Builder(this)
        val inflater = this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflateView = inflater.inflate(R.layout.dialog_language, null)
        builder.setView(inflateView)
        val alertDialog = builder.create()
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.window!!.setLayout(
                resources.getDimensionPixelSize(R.dimen.language_dialog_width),
                resources.getDimensionPixelSize(R.dimen.language_dialog_height)
        )
        alertDialog.window!!.setGravity(Gravity.CENTER)
        alertDialog.setCanceledOnTouchOutside(true)
        // show() comes before the findViewById calls because dialog views can only be found once
        // the dialog has been created, which show() triggers; earlier lookups would return null
        // and fail on the non-null access.
        alertDialog.show()

        // With no stored language nothing is marked and the layout's defaults stand. A stored
        // "english" marks English, and any other non-empty value, such as "hindi", marks Hindi.
        val langType = sharedPreferences.getLang
        if (!langType.isNullOrEmpty()) {
            if (sharedPreferences.getLang == "english") {
                alertDialog.findViewById<ImageView>(R.id.ivHindiSelected).visibility =
                        View.INVISIBLE
                alertDialog.findViewById<ImageView>(R.id.ivEnglishSelected).visibility =
                        View.VISIBLE
                alertDialog.findViewById<LinearLayout>(R.id.englishLayout)
                        .setBackgroundColor(ContextCompat.getColor(this, R.color.colorTooLightGray))
                alertDialog.findViewById<LinearLayout>(R.id.hindiLayout)
                        .setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
            } else {
                alertDialog.findViewById<ImageView>(R.id.ivEnglishSelected).visibility =
                        View.INVISIBLE
                alertDialog.findViewById<ImageView>(R.id.ivHindiSelected).visibility =
                        View.VISIBLE
                alertDialog.findViewById<LinearLayout>(R.id.hindiLayout)
                        .setBackgroundColor(ContextCompat.getColor(this, R.color.colorTooLightGray))
                alertDialog.findViewById<LinearLayout>(R.id.englishLayout)
                        .setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
            }
        }

        // Signed-in users go through the server call, which dismisses the dialog and applies the
        // language only on a successful reply. Guests get the preference and locale changed at
        // once. In both cases the English row is highlighted right away, independent of any server
        // reply.
        alertDialog.findViewById<LinearLayout>(R.id.englishLayout).setOnClickListener {
            if (sharedPreferences.getLoginStatus) {
                setLang("english", alertDialog)
            } else {
                sharedPreferences.setLang("english")
                setLocale("en")
                alertDialog.dismiss()
            }
            alertDialog.findViewById<ImageView>(R.id.ivHindiSelected).visibility =
                    View.INVISIBLE
            alertDialog.findViewById<ImageView>(R.id.ivEnglishSelected).visibility = View.VISIBLE
            alertDialog.findViewById<LinearLayout>(R.id.englishLayout)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.colorTooLightGray))
            alertDialog.findViewById<LinearLayout>(R.id.hindiLayout)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))


        }
        // Mirrors the English handler, with "hindi" as the stored value and "hi" as the locale
        // code.
        alertDialog.findViewById<LinearLayout>(R.id.hindiLayout).setOnClickListener {
            if (sharedPreferences.getLoginStatus) {
                setLang("hindi", alertDialog)
            } else {
                sharedPreferences.setLang("hindi")
                setLocale("hi")
                alertDialog.dismiss()
            }
            alertDialog.findViewById<ImageView>(R.id.ivEnglishSelected).visibility = View.INVISIBLE
            alertDialog.findViewById<ImageView>(R.id.ivHindiSelected).visibility = View.VISIBLE
            alertDialog.findViewById<LinearLayout>(R.id.hindiLayout)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.colorTooLightGray))
            alertDialog.findViewById<LinearLayout>(R.id.englishLayout)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))

        }
    }

    /**
     * Builds a Locale from a language code such as "en" or "hi", writes it into the base context's
     * resource configuration and recreates the activity so layouts and strings reload in that
     * language. It does not store the choice; callers save it through the preference manager
     * before calling.
     */
    fun setLocale(localeName: String) {
        Log.d("localeName", "" + localeName)
        val locale = Locale(localeName)

        val res = baseContext.resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.setLocale(locale)
        res.updateConfiguration(conf, dm)
        // Without recreating, views already inflated would keep text resolved in the previous
        // locale.
        recreate()
    }

    /**
     * Sends the chosen language to the server with the stored access token as a bearer header.
     * Only on a successful reply does it store the language locally and switch the locale. A fresh
     * client and interface are built on every call.
     */
    fun setLang(lang: String, alertDialog: AlertDialog) {
        val prefs = SharedPrefManager.getInstance(this)
        val access_token = prefs.getAccesToken
        val apiClient = ApiClient()
        val apiInterface = apiClient.getApiClient(
                applicationContext
        )?.create(ApiInterface::class.java)
        // If the client could not be built, apiInterface and call are null and nothing is
        // enqueued, so the dialog stays open.
        val call: Call<SetLanguageResponse>? = apiInterface?.setLang(
                "Bearer $access_token", lang
        )
        // enqueue runs the request in the background and, on Android, delivers callbacks on the
        // main thread, so the dismiss and recreate calls below run on the UI thread.
        call?.enqueue(object : Callback<SetLanguageResponse> {
            // A network or conversion failure closes the dialog but leaves the stored language and
            // locale unchanged.
            override fun onFailure(call: Call<SetLanguageResponse>, t: Throwable) {
                t.printStackTrace()
                alertDialog.dismiss()
            }

            override fun onResponse(call: Call<SetLanguageResponse>, response: Response<SetLanguageResponse>) {
                // Retrofit gives a null body for non-2xx responses; then the dialog stays open and
                // nothing changes.
                val getResponse = response.body()
                if (getResponse != null) {
                    // A null success flag is read as false.
                    if (getResponse.success == true) {
                        alertDialog.dismiss()
                        // Only the two known values map to a locale; any other lang closes the
                        // dialog without storing anything. For example, lang "hindi" stores
                        // "hindi" and switches to locale "hi".
                        when (lang) {
                            "hindi" -> {
                                prefs.setLang("hindi")
                                setLocale("hi")
                            }
                            "english" -> {
                                prefs.setLang("english")
                                setLocale("en")
                            }
                        }
                    }
                }
            }
        })
    }
}
