/*
 * Shows the home screen, with a horizontal row of category tabs fed by CategoryViewModel above a
 * home_fragment container that first holds HomeApiStructureSubFragment. When the view model emits
 * a successful CategoryResponse, its data becomes both tabDataList and the tab adapter's list, and
 * a tap on a tab indexes that same list. A tab without subcategories opens AllProductActivity. A
 * tab with subcategories hides the tab row, sends its name to the host and puts OtherSubFragment
 * on the back stack. onPopup shows the row again and onSetupComplete hides the progress bar.
 */
package com.elrino.ui.fragment

import android.app.ActivityOptions
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.adapter.recycler.HomeTabRecyclerAdapter
import com.elrino.data.model.CategoryModel
import com.elrino.data.model.SubCategoryModel
import com.elrino.data.response.CategoryResponse
import com.elrino.ui.activity.AllProductActivity
import com.elrino.ui.activity.MainActivity
import com.elrino.ui.fragment.sub_fragment.HomeApiStructureSubFragment
import com.elrino.ui.fragment.sub_fragment.OtherSubFragment
import com.elrino.viewmodel.CategoryViewModel

class HomeFragment : Fragment(), HomeTabRecyclerAdapter.HomeTabRecyclerAdapterListener,
    OtherSubFragment.OtherSubFragmentListener {

    private val TAG = HomeFragment::class.java.simpleName

    private lateinit var categoryViewModel: CategoryViewModel
    /**
     * Holds the last list from a successful response; tab positions index into it, so it must stay
     * the list the adapter was built from.
     */
    private var tabDataList: List<CategoryModel?>? = null
    private lateinit var recyclerHomeTab: RecyclerView
    private lateinit var mProgressBar: ProgressBar
    private var progressDialog: Dialog? = null
    private lateinit var callback: HomeFragmentListener

    private fun initializeWidget(view: View) {
        recyclerHomeTab = view.findViewById(R.id.recyclerHomeTab)
        mProgressBar = view.findViewById(R.id.home_progressbar)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be MainActivity, or the cast throws ClassCastException.
        callback = activity as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        initializeWidget(view)
        // Scoped to this fragment, so the view model survives configuration changes but not the
        // fragment itself.
        categoryViewModel = ViewModelProvider(this).get(CategoryViewModel::class.java)
        callback.initialSetupSubFragmentLoading()
        recyclerHomeTab.visibility = View.VISIBLE
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside the check, logs the id of whatever already sits in home_fragment (the text null
        // when empty) before placing a fresh HomeApiStructureSubFragment there.
        var home = childFragmentManager.findFragmentById(R.id.home_fragment)
        if (home == null || home.id != HomeApiStructureSubFragment().id) {
            Log.d("findFragmentById", "" + home?.id)
            childFragmentManager.beginTransaction().apply {
                replace(R.id.home_fragment, HomeApiStructureSubFragment())
                commit()
            }
        }


        // Observed with viewLifecycleOwner so the observer is removed when the view is destroyed
        // and a recreated view registers only its own; if categoryList is null, no observer is
        // registered at all.
        categoryViewModel.categoryList?.observe(
            viewLifecycleOwner,
            object : Observer<CategoryResponse?> {
                override fun onChanged(categoryResponse: CategoryResponse?) {
                    // A null response is ignored and a failed one only shows its message; a
                    // successful one with null data sets tabDataList to null and keeps the old
                    // adapter, so later taps do nothing.
                    if (categoryResponse != null) {
                        if (categoryResponse.success) {
                            tabDataList = categoryResponse.data
                            if (tabDataList != null) {
                                setupRecyclerView(tabDataList as MutableList<CategoryModel?>)
                            }
                        } else {
                            Toast.makeText(
                                activity, categoryResponse.message, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            })


    }

    /**
     * Builds a new horizontal LinearLayoutManager and adapter on every emission; the adapter cast
     * needs the list to be an ArrayList at runtime, or it throws ClassCastException.
     */
    private fun setupRecyclerView(dataList: MutableList<CategoryModel?>) {
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerHomeTab.layoutManager = layoutManager
        val adapter = HomeTabRecyclerAdapter(dataList as ArrayList<CategoryModel>, this)
        recyclerHomeTab.adapter = adapter
    }


    override fun onSetupComplete() {

        mProgressBar.visibility = View.GONE
    }

    /**
     * Undoes the hide done in changeInLayout by showing the tab row again, and also hides the
     * progress bar.
     */
    override fun onPopup() {
        Log.d(
            TAG,
            "HomeFragment{} : onPopup() >> [line " + Thread.currentThread().stackTrace[2].lineNumber + "] :: called"
        )

        recyclerHomeTab.visibility = View.VISIBLE
        mProgressBar.visibility = View.GONE


    }

    /**
     * Example: position 2 with an empty subCategory list starts AllProductActivity with item 2's
     * id and name. If that list has entries, the row is hidden and the list goes to
     * OtherSubFragment. A null list or a null tabDataList does nothing.
     */
    override fun onTabItemSelectListener(position: Int) {
        //Change in layout according to tab selected
        val subCategoryModelList =
            (tabDataList?.get(position)?.subCategory) as ArrayList<SubCategoryModel?>?
        if (subCategoryModelList != null) {
            if (subCategoryModelList.isEmpty()) {
                val intent = Intent(activity, AllProductActivity::class.java)
                val animationOptions = ActivityOptions.makeCustomAnimation(
                    activity, R.anim.slide_in_right, R.anim.slide_out_left
                ).toBundle()
                intent.putExtra("categoryId", tabDataList?.get(position)?.id)
                intent.putExtra("titleName", tabDataList?.get(position)?.name)
                startActivity(intent, animationOptions)
            } else {
                changeInLayout(position)
                val bundle = Bundle()
                bundle.putParcelableArrayList("SubCategoryData", subCategoryModelList)

                // Put on the back stack so Back returns to the previous home_fragment content.
                childFragmentManager.beginTransaction().apply {
                    replace(R.id.home_fragment, OtherSubFragment().apply {
                        this.arguments = bundle
                    }).addToBackStack(null)
                    commit()
                }

            }
        }
    }

    /**
     * The host gets the name only when it is non-null, but the tab row is hidden either way.
     */
    private fun changeInLayout(position: Int) {
        tabDataList?.get(position)?.let { it ->
            it.name?.let {
                callback.onTabSelected(it)
            }
        }
        recyclerHomeTab.visibility = View.GONE
    }

    fun hideLoading() {
        // The !! throws NullPointerException when progressDialog has not been set.
        progressDialog!!.dismiss()
    }

    fun showLoading() {
    }


    /**
     * Implemented by the host activity: onTabSelected receives the chosen tab's name, and
     * initialSetupSubFragmentLoading is called from onCreateView.
     */
    interface HomeFragmentListener {
        fun onTabSelected(title: String?)
        fun initialSetupSubFragmentLoading()
    }
}
