/*
 * Shows the signed-in user's notifications as a paged list and marks them as read. onCreate sets
 * up the toolbar, view model and vertical list, shows the progress dialog and asks for page 1.
 * Each getData response either builds the adapter from the first page or appends a later page to
 * the shared list. The adapter's load-more callback raises pages and asks for the next page after
 * a one-second delay. Tapping a row or the Read All button goes through getReadData, which opens
 * another screen or clears the list and reloads it from page 1.
 */
package com.elrino.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.adapter.recycler.NotificationAdapter
import com.elrino.data.model.NotificationDataItem
import com.elrino.utils.OnLoadMoreListener
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.NotificationViewModel
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_notification.*

class NotificationActivity : AppCompatActivity(), NotificationAdapter.NotificationAdapterListener {

    private lateinit var notificationViewModel: NotificationViewModel
    private lateinit var sharedPreferences: SharedPrefManager
    var adapter: NotificationAdapter? = null
    // Shared by the adapter and every response path. Null means no page is shown yet, so the next
    // non-empty getData response builds a new adapter instead of appending. Null entries inside it
    // stand for the loading row.
    var list: MutableList<NotificationDataItem?>? = null
    var handler: Handler? = null
    var progressDialog: Dialog? = null
    var notificationData: NotificationDataItem? = null
    // Last page number requested, starting at 1. It is set back to 1 whenever the list is cleared
    // for a reload.
    var pages = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        notificationViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
                .create(NotificationViewModel::class.java)
        sharedPreferences = SharedPrefManager.getInstance(this@NotificationActivity)
        handler = Handler()
        val layoutManager = LinearLayoutManager(this@NotificationActivity)
        layoutManager.orientation = RecyclerView.VERTICAL
        recycler_view_order.layoutManager = layoutManager
        // One dialog is built here and reused. Each request path shows it before the call and
        // dismisses it in the response callback or in the no-token branch.
        progressDialog = Util().showPopupProgressSpinner(this)
        progressDialog!!.show()
        getData(pages)
        // Clearing the list and the adapter before the request makes the reload that getReadData
        // starts build a fresh adapter from page 1.
        readAll.setOnClickListener {
            list = null
            recycler_view_order.adapter = null
            pages = 1
            progressDialog!!.show()
            getReadData(null)
        }
    }

    // Sends the stored access token as a Bearer value along with the page number. The result is
    // observed against this activity's lifecycle.
    fun getData(page: Int) {
        Log.d("getReadData--------", "--")
        val token = sharedPreferences.getAccesToken
        if (!token.isNullOrBlank()) {
            notificationViewModel.getData("Bearer $token", page)?.observe(this, { response ->
                Log.d("loadNoti--------", "--" + Gson().toJson(response))
                progressDialog!!.dismiss()
                if (response != null) {
                    // A response with no data or no items leaves the list and the adapter as they
                    // are.
                    if (response.data != null && !response.data!!.items.isNullOrEmpty()) {
                        if (list == null) {
                            list = response.data!!.items!! as MutableList<NotificationDataItem?>
                            adapter = NotificationAdapter(list!!, this, recycler_view_order)
                            recycler_view_order.adapter = adapter
                            adapter!!.setOnLoadMoreListener(object : OnLoadMoreListener {
                                override fun onLoadMore() {
                                    // More is requested only while the first page's total_pages is
                                    // above pages and the last row is not already the loading row.
                                    // For example, with total_pages 3, scrolls request pages 2 and
                                    // 3, and nothing more after that.
                                    if (response.data!!.total_pages > pages && list?.lastOrNull() != null) {
                                        Log.d(
                                            "total_pages----------",
                                            "----" + response.data!!.total_pages
                                        )
                                        pages++
                                        // a null item shows the loading row until the next page arrives
                                        list!!.add(null)
                                        adapter!!.notifyItemInserted(list!!.size - 1)
                                        if (handler != null) {
                                            // The one-second delay keeps the loading row on screen
                                            // before the next page is requested.
                                            handler!!.postDelayed(object : Runnable {
                                                override fun run() {
                                                    // The loading flag is cleared when this page
                                                    // arrives, so a scroll before then adds nothing.
                                                    getData(pages)
                                                }
                                            }, 1000L)
                                        }
                                    }
                                }
                            })
                        } else {
                            // This drops the loading row. Because that row was last, its old index
                            // equals the new size. For example, 10 rows plus the loading row makes
                            // 11; after removal the size is 10, so row 10 is reported as removed.
                            list!!.remove(null)
                            adapter!!.notifyItemRemoved(list!!.size)
                            // Appends the next page after the rows already shown.
                            list!!.addAll(response.data!!.items!! as MutableList<NotificationDataItem?>)
                            // The start index is the new size minus the page size. For example, 10
                            // rows plus 10 new ones gives a size of 20, so the range starts at 10
                            // and covers 10 rows.
                            adapter!!.notifyItemRangeInserted(list!!.size - response.data!!.items!!.size, response.data!!.items!!.size)
                            // Lets the adapter fire load-more again for the next page.
                            adapter!!.setLoaded()
                        }
                    }
                } else {
                    // A null response is treated as a failed request. The list is cleared so that
                    // a later success rebuilds it.
                    list = null
                    recycler_view_order.adapter = null
                    Toast.makeText(
                        this@NotificationActivity,
                        getString(R.string.network_issue), Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            // Without a token, the user is sent to LoginActivity, and finish removes this screen
            // from the back stack.
            progressDialog!!.dismiss()
            Toast.makeText(this, getString(R.string.you_are_not_login), Toast.LENGTH_LONG).show()
            startActivity(Intent(this, LoginActivity::class.java))
            overridePendingTransition(
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            finish()
        }
    }

    // A null notiId marks everything as read (the Read All button). An id marks the tapped
    // notification, whose item was saved in notificationData.
    fun getReadData(notiId: Int?) {
        val token = sharedPreferences.getAccesToken
        if (!token.isNullOrBlank()) {
            notificationViewModel.getReadData("Bearer $token", notiId)?.observe(this, { response ->
                progressDialog!!.dismiss()
                if (response != null) {
                    if (notiId != null) {
                        if (notificationData != null) {
                            // The type of the tapped item picks the result. "wallet" and "orders"
                            // open their screens without refreshing this list. Any other type
                            // reloads the list and the stored unread count.
                            when (notificationData!!.notification_type) {
                                "wallet" -> {
                                    val i = Intent(this, WalletActivity::class.java)
                                    startActivity(i)
                                    overridePendingTransition(
                                        R.anim.slide_in_right,
                                        R.anim.slide_out_left
                                    )
                                }
                                "orders" -> {
                                    val i = Intent(this, OrderHistoryActivity::class.java)
                                    startActivity(i)
                                    overridePendingTransition(
                                        R.anim.slide_in_right,
                                        R.anim.slide_out_left
                                    )
                                }
                                else -> {
                                    list = null
                                    recycler_view_order.adapter = null
                                    Log.d("getReadData--------", "--" + Gson().toJson(response))
                                    // The new unread count is kept both in MainApplication and in
                                    // the preferences. The !! throws if the response has no data
                                    // or no count.
                                    MainApplication.notificationCount =
                                        response.data?.notification_count!!
                                    sharedPreferences.saveNotiCount(MainApplication.notificationCount)
                                    pages = 1
                                    getData(pages)
                                }
                            }
                        }
                    } else {
                        // The Read All path does the same reset and count update as the other-type
                        // branch.
                        list = null
                        recycler_view_order.adapter = null
                        Log.d("getReadData--------", "--" + Gson().toJson(response))
                        MainApplication.notificationCount = response.data?.notification_count!!
                        sharedPreferences.saveNotiCount(MainApplication.notificationCount)
                        pages = 1
                        getData(pages)
                    }
                } else {
                    Toast.makeText(
                        this@NotificationActivity,
                        getString(R.string.network_issue), Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            progressDialog!!.dismiss()
            Toast.makeText(this, getString(R.string.you_are_not_login), Toast.LENGTH_LONG).show()
            startActivity(Intent(this, LoginActivity::class.java))
            overridePendingTransition(
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            finish()
        }
    }

    // Saves the tapped item so that the getReadData callback can choose where to go once the
    // server replies.
    override fun onNotificationItemSelect(position: Int, data: NotificationDataItem) {
        notificationData = data
        progressDialog!!.show()
        getReadData(data.id)
    }
}
