/*
 * Presents a two-tab form for creating a brahmin profile: the first tab holds the profile fields,
 * and the second holds the service fields and the submit button. On creation it observes network
 * status and, when online, fetches puja types through BrahminCreateViewModel to fill a spinner.
 * Puja types the user adds go into a RecyclerView whose adapter keeps the time and fee typed for
 * each one. Tapping the city field opens Places autocomplete, and onActivityResult
 * reverse-geocodes the chosen place into city, state, country and coordinate fields. dataSubmit
 * validates all of this, builds a BrahminCreateRequest and posts it with the stored access token,
 * while one shared progress dialog covers each asynchronous step.
 */
package com.elrino.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrino.R
import com.elrino.adapter.recycler.BrahminCreateDetailsAdapter
import com.elrino.data.response.createBrahmin.BrahminCreateResponse
import com.elrino.data.response.createBrahmin.request.BrahminCreateRequest
import com.elrino.data.response.createBrahmin.request.PujaType
import com.elrino.data.response.pujaType.PujaTypeResponse
import com.elrino.data.response.pujaType.PujaTypeResponseData
import com.elrino.databinding.ActivityBrahminCreateBinding
import com.elrino.utils.NetworkStatus
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.BrahminCreateViewModel
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.tabs.TabLayout

import java.io.IOException
import java.util.Locale

/**
 * Acts as the listener for BrahminCreateDetailsAdapter, so removals started from a list row come
 * back through onItemRemove.
 */
