/*
 * Shows a community picker and a list of that community's events, and lets the user switch between
 * regular and special events with two toggle buttons. The view model's communities LiveData fills
 * the spinner and a name-to-id map. Each spinner selection stores the id in currentCommunityId and
 * requests that community's events. Both toggle buttons set isSpecialEvent and reload with the
 * stored id, so the shown list, the empty-state text and the adapter's mode all follow that flag.
 * One progress dialog, created in onViewCreated, is shown before each load and dismissed on the
 * result, failure or missing-data paths.
 */
package com.elrino.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.elrino.R
import com.elrino.adapter.recycler.CommunityEventRecyclerAdapter
import com.elrino.data.response.CommunityDataItem
import com.elrino.data.response.CommunityEventData
import com.elrino.databinding.FragmentCalendarBinding
import com.elrino.ui.activity.CreateSpecialEvent
import com.elrino.utils.Util
import com.elrino.viewmodel.CommunityEventViewModel

/**
 * Serves as the click listener for both toggle buttons, the spinner's selection listener and the
 * event adapter's item listener.
 */
class CalendarFragment : Fragment(), View.OnClickListener, AdapterView.OnItemSelectedListener,
    CommunityEventRecyclerAdapter.CommunityEventRecyclerAdapterListener {

    private val TAG = CalendarFragment::class.java.simpleName

    /**
     * Created in onCreateView, so any use before that throws.
     */
    private lateinit var mViewModel: CommunityEventViewModel
    private lateinit var mLayout: FragmentCalendarBinding

    /**
     * Maps a community's display name to its id. Because the key is the name, two communities with
     * the same name keep only the last id read, and an unknown name looks up as null.
     */
    private val communityDataMap = mutableMapOf<String?, Int?>()
    /**
     * Id of the selected community, or null before the first selection or when the name is not in
     * the map. Event observers compare against it to ignore stale responses.
     */
    private var currentCommunityId: Int? = null
    /**
     * False shows regular events and true shows special ones. It is read when a response arrives,
     * not when the request is made.
     */
    private var isSpecialEvent = false

    /**
     * Set only when the host context implements CalendarFragmentListener; otherwise it stays null
     * and the setup notification is skipped.
     */
    private var callback: CalendarFragmentListener? = null
    /**
     * Stays null until onViewCreated, and showLoading and hideLoading assume it is non-null.
     */
    private var progressDialog: Dialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CalendarFragmentListener) {
            callback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment returns the root and the container attaches
        // it.
        mLayout = DataBindingUtil.inflate(
            inflater, R.layout.fragment_calendar, container,
            false
        )
        // The factory's create builds a new instance instead of reading one held by a
        // ViewModelStore, so each view creation gets its own CommunityEventViewModel.
        mViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
            .create(CommunityEventViewModel::class.java)
        callback?.initialSetupSubFragmentLoading()
        return mLayout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog must exist before showLoading on the next line dereferences it.
        progressDialog = Util().showPopupProgressSpinner(requireContext())
        showLoading()

        // When communities is null, ?. skips registering the observer. Only a non-null, successful
        // response with non-null data fills the spinner. Every other branch logs and dismisses the
        // dialog.
        mViewModel.communities?.observe(
            viewLifecycleOwner,
            Observer { communityResponse ->
                if (communityResponse != null) {
                    if (communityResponse.success) {
                        val dataList = communityResponse.data
                        if (dataList != null) {
                            val communityList = dataList.items
                            // setSpinnerAdapterData dismisses the dialog on this path, and the
                            // spinner's selection listener, set below, drives the events load.
                            setSpinnerAdapterData(communityList)
                        } else {
                            Log.d(
                                TAG,
                                "${CalendarFragment::class.java.simpleName}{} : onViewCreated() >> " +
                                        "[line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " +
                                        "DataList : null"
                            )
                            hideLoading()
                        }
                    } else {
                        Log.d(
                            TAG,
                            "${CalendarFragment::class.java.simpleName}{} : onViewCreated() >> " +
                                    "[line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " +
                                    "Response : Not Success"
                        )
                        hideLoading()
                    }
                } else {
                    Log.d(
                        TAG,
                        "${CalendarFragment::class.java.simpleName}{} : onViewCreated() >> " +
                                "[line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " +
                                "Response : Null"
                    )
                    hideLoading()
                }
            }
        )

        /* Set Listener */
        mLayout.eventSpinner.onItemSelectedListener = this
        // Both toggle buttons share this fragment's onClick, which tells them apart by view id.
        mLayout.btnEvents.setOnClickListener(this)
        mLayout.btnSpecialEvents.setOnClickListener(this)
        // Opens the CreateSpecialEvent screen; no result comes back to this fragment.
        mLayout.fabPlus.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(activity, CreateSpecialEvent::class.java))
            }
        })
    }

    /**
     * Each branch gives the chosen button a primary background with white text, gives the other
     * button the reverse, sets isSpecialEvent and reloads with currentCommunityId. With no
     * community selected, the reload only dismisses the dialog. Views with other ids match no
     * branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnEvents -> {
                showLoading()
                mLayout.btnEvents.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                mLayout.btnEvents.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorWhite
                    )
                )

                mLayout.btnSpecialEvents.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorWhite
                    )
                )
                mLayout.btnSpecialEvents.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                isSpecialEvent = false
                setUpCommunityEventRecyclerView(currentCommunityId)
            }
            R.id.btnSpecialEvents -> {
                showLoading()
                mLayout.btnSpecialEvents.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                mLayout.btnSpecialEvents.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorWhite
                    )
                )

                mLayout.btnEvents.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorWhite
                    )
                )
                mLayout.btnEvents.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                isSpecialEvent = true
                setUpCommunityEventRecyclerView(currentCommunityId)
            }
        }
    }

    /**
     * Only logs; currentCommunityId keeps its previous value.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        Log.d(
            TAG,
            "${CalendarFragment::class.java.simpleName}{} : onNothingSelected() >> " +
                    "[line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " +
                    "Called"
        )
    }

    /**
     * Turns the selected label back into an id. For example, picking "A" with the map {"A"=7} sets
     * currentCommunityId to 7 and loads events for 7. A label missing from the map gives null,
     * which setUpCommunityEventRecyclerView treats as no record.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        showLoading()
        // With a null parent, toString on the null item yields the text "null".
        val communityName = parent?.getItemAtPosition(position).toString()
        val communityId = communityDataMap[communityName]
        currentCommunityId = communityId

        Log.d(
            TAG,
            "${CalendarFragment::class.java.simpleName}{} : onItemSelected() >> " +
                    "[line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " +
                    "Selected Name : $communityName id : $communityId"
        )

        setUpCommunityEventRecyclerView(communityId)
    }

    /**
     * Each call observes a fresh LiveData from getCommunityEvents, passing null as its second
     * argument. The observer drops a response whose id no longer matches currentCommunityId. For
     * example, after selecting 3 and then 5, the response for 3 arrives while the current id is 5
     * and is ignored, so it cannot replace the list for 5.
     */
    private fun setUpCommunityEventRecyclerView(communityId: Int?) {
        if (communityId != null) {
            mViewModel.getCommunityEvents(communityId, null)?.observe(
                viewLifecycleOwner,
                Observer { eventResponse ->
                    if (communityId != currentCommunityId) return@Observer
                    if (eventResponse != null) {
                        if (eventResponse.success) {
                            val dataList = eventResponse.data
                            if (dataList != null) {
                                // One response holds both lists; the flag at arrival time picks
                                // which one is shown.
                                val eventList = if (isSpecialEvent)
                                    dataList.special_events
                                else dataList.events

                                // A non-empty list shows the recycler with a new adapter and hides
                                // the status text. INVISIBLE keeps the text's layout space. An
                                // empty list removes the recycler with GONE and shows a message
                                // matching the current mode.
                                if (eventList!!.isNotEmpty()) {
                                    mLayout.eventRecyclerView.visibility = View.VISIBLE
                                    mLayout.tvEventStatus.visibility = View.INVISIBLE
                                    // The adapter receives this fragment as its item listener and
                                    // the mode flag.
                                    mLayout.eventRecyclerView.adapter =
                                        CommunityEventRecyclerAdapter(
                                            eventList as ArrayList<CommunityEventData>,
                                            this,
                                            isSpecialEvent
                                        )
                                } else {
                                    mLayout.eventRecyclerView.visibility = View.GONE
                                    mLayout.tvEventStatus.visibility = View.VISIBLE
                                    if (isSpecialEvent) {
                                        mLayout.tvEventStatus.text =
                                            getString(R.string.sp_event_no_record)
                                    } else {
                                        mLayout.tvEventStatus.text =
                                            getString(R.string.event_no_record)
                                    }
                                }
                                hideLoading()
                            } else {
                                Log.d(
                                    TAG,
                                    "${CalendarFragment::class.java.simpleName}{} : onViewCreated() >> " +
                                            "[line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " +
                                            "DataList : null"
                                )
                                hideLoading()
                            }
                        } else {
                            Log.d(
                                TAG,
                                "${CalendarFragment::class.java.simpleName}{} : onViewCreated() >> " +
                                        "[line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " +
                                        "Response : Not Success"
                            )
                            hideLoading()
                        }
                    } else {
                        Log.d(
                            TAG,
                            "${CalendarFragment::class.java.simpleName}{} : onViewCreated() >> " +
                                    "[line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " +
                                    "Response : Null"
                        )
                        hideLoading()
                    }
                }
            )

        } else {
            Log.d(
                TAG,
                "${CalendarFragment::class.java.simpleName}{} : setUpCommunityEventRecyclerView() >> " +
                        "[line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " +
                        "No Record Found"
            )
            hideLoading()
        }

    }

    /**
     * Fills the labels and the name-to-id map in one pass, in list order. Entries from earlier
     * calls are never cleared; they are only overwritten when a name repeats.
     */
    private fun setSpinnerAdapterData(communityList: List<CommunityDataItem>) {

        val items = ArrayList<String>()

        for (data in communityList) {
            items.add(data.name)
            communityDataMap[data.name] = data.id
        }

        // simple_spinner_dropdown_item is used for both the closed spinner view and its dropdown
        // rows.
        val adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item,
            items
        )

        mLayout.eventSpinner.adapter = adapter
        hideLoading()
    }

    /**
     * Item taps are only logged.
     */
    override fun onCommunityEventRecyclerItemSelected(
        position: Int,
        communityEventData: CommunityEventData
    ) {

        Log.d(
            TAG,
            "${CalendarFragment::class.java.simpleName}{} : onCommunityEventRecyclerItemSelected() >> " +
                    "[line ${Thread.currentThread().stackTrace[2].lineNumber}] :: " +
                    "Data[$position] : $communityEventData"
        )
    }

    /**
     * Dismisses the dialog before the view goes away so it is not left showing over a torn-down
     * layout.
     */
    override fun onDestroyView() {
        progressDialog?.dismiss()
        super.onDestroyView()
    }

    /**
     * Throws NullPointerException if called before onViewCreated has created the dialog.
     */
    fun showLoading() {
        progressDialog!!.show()
    }

    /**
     * Same precondition as showLoading.
     */
    fun hideLoading() {
        progressDialog!!.dismiss()
    }

    /**
     * Implemented by the host context, checked in onAttach, and called from each onCreateView.
     */
    interface CalendarFragmentListener {
        fun initialSetupSubFragmentLoading()
    }
}
