/*
 * Loads an existing brahmin profile and the puja type catalogue, lets the user edit profile fields
 * on a Profile tab and puja rows on a Services tab, then sends everything through the view model's
 * create call. A connected NetworkStatus emission starts both fetches: updateLayout copies the
 * profile into views, fields and puja lists, and setupPujaTypeList fills the puja spinner. The
 * submit button first switches to the Services tab, then runs dataSubmit, which validates and
 * builds a BrahminCreateRequest. Location fields come from the profile or from a Places pick
 * geocoded in onActivityResult.
 */
package com.elrino.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.util.Log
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
import com.elrino.R
import com.elrino.adapter.recycler.BrahminUpdateDetailsAdapter
import com.elrino.data.response.brahminDetails.BrahminDetailsResponseData
import com.elrino.data.response.brahminDetails.BrahminPujaTypeData
import com.elrino.data.response.brahminDetails.PujaName
import com.elrino.data.response.createBrahmin.BrahminCreateResponse
import com.elrino.data.response.createBrahmin.request.BrahminCreateRequest
import com.elrino.data.response.createBrahmin.request.PujaType
import com.elrino.data.response.pujaType.PujaTypeResponseData
import com.elrino.databinding.ActivityEditBrahminProfileBinding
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
 * Implements the adapter's listener so that removing a row in the list comes back through
 * onItemRemove.
 */
class EditBrahminProfileActivity : AppCompatActivity(), BrahminUpdateDetailsAdapter.BrahminUpdateDetailsAdapterListener {
    private val TAG = EditBrahminProfileActivity::class.java.simpleName
    /**
     * Set in onCreate before any other use of the views, so every method here assumes it is
     * initialised.
     */
    private lateinit var mLayout: ActivityEditBrahminProfileBinding
    private lateinit var mBrahminCreateViewModel: BrahminCreateViewModel