class BrahminCreateActivity : AppCompatActivity(),
    BrahminCreateDetailsAdapter.BrahminCreateDetailsAdapterListener {

    /**
     * Assigned by DataBindingUtil in onCreate; every view access below goes through it, so nothing
     * may touch it before setContentView runs.
     */
    private lateinit var mLayout: ActivityBrahminCreateBinding
    private lateinit var mSharedPreferences: SharedPrefManager
    /**
     * Built by calling AndroidViewModelFactory.create directly rather than through a
     * ViewModelProvider owner, so each onCreate gets a fresh instance.
     */
    lateinit var mBrahminCreateViewModel: BrahminCreateViewModel
    /**
     * Created once in onCreate; showLoading and hideLoading dereference it with !!, so they are
     * only usable after that point.
     */
    private var progressDialog: Dialog? = null

    private var recyclerAdapter: BrahminCreateDetailsAdapter? = null

    /**
     * Written by the NetworkStatus observer; sendCreateBrahminRequest reads it and sends nothing
     * while it is false.
     */
    var isInternetConnected = false
    /**
     * Read from SharedPrefManager in onCreate and sent as "Bearer <token>" on both API calls.
     */
    var accessToken: String? = null

    /**
     * Set together with section visibility in onTabSelected: true for tab 0, false for the other
     * tab; service holds the opposite value.
     */
    private var profile: Boolean? = null
    private var service: Boolean? = null

    /**
     * Holds the label text picked in serviceAreaSpinner and is sent in the request as-is; it stays
     * null until that spinner's selection callback runs.
     */
    private var serviceArea: String? = null

    /**
     * city, state and country are only filled from the geocoder result in onActivityResult, and
     * dataSubmit requires all three to be non-empty, so a place must be picked before submit can
     * pass validation.
     */
    private var city: String? = null
    private var state: String? = null
    private var country: String? = null
    /**
     * lat and long are the string forms of the picked place's coordinates and are passed as the
     * last two request arguments.
     */
    private var lat: String? = null
    private var long: String? = null
    private var landmark: String? = null

    private val TAG: String = BrahminCreateActivity::class.java.simpleName

    /**
     * Backs pujaTypeSpinner in server order, so a spinner position is used directly as an index
     * into this list.
     */
    private val nameList: ArrayList<String> = ArrayList()
    /**
     * Names of the puja types added to the RecyclerView. This same list object is handed to the
     * adapter, so each change here is followed by a notify call. addPujaType keeps it free of
     * duplicates.
     */
    private val recyclerDataList: ArrayList<String> = ArrayList()
    /**
     * Full server list of puja types, kept so getPujaTypeData can turn a chosen name back into its
     * id.
     */
    var responseData: ArrayList<PujaTypeResponseData>? = null

    /**
     * The name most recently chosen in the puja-type spinner; the add button passes it to
     * addPujaType.
     */
    private var selectedPujaType: String = ""
    /**
     * True until the first addPujaType call, which builds the adapter and layout manager; later
     * calls only notify the existing adapter.
     */
    private var isFirstTime = true
    /**
     * Holds an experience label such as "5+ Year". It stays empty until a non-placeholder entry is
     * picked, and dataSubmit rejects an empty value.
     */
    private var expInYear: String = ""

    /**
     * Clears the toolbar title so no text shows, then installs the toolbar as the action bar; it
     * must run after mLayout is bound.
     */
    private fun initializeActivitySetup() {
        mLayout.toolbar.title = ""
        setSupportActionBar(mLayout.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout and returns the binding, which must exist before
        // initializeActivitySetup and every listener below.
        mLayout = DataBindingUtil.setContentView(this, R.layout.activity_brahmin_create)
        mBrahminCreateViewModel = ViewModelProvider.AndroidViewModelFactory
            .getInstance(application)
            .create(BrahminCreateViewModel::class.java)
        initializeActivitySetup()

        // The dialog is created before the network observer is registered, because that observer
        // calls showLoading at once.
        progressDialog = Util().showPopupProgressSpinner(this@BrahminCreateActivity)

        // Places must be initialized before onSearchCalled builds an Autocomplete intent; the
        // check avoids initializing it a second time when the activity is recreated.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, getString(R.string.api_key))
        }

        mSharedPreferences = SharedPrefManager.getInstance(this@BrahminCreateActivity)
        accessToken = mSharedPreferences.getAccesToken

        // Tabs are added in this order, so position 0 is the profile section and position 1 is the
        // service section, which onTabSelected relies on.
        mLayout.tabs.addTab(findViewById<TabLayout>(R.id.tabs).newTab().setText("Add profile"))
        mLayout.tabs.addTab(findViewById<TabLayout>(R.id.tabs).newTab().setText("Add service"))

        // The listener is attached only after the tabs exist, so it does not run for the first
        // tab's initial selection; these lines set the matching tab-0 state by hand.
        profile = true
        service = false
        mLayout.linearLayout.visibility = View.VISIBLE // Set your initial visibility for linearLayout
        mLayout.serviceLayout.visibility = View.GONE    // Set your initial visibility for serviceLayout
        mLayout.submitButton.visibility = View.GONE    // Set your initial visibility for submitButton

        // Switch between profile and service sections
        mLayout.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Any position other than 0 is treated as the service tab.
                if (tab!!.position == 0) {
                    profile = true
                    service = false
                    mLayout.linearLayout.visibility = View.VISIBLE
                    mLayout.serviceLayout.visibility = View.GONE
                    mLayout.submitButton.visibility = View.GONE
                } else {
                    profile = false
                    service = true
                    mLayout.linearLayout.visibility = View.GONE
                    mLayout.serviceLayout.visibility = View.VISIBLE
                    mLayout.submitButton.visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Handle tab unselection if needed
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Handle tab reselection if needed
            }
        })


        // get data
        NetworkStatus(this@BrahminCreateActivity).observe(this@BrahminCreateActivity,
            object : Observer<Boolean?> {
                override fun onChanged(isNetworkAvailable: Boolean?) {
                    // Runs on every connectivity change; each time it turns true, a new loading
                    // dialog, fetch and observer are started.
                    isInternetConnected = isNetworkAvailable!!
                    if (isNetworkAvailable) {
                        showLoading()
                        // The view model may return null, as the safe call allows; in that case no
                        // observer is attached.
                        mBrahminCreateViewModel.getPujaType("Bearer $accessToken")
                            ?.observe(this@BrahminCreateActivity,
                                object : Observer<PujaTypeResponse?> {
                                    override fun onChanged(pujaTypeResponse: PujaTypeResponse?) {
                                        if (pujaTypeResponse != null) {
                                            if (pujaTypeResponse.success) {
                                                if (pujaTypeResponse.data != null && pujaTypeResponse.data.isNotEmpty()) {
                                                    // The list is stored before the spinner is filled,
                                                    // so later name-to-id lookups can find it.
                                                    responseData =
                                                        pujaTypeResponse.data as ArrayList<PujaTypeResponseData>
                                                    // setupPujaTypeList dismisses the dialog on success;
                                                    // the failure branches below dismiss it directly.
                                                    setupPujaTypeList(pujaTypeResponse.data)
                                                } else {
                                                    hideLoading()
                                                }
                                            } else {
                                                hideLoading()
                                            }
                                        } else {
                                            hideLoading()
                                        }
                                    }
                                })
                    } else {
                        // Offline only shows a toast; isInternetConnected is now false, so a later
                        // submit will not send.
                        Toast.makeText(
                            this@BrahminCreateActivity,
                            resources.getString(R.string.no_internet_connection),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })

        // Set Puja type data
        mLayout.pujaTypeSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    Log.d(
                        TAG,
                        "BrahminCreateActivity{} : onItemSelected() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " +
                                "Selected Typt : ${nameList[position]}"
                    )
                    // Only the display name is stored; getPujaTypeData resolves the id later by
                    // matching it against responseData.
                    selectedPujaType = nameList[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Do nothing
                }
            }

        // Set Service area
        val serviceAreaList = arrayListOf(
            "All over the World",
            "Within India",
            "Within State",
            "Within City",
            "Within Radius"
        )

        // The label at the chosen position is copied straight into serviceArea, so picking
        // position 1 sends "Within India".
        val serviceAreaAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            serviceAreaList
        )
        mLayout.serviceAreaSpinner.adapter = serviceAreaAdapter

        mLayout.serviceAreaSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Handle the selected item
                    serviceArea = serviceAreaList[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // Set Experience in year
        val expInYearList = arrayListOf(
            "Experience in Year*",
            "1 Year",
            "2 Year",
            "3 Year",
            "4 Year",
            "5+ Year",
            "10+ Year",
            "15+ Year",
            "20+ Year",
            "25+ Year",
            "30+ Year",
            "35+ Year",
            "40+ Year"
        )

        val expInYearAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            expInYearList
        )
        // Index 0 of expInYearList is the placeholder "Experience in Year*".
        mLayout.etBrahminExperience.adapter = expInYearAdapter

        mLayout.etBrahminExperience.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // Choosing position 0 leaves expInYear unchanged, so the placeholder is never
                // stored; choosing position 5 stores "5+ Year".
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Handle the selected item
                    if (position != 0)
                        expInYear = expInYearList[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // Set search
        mLayout.city.setOnTouchListener(object : View.OnTouchListener {
            // Returning true consumes every event, so the view's own touch handling does not run.
            // ACTION_DOWN does nothing, and only ACTION_UP opens the autocomplete screen.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val action = event?.action
                if (action == MotionEvent.ACTION_DOWN) {
                } else if (action != null && action == MotionEvent.ACTION_UP) {
                    onSearchCalled()
                }
                return true
            }
        })

        // For Action Bar
        mLayout.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Back navigation is followed by an explicit finish.
                onBackPressed()
                finish()
            }
        })

        // Submit the entered data
        mLayout.submitButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog is shown before validation runs. dataSubmit dismisses it on each
                // rejection, or hands it on to sendCreateBrahminRequest.
                showLoading()
                dataSubmit()
            }
        })

        // Puja type add
        mLayout.tvPujaTypeAdd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // addPujaType dismisses the dialog in both its added and already-added branches.
                showLoading()
                addPujaType(selectedPujaType)
            }
        })
    }

    /** ===========================================================================================
     *  =============== CALL API AND HANDLE RELATED METHODS - START ===============================
     *  ===========================================================================================
     */

    private fun dataSubmit() {
        // Text fields are read at submit time; experience comes from spinner state, and language
        // is read from the binding's state field.
        val description = mLayout.etBrahminDescription.text.toString()
        val qualification = mLayout.etBrahminQualification.text.toString()
        val experience = expInYear
        val language = mLayout.state.text.toString()

        // Each listed value must be non-empty. serviceArea, lat and long are not checked here and
        // may still be null in the request.
        if (description.isNotEmpty() && qualification.isNotEmpty() && experience.isNotEmpty() && !city.isNullOrEmpty() && !state.isNullOrEmpty() && !country.isNullOrEmpty() && language.isNotEmpty()) {
            // A null result means either no puja type has been added yet, so no adapter exists, or
            // a row failed validation. In the second case getPujaTypeData has already shown an
            // empty_field toast, and select_puja_type is shown as well. An empty list is non-null
            // and passes.
            getPujaTypeData()?.let {
                // Arguments are positional. The fifth is an empty string, and after country come
                // the city field's full address text and the state field's text.
                val request = BrahminCreateRequest(
                    description,
                    qualification,
                    experience,
                    it,
                    "",
                    serviceArea,
                    city,
                    state,
                    country,
                    mLayout.city.text.toString(),
                    mLayout.state.text.toString(),
                    lat,
                    long
                )

                Log.d(
                    TAG,
                    "BrahminCreateActivity{} : dataSubmit() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " +
                            "Request Data : $request"
                )

                sendCreateBrahminRequest(request)
            } ?: run {
                hideLoading()
                Toast.makeText(
                    this,
                    resources.getString(R.string.select_puja_type),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            hideLoading()
            Toast.makeText(
                this,
                resources.getString(R.string.empty_field),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Builds one PujaType for each added row. For example, a row whose fee is "501" becomes
     * PujaType(id, time, 501), while a fee of "abc" or "" fails the whole call with a toast and
     * null. A row whose name is missing from responseData passes validation but is skipped without
     * a message. Returns null when no adapter has been created.
     */
    private fun getPujaTypeData(): ArrayList<PujaType>? {
        recyclerAdapter?.let {
            val pujaTypeData: ArrayList<PujaType> = ArrayList()
            // Reads the values the adapter keeps per puja type, so a row that is scrolled
            // off-screen or not yet laid out, and has no view holder, is read as well.
            for (i in 0 until it.getDataListSize()) {
                // Index i links an adapter position to recyclerDataList, so both must hold the
                // same names in the same order.
                val type: String = recyclerDataList[i]
                // A missing map entry counts as empty, so a row the user never filled in fails
                // validation.
                val time: String = it.typedTimes[type] ?: ""
                val fees: String = it.typedFees[type] ?: ""

                if (type.isNotEmpty() && time.isNotEmpty() && fees.toIntOrNull() != null) {
                    var pujaTypeId: Int? = null
                    // Linear scan of the server list; if two entries share a name, the last
                    // match's id is used.
                    responseData!!.forEach { value: PujaTypeResponseData ->
                        if (type == value.name) {
                            pujaTypeId = value.id
                        }
                    }
                    // fees is checked above to be a plain integer within Int range, so
                    // fees.toInt() does not throw here.
                    pujaTypeId?.let { PujaType(it, time, fees.toInt()) }
                        ?.let { pujaTypeData.add(it) }
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.empty_field),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    // The first invalid row aborts the whole list, so nothing partial is sent.
                    return null
                }
            }
            return pujaTypeData
        }
        return null
    }

    /**
     * When offline or without a token, this only dismisses the dialog; no message is shown.
     */
    private fun sendCreateBrahminRequest(request: BrahminCreateRequest) {
        if (isInternetConnected) {
            if (accessToken != null) {
                mBrahminCreateViewModel.createBrahmins("Bearer $accessToken", request)
                    ?.observe(this, object : Observer<BrahminCreateResponse?> {
                        override fun onChanged(response: BrahminCreateResponse?) {
                            Log.d(
                                TAG,
                                "BrahminCreateActivity{} : sendCreateBrahminRequest() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " +
                                        "Response : $response"
                            )

                            // On success the server message is shown and the activity closes; on
                            // failure the message is shown and the form stays open for another
                            // try.
                            if (response!!.success) {
                                hideLoading()
                                Toast.makeText(
                                    this@BrahminCreateActivity,
                                    response.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                                onBackPressed()
                                finish()
                            } else {
                                hideLoading()
                                Toast.makeText(
                                    this@BrahminCreateActivity,
                                    response.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    })
            } else {
                hideLoading()
            }
        } else {
            hideLoading()
        }
    }

    /** ===========================================================================================
     *  =============== CALL API AND HANDLE RELATED METHODS - END ================================
     *  ===========================================================================================
     */

    /** ===========================================================================================
     *  =============== ALL COMMON METHODS - START ================================================
     *  ===========================================================================================
     */

    fun setupPujaTypeList(array: List<PujaTypeResponseData>) {
        // Names are appended in response order, which keeps spinner positions aligned with
        // nameList indexes.
        for (item: PujaTypeResponseData in array) {
            nameList.add(item.name)
        }

        val inflater = LayoutInflater.from(this@BrahminCreateActivity)
        val adapter = ArrayAdapter(
            this@BrahminCreateActivity,
            android.R.layout.simple_spinner_dropdown_item,
            nameList
        )
        mLayout.pujaTypeSpinner.adapter = adapter

        hideLoading()
    }

    /**
     * Rejects a duplicate name with an already_added toast. On the first add, it sets up the
     * RecyclerView with a vertical LinearLayoutManager and a divider. The adapter receives
     * recyclerDataList itself, so the first item is already in place without a notify call.
     */
    private fun addPujaType(data: String) {
        if (!recyclerDataList.contains(data)) {
            recyclerDataList.add(data)

            if (isFirstTime) {
                isFirstTime = false

                val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                val dividerItemDecoration = DividerItemDecoration(
                    this,
                    manager.orientation
                )
                mLayout.pujaTypeRecyclerView.addItemDecoration(dividerItemDecoration)

                recyclerAdapter = BrahminCreateDetailsAdapter(recyclerDataList, this)
                mLayout.pujaTypeRecyclerView.layoutManager = manager
                mLayout.pujaTypeRecyclerView.adapter = recyclerAdapter
            } else {
                // The new name is always last, so adding a third item notifies position 2, then
                // scrolls both the list and the outer scroll view to the bottom.
                recyclerAdapter?.notifyItemInserted(recyclerDataList.size - 1)
                mLayout.pujaTypeRecyclerView.smoothScrollToPosition(recyclerDataList.size - 1)
                mLayout.scrollView.fullScroll(View.FOCUS_DOWN)
            }
        } else {
            Toast.makeText(this, resources.getString(R.string.already_added), Toast.LENGTH_SHORT)
                .show()
        }
        hideLoading()
    }

    /** ===========================================================================================
     *  =============== ALL COMMON METHODS - END ==================================================
     *  ===========================================================================================
     */

    /** ===========================================================================================
     *  =============== ALL CLICK METHODS - START =================================================
     *  ===========================================================================================
     */

    override fun onItemRemove(position: Int, name: String?) {
        // Removes by name, which is unique because addPujaType rejects duplicates, and uses the
        // adapter's position for the removal animation.
        recyclerDataList.remove(name)
        recyclerAdapter?.notifyItemRemoved(position)
        hideLoading()
    }

    /** ===========================================================================================
     *  =============== ALL CLICK METHODS - END ===================================================
     *  ===========================================================================================
     */

    /** ===========================================================================================
     *  =============== PROGRESS BAR HANDLING METHOD - START ======================================
     *  ===========================================================================================
     */
    fun showLoading() {
        // Relies on progressDialog having been created in onCreate.
        progressDialog!!.show()
    }

    fun hideLoading() {
        progressDialog!!.dismiss()
    }

    /** ===========================================================================================
     *  =============== PROGRESS BAR HANDLING METHOD - END ========================================
     *  ===========================================================================================
     */

    /** ===========================================================================================
     *  ====================== LOCATION & ADDRESS METHOD - START ==================================
     *  ===========================================================================================
     */

    fun onSearchCalled() {
        // Set the fields to specify which types of place data to
        // return after the user has made a selection.
        val fields: List<Place.Field> =
            arrayListOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)

        // Start the autocomplete intent.
        val intent: Intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
            .build(this)

        // Requests ID, NAME, ADDRESS and LAT_LNG; LAT_LNG is what onActivityResult needs for
        // geocoding. Request code 111 must match the check in onActivityResult.
        startActivityForResult(intent, 111)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results carrying other request codes are left to the superclass call alone.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the intent is expected to carry the chosen place.
                val place = Autocomplete.getPlaceFromIntent(data!!)
                // Only places with coordinates are geocoded; any other place gets an "Invalid
                // address" toast.
                if (place.latLng != null) {
                    val geocoder = Geocoder(this, Locale.getDefault())
                    val latlang = place.latLng
                    // Coordinates are stored before the lookup, so they update even if geocoding
                    // fails, while city, state and country keep their earlier values.
                    lat = latlang?.latitude.toString()
                    long = latlang?.longitude.toString()

                    var addresses: List<Address>? = null
                    try {
                        // Uses the synchronous overload with a maximum of one result, so at most
                        // one address comes back.
                        addresses = geocoder.getFromLocation(
                            latlang!!.latitude,
                            latlang.longitude,
                            1
                        )
                    } catch (e: IOException) {
                        // Only an IOException with the message "grpc failed" is shown as a toast;
                        // any other one is logged and addresses stays null.
                        if (e.message == "grpc failed") {
                            Toast.makeText(
                                this,
                                "Error: ${e.localizedMessage}",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Log.e(TAG, "Geocoder lookup failed", e)
                        }
                    }

                    // Null after an IOException and empty when nothing matched; both leave the
                    // location fields unchanged.
                    if (addresses != null) {
                        if (addresses.isNotEmpty()) {
                            val combinedAddress = addresses[0].getAddressLine(0)
                            val city = addresses[0].locality
                            val state = addresses[0].adminArea
                            val country = addresses[0].countryName
                            val postalCode = addresses[0].postalCode
                            val knownName = addresses[0].featureName

                            // this. is needed because the locals above shadow the fields of the
                            // same names.
                            this.city = city
                            this.state = state
                            this.country = country

                            mLayout.city.setText(combinedAddress)

                            Log.d("addresses", "Place: $combinedAddress")
                            Log.d("addresses", "Place: $city")
                            Log.d("addresses", "Place: $state")
                            Log.d("addresses", "Place: $country")
                            Log.d("addresses", "Place: $postalCode")

                            val landmark = addresses[0].subLocality
                            Log.d(
                                "addresses",
                                "Place: $knownName--$landmark--${place.latLng}--${
                                    combinedAddress.indexOf(",")
                                }"
                            )

                            val addressTokens: List<String?> =
                                combinedAddress.split(",")
                        }
                    }
                } else {
                    Toast.makeText(this, "Invalid address", Toast.LENGTH_SHORT).show()
                }
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // RESULT_ERROR carries a Status whose message is logged and shown; any other
                // result code, such as a cancel, is ignored.
                val status = Autocomplete.getStatusFromIntent(data!!)
                val errorMessage = status.statusMessage
                Log.d("gg", errorMessage!!)
                Toast.makeText(
                    this, "Error: ${status.statusMessage}", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /** ===========================================================================================
     *  ====================== LOCATION & ADDRESS METHOD - END ====================================
     *  ===========================================================================================
     */
}
