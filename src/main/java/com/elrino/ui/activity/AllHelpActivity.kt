/*
 * Lists the support tickets for one order and lets the user open a ticket's chat or start a new
 * ticket. The order arrives in onCreate as the "OrderDataItem" extra. Every onResume calls
 * getData, which shows the spinner, asks HelpChatViewModel for tickets using the stored access
 * token and the order id, and observes the returned LiveData. The observer then shows a list or a
 * toast. Row taps come back through onHelpAdapterItemSelectListener, which opens HelpChatActivity.
 */
package com.elrino.ui.activity

import android.app.ActivityOptions
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.adapter.recycler.HelpAdapter
import com.elrino.data.model.AllTicketResponse
import com.elrino.data.model.CreateTicketData
import com.elrino.data.model.OrderDataItem
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.HelpChatViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

class AllHelpActivity : AppCompatActivity(), HelpAdapter.HelpAdapterListener {
    private lateinit var helpChatViewModel: HelpChatViewModel
    /**
     * Read from the intent in onCreate. getData dereferences it with !!, and the floating button
     * forwards it to HelpActivity, so the order extra has to be present.
     */
    private var itemData: OrderDataItem? = null
    private var progressDialog: Dialog? = null

    val sharedPreferences = SharedPrefManager.getInstance(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_help)
        findViewById<Toolbar>(R.id.toolbar).title = ""
        setSupportActionBar(findViewById(R.id.toolbar))
        // One dialog is created here and reused: getData shows it and the observer dismisses it.
        progressDialog = Util().showPopupProgressSpinner(this)
        // create is called on the factory directly rather than through a ViewModelProvider store,
        // so each onCreate, including one after rotation, builds a new view model.
        helpChatViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(
                HelpChatViewModel::class.java
            )
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        itemData = intent!!.getParcelableExtra("OrderDataItem")

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view_order).layoutManager = layoutManager

        findViewById<FloatingActionButton>(R.id.fab_massage).setOnClickListener {
            val intent = Intent(this, HelpActivity::class.java)
            // With CLEAR_TOP, if a HelpActivity is already in the task, the activities above it
            // are cleared rather than another copy being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("OrderDataItem", itemData)
            val bundle = ActivityOptions.makeCustomAnimation(
                this,
                R.anim.slide_in_right,
                R.anim.slide_out_left
            ).toBundle()
            startActivity(intent, bundle)
        }
    }

    /**
     * Loading here rather than in onCreate refreshes the tickets each time the screen comes back
     * to the front.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    private fun getData() {
        progressDialog!!.show()
        val bearer = "Bearer " + sharedPreferences!!.getAccesToken
        // The second argument is null and the order id is sent as a string. If the view model
        // returns null, nothing is observed and the spinner stays shown.
        helpChatViewModel.getAllTicket(bearer, null, itemData!!.id.toString())
            ?.let { ticketData ->
                ticketData.observe(this, object : Observer<AllTicketResponse?> {
                    override fun onChanged(response: AllTicketResponse?) {
                        Log.d("loadHistory", "--" + Gson().toJson(response))
                        progressDialog!!.dismiss()
                        // A null response means a network issue. A response without data.items
                        // means the user is not logged in. An empty items list means no tickets.
                        if (response != null) {
                            if (response.data?.items != null) {
                                Log.d("loadWishlist", "--" + Gson().toJson(response.data?.items))
                                if (response.data?.items!!.isEmpty()) {
                                    // Dropping the adapter clears rows left from an earlier load.
                                    findViewById<RecyclerView>(R.id.recycler_view_order).adapter =
                                        null
                                    Toast.makeText(
                                        this@AllHelpActivity,
                                        getString(R.string.no_ticket_found),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    findViewById<RecyclerView>(R.id.recycler_view_order).adapter =
                                        HelpAdapter(
                                            response.data.items,
                                            this@AllHelpActivity
                                        )
                                }
                            } else {
                                Toast.makeText(
                                    this@AllHelpActivity,
                                    getString(R.string.you_are_not_login),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            Toast.makeText(
                                this@AllHelpActivity,
                                getString(R.string.network_issue),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
            }
    }

    /**
     * HelpAdapter calls this when a row is tapped. The chosen ticket goes to HelpChatActivity as
     * the "TicketData" extra.
     */
    override fun onHelpAdapterItemSelectListener(data: CreateTicketData) {
        val intent = Intent(this, HelpChatActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("TicketData", data)
        val bundle = ActivityOptions.makeCustomAnimation(
            this,
            R.anim.slide_in_right,
            R.anim.slide_out_left
        ).toBundle()
        startActivity(intent, bundle)
    }
}