    private lateinit var mSharedPreferences: SharedPrefManager
    /**
     * Read once in onCreate; every request sends it as "Bearer " followed by the token, and
     * sendCreateBrahminRequest stops without sending when it is null.
     */
    private var accessToken: String? = null
    /**
     * Updated by each NetworkStatus emission; sendCreateBrahminRequest sends only while it is true
     * and otherwise just hides the progress dialog.
     */
    private var isInternetConnected = false
    /**
     * Only whether it is null is checked here: null skips the details fetch and shows a "no
     * record" toast instead.
     */
    private var userBrahminId: Int? = null
    /**
     * Catalogue from getPujaType; getPujaTypeData maps row names back to ids through it and
     * returns null while it is still null.
     */
    private var responseData: ArrayList<PujaTypeResponseData>? = null
    /**
     * Backs the puja spinner in the same order, so a spinner position indexes this list directly.
     */
    private val nameList = ArrayList<String>()
    /**
     * Rows shown in the puja recycler and passed to its adapter. updateLayout replaces it with the
     * server list; addPujaType and onItemRemove change it and then notify the adapter.
     */
    private var dataList = ArrayList<BrahminPujaTypeData>()
    /**
     * Names of the rows in dataList, used for the duplicate check in addPujaType and removed by
     * name in onItemRemove. Its size minus one is the position notified on insert, so it must stay
     * the same length as dataList.
     */
    private val recyclerPujaDataList = ArrayList<String>()
    /**
     * Server pujas converted to request objects in updateLayout; dataSubmit sends this list only
     * when no adapter exists.
     */
    private val pujaTypeOldList = ArrayList<PujaType>()
    /**
     * Created in onCreate; showLoading and hideLoading dereference it with !!, so neither may run
     * before that.
     */
    private var progressDialog: Dialog? = null
    private var selectedPujaType = ""
    /**
     * Index 0 is "Available" and index 1 "Not Available"; updateLayout selects by these positions.
     */
    private lateinit var brahminStatusList: ArrayList<String>
    private var selectedBrahminStatus = ""
    /**
     * Overwritten in dataSubmit from selectedBrahminStatus before each request is built.
     */
    private var status = "Active"
    /**
     * Null until updateLayout or the first addPujaType creates it; dataSubmit chooses its branch
     * by whether it is null.
     */
    private var recyclerAdapter: BrahminUpdateDetailsAdapter? = null
    /**
     * City, state, country and coordinates are filled from the server in updateLayout and
     * overwritten by a place pick in onActivityResult; coordinates are kept as strings.
     */
    private var city: String? = null
    private var state: String? = null
    private var country: String? = null
    private var lat: String? = null
    private var long: String? = null
    private var landmark: String? = null
    /**
     * Holds the spinner text itself, which is what the request sends; null until the spinner
     * listener first fires.
     */
    private var serviceArea: String? = null
    /**
     * Stays empty while the placeholder at index 0 is selected, and an empty value makes
     * dataSubmit reject the form.
     */
    private var expInYear = ""
    /**
     * addPujaType builds the recycler setup only while this is true. updateLayout creates an
     * adapter without changing it, so the first add after loading still builds a new adapter over
     * the same dataList.
     */
    private var isFirstTime = true
    private var profile: Boolean? = null
    private var service: Boolean? = null
    /**
     * True until the Services tab is selected; decides whether the submit button switches tab or
     * submits. Going back to the Profile tab leaves it false, so from then on the button always
     * submits.
     */
    private var isContinue = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("userBrahminProfileId"))
            // The extra is cast with `as Int`, so it must have been put as an Int.
            userBrahminId = intent.extras?.get("userBrahminProfileId") as Int

        // The binding has to exist before any mLayout access below.
        mLayout = DataBindingUtil.setContentView(this, R.layout.activity_edit_brahmin_profile)
        // Calling the factory's create directly builds a new view model instance rather than
        // getting one from a ViewModelStore, so it is not kept across configuration changes.
        mBrahminCreateViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
                .create(BrahminCreateViewModel::class.java)

        // An empty title keeps the toolbar from showing the activity label once it becomes the
        // action bar.
        mLayout.toolbar.setTitle("")
        setSupportActionBar(mLayout.toolbar)

        // Created before the network observer is registered, because that observer calls
        // showLoading.
        progressDialog = Util().showPopupProgressSpinner(this)
        mSharedPreferences = SharedPrefManager.getInstance(this)
        accessToken = mSharedPreferences.getGetAccesToken()

        // Places must be initialised before onSearchCalled builds the autocomplete intent; the
        // check keeps it to one initialisation per process.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, getString(R.string.api_key))
        }

        brahminStatusList = ArrayList()
        brahminStatusList.add("Available")
        brahminStatusList.add("Not Available")
        val typeAdaptr =
                ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, brahminStatusList)
        mLayout.brahminStatusSpinner.adapter = typeAdaptr

