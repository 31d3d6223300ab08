/*
 * Shows a wallet's transaction history in two tab modes: the five most recent entries, or a
 * passbook filtered by a chosen from/to date range. Every load goes through getData, which checks
 * the stored access token, asks WalletViewModel for one page and observes the LiveData it returns.
 * The first non-empty response builds the WalletAdapter, and later pages are appended to the same
 * list. Selecting a tab or pressing apply resets pages, list and the adapter before requesting
 * page 1 again. Both date pickers write into fromDate and toDate and share Year, Month and
 * DayOfMonth.
 */
package com.elrino.ui.activity

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.adapter.recycler.WalletAdapter
import com.elrino.adapter.recycler.WalletAdapter.WalletAdapterListener
import com.elrino.data.model.WalletItem
import com.elrino.utils.OnLoadMoreListener
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.WalletViewModel
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.gson.Gson

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_wallet.*

class WalletActivity : AppCompatActivity(), WalletAdapterListener {
    // Created in onCreate through AndroidViewModelFactory and must exist before the first getData
    // call.
    private lateinit var walletViewModel: WalletViewModel

    var adapter: WalletAdapter? = null

    // Backing list shared with the adapter; a trailing null is the loading row shown while the
    // next page is fetched. A null list tells getData to build a new adapter rather than append.
    var list: MutableList<WalletItem?>? = null

    // Last page number requested; reset to 1 on every reload and incremented only by load-more.
    var pages = 1
    private lateinit var sharedPreferences: SharedPrefManager

    var handler: Handler? = null
    private var progressDialog: Dialog? = null
    // Built by the pickers as year-month-day with the month index plus one and no zero padding, so
    // single-digit months and days appear as one digit.
    var fromDate: String? = null
    var toDate: String? = null
    // Mode string passed to the view model; only "last_five" and "passbook" are assigned.
    var tab = "last_five"
    // Last date picked in either picker, starting at today; Month is zero-based like
    // Calendar.MONTH.
    var Year = 0
    var Month = 0
    var DayOfMonth = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { v: View? -> finish() }
        MaterialDatePicker.Builder.dateRangePicker()
        walletViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(
                WalletViewModel::class.java
            )
        sharedPreferences = SharedPrefManager.getInstance(this)
        handler = Handler()
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recycler_view!!.layoutManager = mLayoutManager
        // One dialog reused for every request: shown before getData and dismissed when a response
        // or the login redirect arrives.
        progressDialog = Util().showPopupProgressSpinner(this)
        tabs.addTab(tabs.newTab().setText("Last 5 transactions"))
        tabs.addTab(tabs.newTab().setText("Passbook"))
        // The range controls start hidden because the first tab, last five, is the one loaded at
        // startup.
        group.visibility = View.GONE
        val today = Calendar.getInstance()
        Year = today.get(Calendar.YEAR)
        Month = today.get(Calendar.MONTH)
        DayOfMonth = today.get(Calendar.DAY_OF_MONTH)

        tabs.addOnTabSelectedListener(object : OnTabSelectedListener{
            override fun onTabSelected(selectedTab: Tab?) {
                if (selectedTab!!.position == 0){
                    tab = "last_five"
                    // Only this tab clears the range, so moving back to passbook afterwards starts
                    // with no dates set.
                    fromDate = null
                    toDate = null
                    todateSelect.text = "Select Date"
                    fromdateSelect.text = "Select Date"
                    group.visibility = View.GONE
                    pages = 1
                    // Clearing list and the adapter makes the next response rebuild the adapter
                    // from page 1 instead of appending to old rows.
                    list = null
                    recycler_view.adapter = null
                    progressDialog!!.show()
                    getData(pages)

                }else{
                    // Passbook loads at once, keeping whatever range was set, which may still be
                    // null.
                    tab = "passbook"
                    group.visibility = View.VISIBLE
                    pages = 1
                    list = null
                    recycler_view.adapter = null
                    progressDialog!!.show()
                    getData(pages)
                }
            }

            override fun onTabUnselected(tab: Tab?) {

            }

            override fun onTabReselected(tab: Tab?) {

            }

        })

