/*
 * Lists the user's saved addresses and acts on taps passed back from
 * ShoppingAddressRecyclerAdapter. The list is fetched again in every onResume, so addresses added
 * or edited in the other activities appear on return. Each delete and each default change also
 * triggers a fresh load. addressList holds the latest loaded data, and both the click handler and
 * onBackPressed read from it.
 */
package com.elrino.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.adapter.recycler.ShoppingAddressRecyclerAdapter
import com.elrino.data.model.AddressModel
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.AddressViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The saved addresses: add, edit, delete, and "Deliver here". Opened with the "checkout" extra it
 * is a picker: a pick returns result 200 with "SelectedAddress" and "ADDRESS_ID", and leaving with
 * no address left (after a successful load) returns 200 with "NoAddress". Otherwise "Deliver here" makes the address the
 * default one.
 */
class ShoppingAddressActivity : AppCompatActivity(),
    ShoppingAddressRecyclerAdapter.ShoppingAddressRecyclerAdapterListener {
    /**
     * Created in onCreate; every call after that uses this one instance.
     */
    private lateinit var addressViewModel: AddressViewModel
    private var progressDialog: Dialog? = null
    /**
     * Null until the first successful load. Item positions from the adapter index into this list.
     */
    private var addressList: List<AddressModel>? = null
    /**
     * Read again on every use, so a token stored later is always picked up.
     */
    private val token get() = "Bearer " + SharedPrefManager.getInstance(this).getAccesToken

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_address)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        progressDialog = Util().showPopupProgressSpinner(this)
        addressViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(AddressViewModel::class.java)
        findViewById<FloatingActionButton>(R.id.fab_add_address).setOnClickListener {
            startActivity(Intent(this, AddAddressActivity::class.java))
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * Loading here rather than in onCreate also refreshes the list after AddAddressActivity or
     * EditAddressActivity returns.
     */
    override fun onResume() {
        super.onResume()
        loadAddresses()
    }

    private fun loadAddresses() {
        progressDialog!!.show()
        addressViewModel.getAddressList(token)?.observe(this) { response ->
            progressDialog!!.dismiss()
            if (response.success) {
                // A successful answer with no data is treated as an empty list, so the empty-state
                // text shows.
                addressList = response.data ?: emptyList()
                findViewById<RecyclerView>(R.id.recycler_view_address).adapter =
                    ShoppingAddressRecyclerAdapter(addressList!!, this, true)
                // Shows the no-address text only when the loaded list is empty.
                findViewById<TextView>(R.id.tv_no_address).visibility = if (addressList!!.isEmpty()) View.VISIBLE else View.GONE
            } else {
                Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The branches are checked in order: delete, then edit, then checkout pick, then set as
     * default. A plain tap on a checkout screen therefore returns the address and never changes
     * the default.
     */
    override fun onItemSelectListener(position: Int, isDeleteClicked: Boolean, isEditClicked: Boolean) {
        if (position == RecyclerView.NO_POSITION) return
        // Relies on taps coming only from an adapter built after a successful load, when
        // addressList is set.
        val address = addressList!![position]
        when {
            isDeleteClicked -> {
                progressDialog!!.show()
                // The list is loaded again after the answer whether or not the delete succeeded.
                addressViewModel.deleteAddressResponse(token, address.id.toString())?.observe(this) {
                    progressDialog!!.dismiss()
                    Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                    loadAddresses()
                }
            }
            isEditClicked -> {
                val intent = Intent(this, EditAddressActivity::class.java)
                intent.putExtra("Address", address)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            intent.hasExtra("checkout") -> {
                val data = Intent()
                data.putExtra("SelectedAddress", address)
                data.putExtra("ADDRESS_ID", address.id)
                // The result code is 200, not RESULT_OK, so the caller must check for 200.
                setResult(200, data)
                finish()
            }
            else -> {
                progressDialog!!.show()
                // Sends back every stored field of the address as it is, together with the "1"
                // argument.
                addressViewModel.editAddressResponse(
                    token, address.id.toString(), "1", address.name, address.street, address.street2,
                    address.city, address.state, address.country, address.zip, address.landmark,
                    address.address_type, address.mobile?.toString(), address.latitude, address.longitude
                )?.observe(this) {
                    progressDialog!!.dismiss()
                    Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                    loadAddresses()
                }
            }
        }
    }

    override fun onBackPressed() {
        // The NoAddress result is set only after a load has succeeded with an empty list. If no
        // load has finished, addressList is null and no result is set.
        if (intent.hasExtra("checkout") && addressList?.isEmpty() == true) {
            setResult(200, Intent().putExtra("NoAddress", true))
        }
        super.onBackPressed()
    }
}
