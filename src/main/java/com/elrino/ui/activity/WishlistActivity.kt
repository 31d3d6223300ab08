/*
 * Shows the signed-in user's wishlist. The list is fetched through WishlistViewModel with a bearer
 * token read from SharedPrefManager. Depending on the result, the screen shows either an
 * empty-state layout or a RecyclerView list. onCreate binds views, the view model, the progress
 * dialog and the preference store, and onStart then calls loadWishlist, so the list is fetched
 * again each time the screen becomes visible. Row callbacks from WishlistRecyclerAdapter either
 * open BuyProductActivity with the product or confirm a delete. After a delete, the stored
 * wishlist count is updated, the options menu is invalidated and loadWishlist runs again.
 */
package com.elrino.ui.activity

import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrino.MainApplication
import com.elrino.R
import com.elrino.adapter.recycler.WishlistRecyclerAdapter
import com.elrino.data.response.wishlist.WishlistDataItem
import com.elrino.data.response.wishlist.WishlistResponse
import com.elrino.ui.BaseActivity
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.WishlistViewModel
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

/**
 * An activity representing a list of WISHLIST.
 */
class WishlistActivity : BaseActivity(), View.OnClickListener,
    WishlistRecyclerAdapter.WishlistRecyclerAdapterCallbackListener {
    /**
     * Used as the log tag only when the wishlist response comes back null.
     */
    private val TAG = WishlistActivity::class.java.simpleName

    /**
     * These lateinit views are assigned in initializedActivityView, so reading them before
     * onCreate has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mToolbar: Toolbar
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var emptyLayout: ConstraintLayout
    private lateinit var mainLayout: ConstraintLayout
    private lateinit var goToHome: MaterialButton

    /**
     * Assigned once in onCreate and reused for every fetch; showLoading and hideLoading
     * dereference it with !!, so they must not run before onCreate.
     */
    private var progressDialog: Dialog? = null
    private lateinit var wishlistViewModel: WishlistViewModel
    private lateinit var sharedPreferences: SharedPrefManager

    /**
     * Must be called after setContentView, because findViewById searches the inflated
     * activity_wishlist layout.
     */
    private fun initializedActivityView() {
        mToolbar = findViewById(R.id.wishlist_toolbar)
        mRecyclerView = findViewById(R.id.recycler_view_wishlist)
        emptyLayout = findViewById(R.id.card_empty_root_layout)
        mainLayout = findViewById(R.id.card_root_layout)
        goToHome = findViewById(R.id.btn_goto_home)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wishlist)
        // Calling create on the factory builds a fresh instance directly instead of obtaining one
        // from a ViewModelProvider store, so it is not kept across activity recreation.
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        wishlistViewModel = factory.create(WishlistViewModel::class.java)
        initializedActivityView()
        progressDialog = Util().showPopupProgressSpinner(this@WishlistActivity)
        sharedPreferences = SharedPrefManager.getInstance(this)

        // An empty title leaves the toolbar showing only the navigation icon and menu; the
        // navigation click goes back.
        mToolbar.title = ""
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener { onBackPressed() }

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        mRecyclerView.layoutManager = linearLayoutManager

        goToHome.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Fetching here rather than in onCreate refreshes the list whenever the user returns, for
     * example from BuyProductActivity or LoginActivity.
     */
    override fun onStart() {
        super.onStart()
        loadWishlist()
    }

    /**
     * Drops the search and wishlist entries from the shared menu on this screen; menu!! assumes
     * the framework passes a non-null menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        super.onPrepareOptionsMenu(menu)
        menu!!.removeItem(R.id.search)
        menu.removeItem(R.id.wishlist)
        return true
    }

    /**
     * Shows the spinner and then follows one of four outcomes. Without a token, it opens login. A
     * null response shows a network toast. A response without items shows a not-logged-in toast.
     * Otherwise it shows either the empty layout or the adapter, depending on whether the item
     * list is empty.
     */
    fun loadWishlist() {
        showLoading()
        val token = sharedPreferences.getAccesToken
        // A null, empty or whitespace-only token is treated as signed out.
        if (!token.isNullOrBlank()) {
            wishlistViewModel.getWishlistData("Bearer $token", 1)?.observe(
                this@WishlistActivity,
                Observer { wishlistRespone: WishlistResponse? ->
                    Log.d("loadWishlist", "--" + Gson().toJson(wishlistRespone))
                    hideLoading()
                    if (wishlistRespone != null) {
                        val data = wishlistRespone.data?.items
                        if (data != null) {
                            Log.d("loadWishlist", "--" + Gson().toJson(data))
                            if (data.isEmpty()) {
                                emptyLayout.visibility = View.VISIBLE
                                mainLayout.visibility = View.GONE
                                // Clearing the adapter drops rows left from an earlier load, such
                                // as when the last item was just deleted.
                                mRecyclerView.adapter = null
                                hideLoading()
                            } else {
                                emptyLayout.visibility = View.GONE
                                mainLayout.visibility = View.VISIBLE
                                // The cast requires the items list to actually be an ArrayList;
                                // any other List implementation throws ClassCastException here.
                                mRecyclerView.adapter =
                                    WishlistRecyclerAdapter(data as ArrayList<WishlistDataItem>, this@WishlistActivity)
                            }

                        } else Toast.makeText(this@WishlistActivity, getString(R.string.you_are_not_login), Toast.LENGTH_SHORT).show()
                    } else {
                        hideLoading()
                        Toast.makeText(
                            this@WishlistActivity, getString(R.string.network_issue),
                            Toast.LENGTH_SHORT
                        ).show()

                        Log.d(
                            TAG, "WishlistActivity{} : onCreate() "
                                    + ">> [line " + Thread.currentThread().stackTrace[2].lineNumber + "] " +
                                    ":: Response null"
                        )
                    }
                })
        } else {
            Toast.makeText(
                this@WishlistActivity, getString(R.string.you_are_not_login),
                Toast.LENGTH_LONG
            )
                .show()
            // This activity is not finished, so coming back from login triggers onStart and
            // another load.
            hideLoading()
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    override fun onClick(view: View) {}

    override fun onRecyclerItemSelectListener(
        position: Int,
        data: WishlistDataItem,
        isDeleteClicked: Boolean
    ) {
        // The adapter's flag decides the action: true asks to delete the row, false opens the
        // product.
        if (isDeleteClicked) {
            val alertDialog = AlertDialog.Builder(this)
            // The dialog cannot be dismissed by back or outside touch; the user must pick a
            // button.
            alertDialog.setCancelable(false)
            alertDialog.setTitle("Item Delete")
            alertDialog.setMessage("are you sure you want to delete this item")
            alertDialog.setPositiveButton("Ok") { dialog, _ ->
                dialog.dismiss()
                val token = sharedPreferences.getAccesToken
                if (!token.isNullOrBlank()) {
                    // Deletion is keyed by the product id, not by the list position.
                    wishlistViewModel.deleteWishlistData("Bearer "+token, data.product.id)?.observe(this@WishlistActivity, Observer {
                        if(it != null){
                            Toast.makeText(this,it.message, Toast.LENGTH_SHORT).show()
                            // The global count changes only when the response carries data, but
                            // the current value is saved to preferences either way.
                            if(it.data != null){
                                MainApplication.wishListCount = it.data!!.wishlist_count
                            }
                            sharedPreferences.saveWishCount(MainApplication.wishListCount)
                            // Invalidating the menu makes onPrepareOptionsMenu run again, and
                            // reloading refreshes the list or empty state.
                            invalidateOptionsMenu()
                            loadWishlist()
                        }else{
                            Toast.makeText(this@WishlistActivity, getString(R.string.network_issue), Toast.LENGTH_SHORT).show()
                        }
                    })
                } else {
                    Toast.makeText(this, getString(R.string.you_are_not_login), Toast.LENGTH_LONG).show()
                }
            }
            alertDialog.setNegativeButton("Close") { dialog, _ ->
                dialog.dismiss()
            }
            // AlertDialog.Builder keeps a single negative button, so this label and listener
            // replace the "Close" ones set just above.
            alertDialog.setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            alertDialog.show()
        } else {
            val intent = Intent(this, BuyProductActivity::class.java)
            // The product is passed as a Parcelable extra under the "Selected_Item" key.
            intent.putExtra("Selected_Item", data.product as Parcelable)
            val options = ActivityOptions.makeCustomAnimation(
                this,
                R.anim.slide_in_right,
                R.anim.slide_out_left
            ).toBundle()
            startActivity(intent, options)

        }
    }

    /**
     * Pairs with hideLoading; both assume progressDialog was assigned in onCreate.
     */
    fun showLoading() {
        progressDialog!!.show()
    }

    fun hideLoading() {
        progressDialog!!.dismiss()
    }
}