        todateSelect.setOnClickListener {
            val calendar = Calendar.getInstance()
            val year: Int = calendar.get(Calendar.YEAR)
            val monthOfYear: Int =calendar.get(Calendar.MONTH)
            val dayOfMonth: Int =calendar.get(Calendar.DAY_OF_MONTH)

            // The listener's parameters shadow the outer year, monthOfYear and dayOfMonth, so the
            // selected date, not today, is stored.
            val datePickerDialog = DatePickerDialog(this@WalletActivity,DatePickerDialog.OnDateSetListener { view2, year, monthOfYear, dayOfMonth ->
                    this.Year = year
                    this.Month = monthOfYear
                    this.DayOfMonth = dayOfMonth
                    val cal: Calendar = GregorianCalendar(year, monthOfYear, dayOfMonth)
                    // Calendar months are zero-based, hence the +1 in the string sent to the
                    // server.
                    val currentfdate = "$year-${monthOfYear+1}-$dayOfMonth"
                    toDate = currentfdate
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    // The label shows a medium localized date while toDate keeps the numeric
                    // string used for the request.
                    todateSelect.text = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(cal.time)
                    Log.d("GregorianCalendar", "${cal.time}--$currentfdate")
            },
                year,
                monthOfYear,
                dayOfMonth
            )
            // The picker cannot go past the current moment.
            datePickerDialog.datePicker.maxDate = calendar.timeInMillis
            // Moves the initial selection to the last date chosen in either picker, replacing the
            // today values given to the constructor.
            datePickerDialog.updateDate(Year, Month, DayOfMonth)
            datePickerDialog.show()
        }
        fromdateSelect.setOnClickListener {
            val calendar = Calendar.getInstance()
            val year: Int = calendar.get(Calendar.YEAR)
            val monthOfYear: Int =calendar.get(Calendar.MONTH)
            val dayOfMonth: Int =calendar.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog = DatePickerDialog(this@WalletActivity, DatePickerDialog.OnDateSetListener { view2, year, monthOfYear, dayOfMonth ->
                this.Year = year
                this.Month = monthOfYear
                this.DayOfMonth = dayOfMonth
                val cal: Calendar = GregorianCalendar(year, monthOfYear, dayOfMonth)
                val currentfdate = "$year-${monthOfYear+1}-$dayOfMonth"
                fromDate = currentfdate
                val dateFormat = SimpleDateFormat("MM-dd-yyyy", Locale.getDefault())
                // This label is formatted with Locale.US, while the to-date label uses the default
                // locale.
                fromdateSelect.text = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US)
                    .format(cal.time)
                Log.d("GregorianCalendar", "${cal.time}--$currentfdate")
            },
                year,
                monthOfYear,
                dayOfMonth
            )
            datePickerDialog.datePicker.maxDate = calendar.timeInMillis
            datePickerDialog.updateDate(Year, Month, DayOfMonth)
            datePickerDialog.show()
        }
        apply.setOnClickListener {
            // Only presence is checked here; the two dates are not compared.
            if (!fromDate.isNullOrEmpty() && !toDate.isNullOrEmpty()) {
                pages = 1
                list = null
                recycler_view.adapter = null
                progressDialog!!.show()
                getData(pages)
            }else{
                Toast.makeText(
                    this@WalletActivity,
                    getString(R.string.provied_correct_data),
                    Toast.LENGTH_LONG
                ).show()
            }

        }
        // Startup load: page 1 of last_five.
        progressDialog!!.show()
        getData(pages)
    }

    // Loads one page for the current tab and range; page 1 with a null list builds the adapter,
    // any other page appends to it.
    fun getData( page: Int) {
        Log.d("getReadData--------", "--")
        // A null or blank token skips the request and sends the user to the login screen.
        val accessTokan = sharedPreferences!!.getGetAccesToken()
        if (!accessTokan.isNullOrBlank()) {
            val viewModel =  walletViewModel?.getData("Bearer $accessTokan",page,tab, fromDate,toDate)
            viewModel?.observe(this) {
                Log.d("loadNoti--------", "--${Gson().toJson(it)}")
                progressDialog!!.dismiss()
                // A null response counts as a network failure: rows are cleared and a toast is
                // shown.
                if (it != null) {
                    // A response with no items changes nothing on screen, not even the balance.
                    if (it.data!=null && !it.data!!.items.isNullOrEmpty()) {
                        balance.text = Util().concatCurrency(it.data!!.wallet_balnce)
                        if (list == null) {
                            list = it.data!!.items as MutableList<WalletItem?>
                            adapter = WalletAdapter(list!!, this, recycler_view)
                            recycler_view.adapter = adapter

                            adapter!!.setOnLoadMoreListener(object : OnLoadMoreListener{
                                // Requests the next page while the first response reports more pages
                                override fun onLoadMore() {
                                    // it is the first page's response captured by this listener,
                                    // so total_pages is read from page 1.
                                    if (it.data!!.total_pages > this@WalletActivity.pages){
                                        Log.d("total_pages----------", "----${it.data!!.total_pages}")
                                        this@WalletActivity.pages++
                                        list!!.add(null)
                                        adapter!!.notifyItemInserted(list!!.size - 1)
                                        // The next page is requested after a one-second delay;
                                        // setLoaded runs when that page arrives.
                                        handler?.postDelayed({
                                            getData(this@WalletActivity.pages)
                                        }, 1000)
                                    }
                                }
                            })
                        } else {
                                // Removes the loading row before appending. After removal the size
                                // equals its old index: 10 rows plus the placeholder is 11, so
                                // removal reports position 10.
                                list!!.remove(null)
                                adapter!!.notifyItemRemoved(list!!.size)
                                list!!.addAll(it.data!!.items!! as MutableList<WalletItem?>)
                                // The range starts at the new size minus the new count: 10 old
                                // rows plus 10 new rows gives 20, so insertion starts at index 10.
                                adapter!!.notifyItemRangeInserted(list!!.size - it.data!!.items!!.size, it.data!!.items!!.size)
                                // Lets the adapter trigger onLoadMore again for the next page.
                                adapter!!.setLoaded()
                        }
                    }
                } else {
                    list=null
                    findViewById<RecyclerView>(R.id.recycler_view).adapter = null
                    Toast.makeText(
                        this@WalletActivity,
                        getString(R.string.network_issue),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            // No request was made, so the spinner is closed here; finish removes this screen from
            // the back stack after opening login.
            progressDialog!!.dismiss()
            Toast.makeText(this, getString(R.string.you_are_not_login), Toast.LENGTH_LONG).show()
            val myIntent = Intent(this, LoginActivity::class.java)
            startActivity(myIntent)
            overridePendingTransition(
                R.anim.slide_in_left, R.anim.slide_out_right
            )
            finish()
        }
    }

    override fun onNotificationItemSelect(position: Int, data: WalletItem) {
    }

    // Formats a millisecond timestamp with the given SimpleDateFormat pattern in the default
    // locale and time zone.
    fun getDate(milliSeconds: Long, dateFormat: String?): String {
        // Create a DateFormatter object for displaying date in specified format.
        val formatter = SimpleDateFormat(dateFormat)

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTimeInMillis(milliSeconds)
        return formatter.format(calendar.getTime())
    }
}
