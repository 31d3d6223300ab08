/*
 * Shows a screen with a toolbar and a fixed list of idol items, and sends the toolbar menu actions
 * to the search, wishlist and shopping bag screens. onCreate inflates the layout and has
 * initializedView look up the views. It then sets up the action bar and binds the adapter. The
 * menu callbacks inflate the option menu and start a new activity for each handled item, each with
 * the same slide transition.
 */
package com.elrino.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.adapter.recycler.IdolsRecyclerAdapter
import com.elrino.data.model.RecyclerIdolsData
import com.elrino.data.model.SubCategoryModel

class IdolsActivity : AppCompatActivity() {
    private val TAG = IdolsActivity::class.java.simpleName
    private lateinit var mToolbar: Toolbar
    private lateinit var mRecyclerView: RecyclerView
    private var mRecyclerAdapter: IdolsRecyclerAdapter? = null

    /**
     * This must run after setContentView so that the ids resolve in the inflated layout. Reading
     * either lateinit view before this call throws.
     */
    private fun initializedView() {
        mToolbar = findViewById(R.id.idols_toolbar)
        mRecyclerView = findViewById(R.id.rv_others)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_idols)

        // This is called before any view is touched, because the toolbar setup below reads
        // mToolbar.
        initializedView()

        /** Toolbar setup  */
        mToolbar.title = "Idols"
        // The toolbar is installed first so that the supportActionBar calls below act on it.
        // Without it, the safe calls would do nothing if no action bar exists.
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // The list is bound through the idols adapter, each image as a resource URI for Glide
        val data = arrayListOf(
            RecyclerIdolsData("Peacock Diya Stand", R.drawable.home_icon),
            RecyclerIdolsData("Parrot Diya Stand", R.drawable.home_icon),
            RecyclerIdolsData("Peacock Diya Stand", R.drawable.home_icon),
            RecyclerIdolsData("Parrot Diya Stand", R.drawable.home_icon),
            RecyclerIdolsData("Peacock Diya Stand", R.drawable.home_icon),
            RecyclerIdolsData("Parrot Diya Stand", R.drawable.home_icon),
            RecyclerIdolsData("Parrot Diya Stand", R.drawable.home_icon),
            RecyclerIdolsData("Peacock Diya Stand", R.drawable.home_icon),
            RecyclerIdolsData("Parrot Diya Stand", R.drawable.home_icon),
            RecyclerIdolsData("Peacock Diya Stand", R.drawable.home_icon),
            RecyclerIdolsData("Parrot Diya Stand", R.drawable.home_icon),
            RecyclerIdolsData("Peacock Diya Stand", R.drawable.home_icon),
            RecyclerIdolsData("Parrot Diya Stand", R.drawable.home_icon),
            RecyclerIdolsData("Parrot Diya Stand", R.drawable.home_icon)
        )
        mRecyclerAdapter = IdolsRecyclerAdapter(ArrayList(data.map {
            SubCategoryModel(0, "android.resource://$packageName/${it.image}", emptyList(), it.title, "", emptyList())
        }), null)
        mRecyclerView.adapter = mRecyclerAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        /**  Main option menu */
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.main_option_menu, menu)
        // Returning true lets the inflated menu be shown.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        /** Action menu item click listener */
        when (item.itemId) {
            R.id.search -> {
                /** Search icon on click listener */
                startActivity(Intent(this@IdolsActivity, SearchActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            R.id.wishlist -> {
                /** wishlist icon on click listener */
                startActivity(Intent(this@IdolsActivity, WishlistActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            R.id.cart -> {
                /** Cart icon on click listener */
                startActivity(Intent(this@IdolsActivity, ShoppingBagActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                // This branch returns false directly, matching what the search and wishlist
                // branches reach at the end of the method.
                return false
            }
            else -> {
                return super.onContextItemSelected(item)
            }
        }
        // The search and wishlist branches fall through to here after starting their activity.
        return false
    }
}
