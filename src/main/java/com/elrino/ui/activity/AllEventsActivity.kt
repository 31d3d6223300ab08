/*
 * Lists the events of one community, which is passed in as the "Community" parcelable extra. The
 * extra's name becomes the toolbar title, and its id drives a LiveData request through
 * CommunityEventViewModel. A progress dialog shows while the request is in flight and is dismissed
 * on every emission. The recycler gets an adapter only when the response reports success and holds
 * a non-empty event list. Without the extra, no request is made and the list stays empty.
 */
package com.elrino.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.adapter.recycler.CommunityEventRecyclerAdapter
import com.elrino.adapter.recycler.RatingReviewAdapter
import com.elrino.data.model.ReviewRatingItem
import com.elrino.data.response.CommunityDataItem
import com.elrino.data.response.CommunityEventData
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.CommunityEventViewModel

/**
 * Registers itself as the adapter's item listener, but the handler below is empty, so selecting an
 * event does nothing.
 */
class AllEventsActivity : AppCompatActivity(),
    CommunityEventRecyclerAdapter.CommunityEventRecyclerAdapterListener {
    var list: List<ReviewRatingItem>? = null
    var adapter: RatingReviewAdapter? = null
    var pages = 1
    private lateinit var mViewModel: CommunityEventViewModel
    /**
     * Created in onCreate; showLoading and hideLoading use !!, so they must not run before that.
     */
    private var progressDialog: Dialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_events)

        // The field is declared at the end of the class, but its null initializer runs at
        // construction, before onCreate, so this assignment is not overwritten.
        sharedPreferences = SharedPrefManager.getInstance(this)
        progressDialog = Util().showPopupProgressSpinner(this)
        // Calls the factory's create directly, so each onCreate builds a fresh view model rather
        // than reusing a stored one.
        mViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(this.application).create(
            CommunityEventViewModel::class.java
        )

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }

        })

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = linearLayoutManager
        // The extra is read twice, once for the title name and once for the id sent to the
        // request.
        if (intent.hasExtra("Community")) {
            findViewById<Toolbar>(R.id.toolbar).title =
                (intent.getParcelableExtra<Parcelable>("Community") as CommunityDataItem).name
            setUpCommunityEventRecyclerView((intent.getParcelableExtra<Parcelable>("Community") as CommunityDataItem).id)
        }
    }

    override fun onCommunityEventRecyclerItemSelected(
        position: Int,
        communityEventData: CommunityEventData
    ) {

    }

    fun showLoading() {
        progressDialog!!.show()
    }

    fun hideLoading() {
        progressDialog!!.dismiss()
    }

    /**
     * A null id skips the request and only dismisses the dialog. Otherwise the dialog is shown,
     * and the observer dismisses it on each response before checking success and the event list.
     */
    private fun setUpCommunityEventRecyclerView(id: Int?) {
        if (id != null) {
            showLoading()
            mViewModel.getCommunityEvents(id, null)?.observe(this, Observer { response ->
                hideLoading()
                if (response != null && response.success == true) {
                    response.data?.events?.let { it ->
                        if (it != null && it.isNotEmpty()) {
                            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
                            // The adapter is built only once data arrives, so failed or empty
                            // responses leave the recycler without an adapter.
                            findViewById<RecyclerView>(R.id.recycler_view).adapter =
                                CommunityEventRecyclerAdapter(
                                    it as ArrayList<CommunityEventData>,
                                    this, false
                                )
                        }
                    }
                }
            })
        } else {
            hideLoading()
        }
    }

    private var sharedPreferences: SharedPrefManager? = null

}