//Adding the tabs using addTab() method
        mLayout.tabs.addTab(findViewById<TabLayout>(R.id.tabs).newTab().setText("Profile"));
        mLayout.tabs.addTab(findViewById<TabLayout>(R.id.tabs).newTab().setText("Services"));
        // The tab listener is attached only after the tabs are added, so selecting the first tab
        // on add fires nothing; these lines set the Profile state by hand.
        profile = true
        service = false
        mLayout.linearLayout.visibility = View.VISIBLE
        mLayout.serviceLayout.visibility = View.GONE
        //Logic to handle UI when a tab is clicked/selected
        mLayout.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 is the Profile tab and any other position the Services tab, matching
                // the order the tabs were added.
                if (tab!!.position == 0) {
                    profile = true
                    service = false
                    mLayout.linearLayout.visibility = View.VISIBLE
                    mLayout.serviceLayout.visibility = View.GONE
                } else {
                    // Once the Services tab has been shown, the button is relabelled and the next
                    // press submits instead of switching tab.
                    isContinue = false
                    mLayout.submitButton.setText(getString(R.string.brahmin_create_activity_submit))
                    profile = false
                    service = true
                    mLayout.linearLayout.visibility = View.GONE
                    mLayout.serviceLayout.visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        val connectionLiveData = NetworkStatus(this)
        // Runs on every emission, so both requests are issued again each time a true value
        // arrives.
        connectionLiveData.observe(this,
                Observer { isConnected ->
                    isInternetConnected = isConnected
                    if (isConnected) {
                        showLoading()
                        if (userBrahminId != null) {
                            // Only the access token is passed to this request.
                            val respo = mBrahminCreateViewModel.getBrahminsDetails("Bearer " + accessToken)
                            if (respo != null) {
                                respo.observe(this, Observer { response ->
                                    if (response != null) {
                                        if (response.success) {
                                            if (response.data != null) {
                                                // This branch does not hide the dialog itself; the
                                                // catalogue request below shows and hides the same
                                                // dialog.
                                                updateLayout(response.data)
                                            } else {
                                                hideLoading()
                                                Toast.makeText(
                                                        this,
                                                        getString(R.string.no_record_found),
                                                        Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        } else {
                                            hideLoading()
                                            Toast.makeText(this, response.message, Toast.LENGTH_SHORT)
                                                    .show()
                                        }
                                    } else {
                                        hideLoading()
                                        Toast.makeText(this, getString(R.string.network_issue), Toast.LENGTH_SHORT).show()
                                    }
                                })
                            }
                        } else {
                            hideLoading()
                            Toast.makeText(this, getString(R.string.no_record_found), Toast.LENGTH_SHORT)
                                    .show()
                        }
                        // The catalogue request runs whether or not userBrahminId was present.
                        showLoading()
                        val pujaTypeResponse =
                                mBrahminCreateViewModel.getPujaType("Bearer " + accessToken)
                        if (pujaTypeResponse != null) {
                            pujaTypeResponse.observe(this, Observer { response ->
                                if (response != null) {
                                    if (response.success) {
                                        if (response.data != null && response.data.isNotEmpty()) {
                                            // The cast succeeds only when the parsed list is an
                                            // ArrayList.
                                            responseData = response.data as ArrayList<PujaTypeResponseData>
                                            setupPujaTypeList(response.data)
                                        } else {
                                            hideLoading()
                                        }
                                    } else {
                                        hideLoading()
                                    }
                                } else {
                                    hideLoading()
                                }
                            })
                        }
                    } else {
                        // Offline emissions only show a toast and leave the dialog as it is.
                        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
                                .show()
                    }
                })

        // Positions index nameList because setupPujaTypeList builds this spinner's adapter from
        // it.
        mLayout.pujaTypeSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                    ) {
                        // stackTrace[2] is the calling frame, used here only to put a line number
                        // in the log message.
                        Log.d(
                                TAG,
                                "BrahminCreateActivity{} : onItemSelected() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Selected Typt : ${nameList[position]}"
                        )
                        // The add control passes this value to addPujaType.
                        selectedPujaType = nameList[position]
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }

        // The order must match the positions used for service_area in updateLayout.
        var serviceAreaList = arrayListOf(
                "All over the World",
                "Within India",
                "Within State",
                "Within City",
                "Within Radius"
        )
        val serviceAreaSpinneradapt =
                ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, serviceAreaList)
        mLayout.serviceAreaSpinner.adapter = serviceAreaSpinneradapt
        mLayout.serviceAreaSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                    ) {
                        serviceArea = serviceAreaList[position]
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }

        // Index 0 is a placeholder; updateLayout maps each stored experience string to positions 1
        // to 12 of this list.
        var experienceList = arrayListOf(
                "Experience in Years*",
                "1 Years",
                "2 Years",
                "3 Years",
                "4 Years",
                "5+ Years",
                "10+ Years",
                "15+ Years",
                "20+ Years",
                "25+ Years",
                "30+ Years",
                "35+ Years",
                "40+ Years"
        )
        val expadapter =
                ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, experienceList)
        mLayout.etBrahminExperience.adapter = expadapter
        mLayout.etBrahminExperience.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                    ) {
                        // Picking the placeholder again keeps the earlier value: choosing "3
                        // Years" and then index 0 leaves expInYear as "3 Years".
                        if (position != 0)
                            expInYear = experienceList[position]
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }

        mLayout.brahminStatusSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                    ) {
                        // dataSubmit maps "Available" to status "Active" and any other text to
                        // "Inactive".
                        selectedBrahminStatus = brahminStatusList[position]

                        Log.d(
                                TAG,
                                "BrahminCreateActivity{} : onItemSelected() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Selected Type : ${selectedBrahminStatus}"
                        )



                        Log.d("selectedBrahminStatus111111",selectedBrahminStatus)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }


        mLayout.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Going back and then calling finish closes the screen without returning a result.
                onBackPressed()
                finish()
            }

        })

        // The city field acts as a button for the place search. Returning true consumes every
        // event, so the view's own touch handling never runs; its text changes only in
        // updateLayout and onActivityResult.
        mLayout.city.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                    }
                    MotionEvent.ACTION_UP -> {
                        onSearchCalled()
                    }
                }
                return true
            }
        })

        mLayout.submitButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The first press (while isContinue is true) only moves to the Services tab; later
                // presses submit.
                if (isContinue) {
                    // Selecting the tab runs the tab listener, which switches the button and the
                    // layouts to the Services tab.
                    mLayout.tabs.getTabAt(1)?.select();
                } else {
                    // dataSubmit and sendCreateBrahminRequest hide the dialog on their failure
                    // branches.
                    showLoading()
                    dataSubmit()
                }
            }
        })

        mLayout.tvPujaTypeAdd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // addPujaType hides the dialog at its end on every path.
                showLoading()
                addPujaType(selectedPujaType)
            }
        })
    }

    /**
     * Validates in this order: description, qualification and experience non-empty, then city,
     * then this.state, then country and the text of the state view. Each failing check hides the
     * dialog and shows the same empty-field toast.
     */
    private fun dataSubmit() {
        val description = mLayout.etBrahminDescription.text.toString()
        val qualification = mLayout.etBrahminQualification.text.toString()
        val experience = expInYear
        // This local shadows the state property. It is the text of the state view, which
        // updateLayout fills with the landmark, and it goes into the request after addressline1
        // while this.state is sent as the state.
        val state = mLayout.state.text.toString()
        if (description.isNotEmpty() && qualification.isNotEmpty() && experience.isNotEmpty()) {
            if (!city.isNullOrEmpty()) {
                if (!this.state.isNullOrEmpty()) {
                    if (!country.isNullOrEmpty() && state.isNotEmpty()) {
                        // Called before branching; it may already have shown a toast when it
                        // returns null.
                        val pujaTypeData = getPujaTypeData()
                        // The city view holds the full address line from the profile or the
                        // geocoder, not the city name.
                        val addressline1 = mLayout.city.text.toString()
                        // A null result with no adapter yet falls back to the puja list loaded
                        // from the server; any other null result stops the submit.
                        // Status is mapped from the spinner for both requests.
                        if (selectedBrahminStatus == "Available")
                            status = "Active"
                        else
                            status = "Inactive"
                        if (pujaTypeData != null) {

                            val createBrahminData = BrahminCreateRequest(
                                    description,
                                    qualification,
                                    experience,
                                    pujaTypeData,
                                    status,
                                    serviceArea,
                                    city,
                                    this.state,
                                    country,
                                    addressline1,
                                    state,
                                    lat,
                                    long
                            )
                            sendCreateBrahminRequest(createBrahminData)
                        } else if (recyclerAdapter == null) {
                            val createBrahminData = BrahminCreateRequest(
                                    description,
                                    qualification,
                                    experience,
                                    pujaTypeOldList,
                                    status,
                                    serviceArea,
                                    city,
                                    this.state,
                                    country,
                                    addressline1,
                                    state,
                                    lat,
                                    long
                            )
                            Log.d(TAG, "BrahminCreateActivity{} : dataSubmit() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Req Data : ${createBrahminData}")
                            sendCreateBrahminRequest(createBrahminData)

                        } else {
                            // An adapter exists but getPujaTypeData returned null: either a row
                            // failed validation, where a toast was shown, or responseData was
                            // never loaded, where nothing is shown.
                            hideLoading()
                        }
                    } else {
                        hideLoading()
                        Toast.makeText(this, getString(R.string.empty_field), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    hideLoading()
                    Toast.makeText(this, getString(R.string.empty_field), Toast.LENGTH_SHORT).show()
                }
            } else {
                hideLoading()
                Toast.makeText(this, getString(R.string.empty_field), Toast.LENGTH_SHORT).show()
            }
        } else {
            hideLoading()
            Toast.makeText(this, getString(R.string.empty_field), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends only with a connection and a token; otherwise it just hides the dialog. On success it
     * shows the server message and leaves the screen, on failure it shows the message and stays.
     */
    private fun sendCreateBrahminRequest(createBrahminData: BrahminCreateRequest) {
        if (isInternetConnected) {
            if (accessToken != null) {
                val response = mBrahminCreateViewModel.createBrahmins(
                        "Bearer $accessToken",
                        createBrahminData
                )
                if (response != null) {
                    response.observe(this, Observer<BrahminCreateResponse> { response ->
                        if (response.success) {
                            hideLoading()
                            Toast.makeText(this, response.message, Toast.LENGTH_SHORT)
                                    .show()
                            onBackPressed()
                            finish()
                        } else {
                            hideLoading()
                            Toast.makeText(this, response.message, Toast.LENGTH_SHORT)
                                    .show()
                        }
                    })
                }
            } else {
                hideLoading()
            }
        } else {
            hideLoading()
        }
    }

    /**
     * Reads puja rows back from dataList, where the adapter writes what is typed, so it returns
     * null when no adapter exists yet, and also when any row has an empty type, time or fee, in
     * which case it shows a toast first.
     */
    private fun getPujaTypeData(): ArrayList<PujaType>? {
        // The loop count comes from the adapter while rows are read from dataList, so both must
        // have the same size.
        if (recyclerAdapter != null) {
            Log.d("recyclerAdapter", "true")
            val data = ArrayList<PujaType>()
            val recyclerAdapter = this.recyclerAdapter!!
            for (i in 0 until recyclerAdapter.getDataListSize()) {
                val pujaType = dataList[i].pujaName.name
                val pujaTime = dataList[i].pujaTime
                val pujaFess = dataList[i].pujaFees
                Log.d("recyclerAdapter", "getDataListSize")
                // A row with a type and time but an empty fee stops the whole read: the toast is
                // shown and null is returned.
                if (pujaType.isNotEmpty() && pujaTime.isNotEmpty() && pujaFess.isNotEmpty()) {
                    Log.d("recyclerAdapter", "notEmpty")
                    var id: Int? = null
                    // Maps the displayed puja name back to its id through the list fetched by
                    // getPujaType. The last match wins, and a name with no match leaves id null so
                    // the row is skipped. Nothing is returned if responseData was never loaded.
                    for (puja in responseData ?: return null) {
                        if (pujaType == puja.name) {
                            id = puja.id
                        }
                    }
                    if (id != null) {
                        Log.d("recyclerAdapter", "add")
                        // The fee text is parsed with toInt, so "501" becomes 501 and non-numeric
                        // text throws NumberFormatException.
                        data.add(PujaType(id, pujaTime, pujaFess.toInt()))
                    }

                } else {
                    Log.d("recyclerAdapter", "add")
                    Toast.makeText(this, getString(R.string.empty_field), Toast.LENGTH_SHORT).show()
                    return null
                }
            }
            // Rows whose name has no match in responseData are left out, and an empty dataList
            // gives an empty, non-null list, so the request is still sent.
            return data
        } else {
            return null
        }
    }

    /**
     * Copies the loaded profile into views, fields and lists, then builds the puja recycler over
     * the server rows. Spinner choices are restored by position: "10+ Years" selects index 6 of
     * the experience list, and any unlisted value selects the placeholder, leaving expInYear empty
     * until the user picks again.
     */
    fun updateLayout(data: BrahminDetailsResponseData) {

        mLayout.etBrahminDescription.setText(data.description)
        mLayout.etBrahminQualification.setText(data.qualification)


        when (data.experience) {
            "1 Years" -> {
                mLayout.etBrahminExperience.setSelection(1)
            }
            "2 Years" -> {
                mLayout.etBrahminExperience.setSelection(2)
            }
            "3 Years" -> {
                mLayout.etBrahminExperience.setSelection(3)
            }
            "4 Years" -> {
                mLayout.etBrahminExperience.setSelection(4)
            }
            "5+ Years" -> {
                mLayout.etBrahminExperience.setSelection(5)
            }
            "10+ Years" -> {
                mLayout.etBrahminExperience.setSelection(6)
            }
            "15+ Years" -> {
                mLayout.etBrahminExperience.setSelection(7)
            }
            "20+ Years" -> {
                mLayout.etBrahminExperience.setSelection(8)
            }
            "25+ Years" -> {
                mLayout.etBrahminExperience.setSelection(9)
            }
            "30+ Years" -> {
                mLayout.etBrahminExperience.setSelection(10)
            }
            "35+ Years" -> {
                mLayout.etBrahminExperience.setSelection(11)
            }
            "40+ Years" -> {
                mLayout.etBrahminExperience.setSelection(12)
            }
            else -> {
                mLayout.etBrahminExperience.setSelection(0)
            }
        }

        // "Active" selects "Available", "Inactive" or null selects "Not Available", and any other
        // string leaves the spinner where it is.
        if (data.status != null) {
            if (data.status == "Active")
                mLayout.brahminStatusSpinner.setSelection(0)
            else if (data.status == "Inactive")
                mLayout.brahminStatusSpinner.setSelection(1)
        } else {
            mLayout.brahminStatusSpinner.setSelection(1)
        }

        // A value not in the list leaves the service area spinner unchanged.
        if (data.service_area != null) {
            when (data.service_area) {
                "All over the World" -> {
                    mLayout.serviceAreaSpinner.setSelection(0)
                }
                "Within India" -> {
                    mLayout.serviceAreaSpinner.setSelection(1)
                }
                "Within State" -> {
                    mLayout.serviceAreaSpinner.setSelection(2)
                }
                "Within City" -> {
                    mLayout.serviceAreaSpinner.setSelection(3)
                }
                "Within Radius" -> {
                    mLayout.serviceAreaSpinner.setSelection(4)
                }
                else -> {

                }
            }
        }
        // Keeping the server location here lets dataSubmit pass its location checks without a new
        // place pick.
        city = data.city
        state = data.state
        country = data.country
        lat = data.latitude
        long = data.longitude
        // dataSubmit reads these two views back as the address line and the landmark.
        mLayout.city.setText(data.brahmin_address)
        mLayout.state.setText(data.landmark)

        // The cast succeeds only for an ArrayList; dataList now refers to the server list, which
        // the adapter below receives.
        dataList = data.brahminPujas as ArrayList<BrahminPujaTypeData>
        for (pujaData in dataList) {
            recyclerPujaDataList.add(pujaData.pujaName.name)
            // Fees are parsed with toInt, so a non-numeric fee from the server throws here.
            pujaTypeOldList.add(PujaType(pujaData.pujaId, pujaData.pujaTime, pujaData.pujaFees.toInt()))
        }
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        val dividerItemDecoration = DividerItemDecoration(
                this,
                layoutManager.orientation
        )
        mLayout.pujaTypeRecyclerView.addItemDecoration(dividerItemDecoration)
        // isFirstTime is not changed here.
        recyclerAdapter = BrahminUpdateDetailsAdapter(dataList, this)
        mLayout.pujaTypeRecyclerView.layoutManager = layoutManager
        mLayout.pujaTypeRecyclerView.adapter = recyclerAdapter
    }

    /**
     * Appends names in server order so spinner positions line up with responseData, then hides the
     * dialog, which ends the catalogue request's success path.
     */
    fun setupPujaTypeList(pujaTypeList: List<PujaTypeResponseData>) {
        Log.d(
                TAG,
                "EditBrahminProfileActivity{} : setupPujaTypeList() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Called"
        )
        for (puja in pujaTypeList)
            nameList.add(puja.name)
        val typeAdaptr =
                ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, nameList)
        mLayout.pujaTypeSpinner.adapter = typeAdaptr
        hideLoading()
    }

    /**
     * Rejects a name already present with a toast. Otherwise it appends a blank row and either
     * builds the recycler (first add while isFirstTime) or notifies the insert at the last index:
     * with two rows present, adding a third gives size 3 and notifyItemInserted(2).
     */
    private fun addPujaType(selectedPujaType: String) {

        if (!recyclerPujaDataList.contains(selectedPujaType)) {
            recyclerPujaDataList.add(selectedPujaType)
            // Only the name is set; time and fee start empty, so getPujaTypeData refuses to submit
            // until they are filled, and the id is looked up later by name.
            dataList.add(BrahminPujaTypeData(0,0,"","", PujaName(0,selectedPujaType)))
            if (isFirstTime) {
                isFirstTime = false
                val layoutManager =
                        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

                val dividerItemDecoration = DividerItemDecoration(
                        this,
                        layoutManager.orientation
                )
                mLayout.pujaTypeRecyclerView.addItemDecoration(dividerItemDecoration)
                recyclerAdapter = BrahminUpdateDetailsAdapter(dataList, this)
                mLayout.pujaTypeRecyclerView.layoutManager = layoutManager
                mLayout.pujaTypeRecyclerView.adapter = recyclerAdapter
            } else {
                recyclerAdapter?.notifyItemInserted(recyclerPujaDataList.size - 1)
                mLayout.pujaTypeRecyclerView.smoothScrollToPosition(recyclerPujaDataList.size - 1)
                mLayout.scrollView.fullScroll(View.FOCUS_DOWN)
            }
        } else {
            Toast.makeText(this, getString(R.string.already_added), Toast.LENGTH_SHORT).show()
        }
        // Runs on every path, matching the showLoading before the call.
        hideLoading()
    }

    /**
     * position must be the row's current index in dataList; the name list is updated by value, so
     * both lists stay the same length.
     */
    override fun onItemRemove(position: Int, name: String) {
        recyclerPujaDataList.remove(name)
        dataList.removeAt(position)
        recyclerAdapter?.notifyItemRemoved(position)
        hideLoading()
    }

    /**
     * Requests id, name, address and coordinates in overlay mode; request code 111 is the one
     * onActivityResult handles.
     */
    private fun onSearchCalled() {
        // Set the fields to specify which types of place data to return.
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        // Start the autocomplete intent.
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                .build(this)
        startActivityForResult(intent, 111)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code are ignored.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                // Assumes a RESULT_OK result always carries an intent.
                val place = Autocomplete.getPlaceFromIntent(data!!)
                if (place.latLng != null) {
                    val geocoder = Geocoder(this, Locale.getDefault())
                    var addresses: List<Address>? = null
                    // The coordinates are stored before geocoding, so they change even when the
                    // lookup below fails or finds nothing.
                    lat = place.latLng?.latitude.toString()
                    long = place.latLng?.longitude.toString()
                    try {
                        // Asks for at most one result. Only an IOException whose message is "grpc
                        // failed" is shown as a toast; any other IOException is only logged.
                        addresses = geocoder.getFromLocation(place.latLng!!.latitude, place.latLng!!.longitude, 1)
                    } catch (e: IOException) {
                        if (e.message == "grpc failed") {
                            Toast.makeText(
                                    this,
                                    "Error: " + e.localizedMessage,
                                    Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Log.e(TAG, "Geocoder lookup failed", e)
                        }
                    }
                    // Only the first address is used. Its locality, admin area or country may be
                    // null, and a null city, state or country then fails dataSubmit's checks.
                    if (addresses != null && addresses!!.isNotEmpty()) {
                        val address = addresses!![0].getAddressLine(0)
                        val city = addresses!![0].locality
                        val state = addresses!![0].adminArea
                        val country = addresses!![0].countryName
                        val postalCode = addresses!![0].postalCode
                        val knownName = addresses!![0].featureName

                        this.city = city
                        this.state = state
                        this.country = country
                        // The full address line goes into the city view, which dataSubmit sends as
                        // addressline1.
                        mLayout.city.setText(address)

                        Log.d("addresses", "Place: " + address)
                        Log.d("addresses", "Place: " + city)
                        Log.d("addresses", "Place: " + state)
                        Log.d("addresses", "Place: " + country)
                        Log.d("addresses", "Place: " + postalCode)
                        val locality = addresses!![0].subLocality
                        Log.d("addresses", "Place: " +
                                knownName + "--" +
                                locality + "--" +
                                place.latLng.toString() + "--" +
                                address.indexOf(",")
                        )

                        val split = address.split(",")

                    }

                } else {
                    // A place without coordinates changes nothing but shows a toast.
                    Toast.makeText(this, "Invalid address", Toast.LENGTH_SHORT).show()
                }

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                val status = Autocomplete.getStatusFromIntent(data!!)
                Log.d("gg", status.statusMessage!!)
                Toast.makeText(this, "Error: ${status.statusMessage}", Toast.LENGTH_SHORT)
                        .show()
            }
        }
    }

    /**
     * Both helpers dereference progressDialog with !!, so they depend on onCreate having created
     * it.
     */
    fun showLoading() = progressDialog!!.show()
    fun hideLoading() = progressDialog!!.dismiss()
}
