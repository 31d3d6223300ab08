/*
 * Shows the shopping bag screen. On every resume it loads the cart for the stored access token
 * through AddToCartViewModel. If any items come back, it goes straight to CheckoutActivity and
 * closes itself; otherwise it shows the empty-cart layout, whose button leads back to
 * MainActivity. The progress dialog is created in onCreate, shown when loading starts in onResume
 * and dismissed on every branch of the cart observer. Item removals reported by the recycler
 * adapter are passed to the view model for deletion.
 */
package com.elrino.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.adapter.recycler.ShoppingBagRecyclerAdapter
import com.elrino.data.db.entity.CartItemEntityData
import com.elrino.data.response.CartItemsResponse
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.AddToCartViewModel
import com.google.android.material.button.MaterialButton

class ShoppingBagActivity : AppCompatActivity(), ShoppingBagRecyclerAdapter.ShoppingBagRecyclerAdapterListener {

    private val TAG = ShoppingBagActivity::class.java.simpleName

    private lateinit var mToolbar: Toolbar
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var blankLayout: ConstraintLayout
    private lateinit var goToHome: MaterialButton
    private lateinit var payButton: MaterialButton
    private lateinit var continueShopping: MaterialButton
    private lateinit var cartItemRecyclerView: RecyclerView
    private var mAdapter: ShoppingBagRecyclerAdapter? = null
    private var progressDialog: Dialog? = null

    private lateinit var mCartViewModel: AddToCartViewModel

    /**
     * Looks up each view by id. It must run after setContentView, because the lateinit fields are
     * read afterwards and would throw if still unset.
     */
    private fun initializedActivityView() {
        mToolbar = findViewById(R.id.shopping_bag_toolbar) //Toolbar
        blankLayout = findViewById(R.id.card_empty_root_layout) // Blank card layout
        contentLayout = findViewById(R.id.card_root_layout) //Card layout
        goToHome = findViewById(R.id.btn_goto_home) //Go to home button
        payButton = findViewById(R.id.btn_pay) //payment button
        continueShopping = findViewById(R.id.btn_continue_shopping) //continue shopping button
        cartItemRecyclerView = findViewById(R.id.rv_cart_item) //Cart item recycle view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_bag)

        initializedActivityView()
        // The dialog is built once here but only appears when showLoading is called from onResume.
        progressDialog = Util().showPopupProgressSpinner(this)

        mToolbar.title = ""
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener { onBackPressed() }
        // The factory's create builds a new view model instance directly, rather than obtaining it
        // through a ViewModelProvider tied to this activity.
        mCartViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(
                AddToCartViewModel::class.java
            )

        // Finishing after starting MainActivity removes this screen from the back stack.
        goToHome.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onRecyclerItemSelectListener(position: Int) {}

    /**
     * Only the view model is told to delete the item; this activity does not touch the list or
     * adapter itself.
     */
    override fun onRecyclerItemRemove(position: Int, data: CartItemEntityData) {
        mCartViewModel.deleteCartItem(data)
    }

    override fun onResume() {
        super.onResume()

        showLoading()

        // The stored token is sent with a "Bearer " prefix as the authorization value for the cart
        // request.
        val token = SharedPrefManager.getInstance(this).getAccesToken
        val mCartItemsList = mCartViewModel.getAllCartItemsList("Bearer $token")

        // A non-empty cart goes straight on to checkout; otherwise the empty-cart layout is shown
        mCartItemsList?.observe(this, Observer<CartItemsResponse> {
            // A null response, an unsuccessful response, null data and an empty list all end the
            // same way: hide the spinner and show the blank layout.
            if (it != null) {
                if (it.success) {
                    if (it.data != null) {
                        if (!it.data.isNullOrEmpty()) {
                            hideLoading()
                            blankLayout.visibility = View.GONE

                            // Calling finish after startActivity drops the bag from the back
                            // stack, so leaving checkout does not land back here with its
                            // redirect.
                            val intent = Intent(this, CheckoutActivity::class.java)
                            startActivity(intent)
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                            finish()

                        } else {
                            hideLoading()
                            blankLayout.visibility = View.VISIBLE
                        }
                    } else {
                        hideLoading()
                        blankLayout.visibility = View.VISIBLE
                    }
                } else {
                    hideLoading()
                    blankLayout.visibility = View.VISIBLE
                }
            } else {
                hideLoading()
                blankLayout.visibility = View.VISIBLE
            }
        })
    }

    /**
     * progressDialog is assigned in onCreate; calling this before then would throw from the !!
     * operator.
     */
    fun showLoading() {
        progressDialog!!.show()
    }

    /**
     * Dismisses the same dialog that showLoading opened, and carries the same requirement that
     * onCreate has already run.
     */
    fun hideLoading() {
        progressDialog!!.dismiss()
    }
}
