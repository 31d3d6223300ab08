/*
 * Shows a paged list of pandits from the server in a RecyclerView. onAttach keeps the application
 * context and the host as listener, onCreateView binds the views and tells the host, and
 * onViewCreated builds the progress dialog, wires the floating button to RequirementActivity,
 * resets paging to page 1 and calls getData. getData sends an authorised request whose
 * BrahminFragmentGetDataCallback writes list, adapter and allData back into this fragment. Later
 * pages come from PageLoadMoreListener, which raises pages and calls getData again through
 * handler. Tapping a row opens PanditProfileActivity with that item, its position and the loaded
 * list.
 */
package com.elrino.ui.fragment

import android.app.ActivityOptions
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.adapter.recycler.PanditsRecyclerAdapter
import com.elrino.data.model.BrahminData
import com.elrino.data.model.BrahminDataItem
import com.elrino.data.model.BrahminResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import com.elrino.ui.activity.PanditProfileActivity
import com.elrino.ui.activity.RequirementActivity
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.android.synthetic.main.fragment_brahmin.*
import retrofit2.Call

class BrahminFragment : Fragment(), View.OnClickListener, PanditsRecyclerAdapter.PanditsRecyclerAdapterListener {

    /**
     * Public because the callback class logs under the same tag.
     */
    val TAG = BrahminFragment::class.java.simpleName

    var sharedPreferences : SharedPrefManager? = null
    /**
     * Null until the first page arrives, then the same object the adapter displays, so the
     * callback and load-more listener change it in place; a null entry marks the loading row.
     */
    var list: MutableList<BrahminDataItem?>? = null
    private var progressDialog: Dialog? = null
    private var globalContext: Context? = null
    private var callback: BrahminFragmentListener? = null
    /**
     * Number of the last page requested; starts at 1 and is raised by PageLoadMoreListener before
     * each further fetch.
     */
    var pages = 1

    /**
     * Used to delay load-more fetches; set to null in onDetach so PageLoadMoreListener stops
     * posting once the fragment is gone.
     */
    var handler: Handler? = null

    var adapter: PanditsRecyclerAdapter? = null
    var allData : BrahminData? = null

    internal lateinit var mRecyclerView: RecyclerView
    private lateinit var mFloatingActionButton: FloatingActionButton

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application context is kept for building the API client, so requests do not hold the
        // activity.
        globalContext = context.applicationContext
        if (context is BrahminFragmentListener){
            callback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_brahmin, container, false)
        initializedView(view)
        callback?.initialSetupSubFragmentLoading()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must exist before getData runs, since showLoading and hideLoading dereference it with
        // !!.
        progressDialog = Util().showPopupProgressSpinner(requireContext())
        fab_massage.setOnClickListener {
            val goToRequirement = Intent(activity, RequirementActivity::class.java)
            val transitionRequirement = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
            startActivity(goToRequirement, transitionRequirement)
        }
        // Must be set before getData, which reads the token with !!.
        sharedPreferences = SharedPrefManager.getInstance(requireContext().applicationContext)
        handler = Handler()
        // A null list makes the next response take the first-page branch and build a fresh
        // adapter.
        list = null
        pages = 1
        getData(pages)
    }

    private fun initializedView(inflate: View) {
        mRecyclerView = inflate.findViewById(R.id.rv_pandits)
        mFloatingActionButton = inflate.findViewById(R.id.fab_massage)
    }

    override fun onClick(view: View?) {
        when(requireView().id) {
        }
    }

    override fun onPanditsRecyclerItemSelect(position: Int, data: BrahminDataItem) {
        val goToPanditProfile = Intent(activity, PanditProfileActivity::class.java)
        goToPanditProfile.putExtra("data", data as Parcelable)
        goToPanditProfile.putExtra("position", position)
        // Whatever list is loaded at this moment goes along with the position, including a
        // trailing null loading row if a page is in flight.
        goToPanditProfile.putParcelableArrayListExtra("allData", list as ArrayList<BrahminDataItem?>)
        val transitionPandit = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
        startActivity(goToPanditProfile, transitionPandit)
    }

    fun getData(page: Int) {
        Log.d(TAG, "Brahmin}$page")

        val accessToken: String? = sharedPreferences!!.getAccesToken

        showLoading()

        val myApiClient = ApiClient()
        val call = myApiClient.getApiClient(globalContext!!)
        val apiInterface: ApiInterface? = call?.create(ApiInterface::class.java)
        // The page number is sent as a string; the token goes in a Bearer authorization header.
        val request: Call<BrahminResponse>? = apiInterface?.getBrahmins("Bearer $accessToken",page.toString())
        // The callback gets this fragment so it can hide the dialog and update list, adapter and
        // allData.
        request?.enqueue(BrahminFragmentGetDataCallback(this,accessToken,page))
    }

    interface BrahminFragmentListener {
        fun initialSetupSubFragmentLoading()
    }

    override fun onDetach() {
        super.onDetach()
        handler = null
    }

    fun showLoading() {
        // Shown once per request and dismissed in each callback path, success or failure.
        progressDialog!!.show()
    }

    fun hideLoading() {
        progressDialog!!.dismiss()
    }
}
