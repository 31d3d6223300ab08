/*
 * Shows all reviews for one Brahmin as an endless list, fetched page by page from
 * BrahminReviewListViewModel. onCreate requests page 1 for the "BrahminDataItem" extra, and
 * getData observes each page. The first non-empty page creates the list and adapter and installs a
 * load-more listener. That listener adds a placeholder row and fetches the next page. Each later
 * page replaces the placeholder with its items. The fields pages, list and adapter carry this
 * paging state between calls.
 */
package com.elrino.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.adapter.recycler.BrahminRatingReviewAdapter
import com.elrino.data.model.BrahminDataItem
import com.elrino.data.response.brahminReview.BrahminReviewResponse
import com.elrino.data.response.brahminReview.BrahminReviews
import com.elrino.utils.OnLoadMoreListener
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.BrahminReviewListViewModel
import com.google.gson.Gson

class BrahminAllCommentsActivity : AppCompatActivity(),
    BrahminRatingReviewAdapter.RatingReviewAdapterListener {
    var progressDialog: Dialog? = null
    private var sharedPreferences: SharedPrefManager? = null

    /**
     * Number of the last page requested, starting at 1. It rises before each load-more fetch and
     * falls back after a failed one.
     */
    var pages = 1
    /**
     * Stays null until the first non-empty page arrives, which is how getData tells the first page
     * from later ones.
     */
    var list: MutableList<BrahminReviews?>? = null
    var handler: Handler? = null
    var adapter: BrahminRatingReviewAdapter? = null
    private lateinit var reviewListViewModel: BrahminReviewListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brahmin_all_comments)
        sharedPreferences = SharedPrefManager.getInstance(this)
        findViewById<Toolbar>(R.id.toolbar).title = ""
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        progressDialog = Util().showPopupProgressSpinner(this)
        handler = Handler()

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager

        reviewListViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(
                BrahminReviewListViewModel::class.java
            )

        // Without this extra nothing is fetched and no spinner is shown.
        if (intent.hasExtra("BrahminDataItem")) {
            progressDialog?.show()
            getData(pages, intent.getParcelableExtra<BrahminDataItem>("BrahminDataItem").id)
        }
    }

    fun getData(page: Int, id: Int) {
        Log.d("getReadData--------", "--")
        val bearer = "Bearer " + sharedPreferences!!.getAccesToken
        // The trailing "" and 0 are passed as they stand. A null return from the view model means
        // this page is never observed.
        reviewListViewModel.getReviewData(bearer, id, page, "", 0)?.let { reviewData ->
            reviewData.observe(this, object : Observer<BrahminReviewResponse> {
                override fun onChanged(response: BrahminReviewResponse?) {
                    Log.d("loadNoti--------", "--" + Gson().toJson(response))
                    progressDialog!!.dismiss()
                    if (response != null) {
                        if (response.data != null) {
                            // A successful response with no items changes nothing. The first page
                            // gets no adapter, and a later page leaves its placeholder in place.
                            if (!response.data!!.items.isNullOrEmpty()) {

                                if (list == null) {

                                    // The items are cast to a mutable list so that later pages and
                                    // the placeholder can be added in place. The adapter is handed
                                    // this same list object.
                                    list = response.data!!.items as MutableList<BrahminReviews?>
                                    val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
                                    adapter = BrahminRatingReviewAdapter(
                                        list!! as List<BrahminReviews>,
                                        this@BrahminAllCommentsActivity,
                                        recyclerView
                                    )
                                    recyclerView.adapter = adapter
                                    adapter!!.setOnLoadMoreListener(object : OnLoadMoreListener {
                                        override fun onLoadMore() {
                                            // totalPages comes from the first page's response
                                            // captured here. The null check stops repeated
                                            // callbacks from queuing a second fetch during a load.
                                            // Example: with totalPages 3, the calls request pages
                                            // 2 and then 3, and then they stop.
                                            if (response.data!!.totalPages > pages && !list!!.contains(null)) {
                                                Log.d(
                                                    "total_pages----------",
                                                    "----" + response.data!!.totalPages
                                                )
                                                pages += 1
                                                // null entry acts as the loading-row placeholder
                                                list!!.add(null)
                                                adapter!!.notifyItemInserted(list!!.size - 1)
                                                // The next page is fetched one second later.
                                                // setLoaded runs when its data arrives.
                                                if (handler != null) handler!!.postDelayed(
                                                    object : Runnable {
                                                        override fun run() {
                                                            getData(pages, id)
                                                        }
                                                    },
                                                    1000
                                                )
                                            }
                                        }
                                    })
                                } else {
                                    // Once the trailing null is removed, its old index equals the
                                    // new size, which is the row reported as removed.
                                    list!!.remove(null)
                                    adapter!!.notifyItemRemoved(list!!.size)
                                    list!!.addAll(response.data!!.items!!)
                                    // Example: with 10 reviews loaded and 10 new ones, the list
                                    // grows to 20 and rows 10 to 19 are reported as inserted.
                                    adapter!!.notifyItemRangeInserted(list!!.size - response.data!!.items!!.size, response.data!!.items!!.size)
                                    adapter!!.setLoaded()
                                }
                            }
                        }
                    } else {
                        if (list != null) {
                            // On a network failure for a later page the loaded reviews stay, the
                            // placeholder is dropped and the page counter steps back.
                            if (list!!.remove(null)) adapter!!.notifyItemRemoved(list!!.size)
                            pages -= 1
                            adapter!!.setLoaded()
                        } else {
                            // When the first page fails, there is nothing to keep, so the recycler
                            // is left without an adapter.
                            list = null
                            findViewById<RecyclerView>(R.id.recycler_view).adapter = null
                        }
                        Toast.makeText(
                            this@BrahminAllCommentsActivity,
                            getString(R.string.network_issue),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        }
    }

    /**
     * Row taps from BrahminRatingReviewAdapter arrive here and are ignored.
     */
    override fun onNotificationItemSelect(position: Int, data: BrahminReviews?) {
    }
}
