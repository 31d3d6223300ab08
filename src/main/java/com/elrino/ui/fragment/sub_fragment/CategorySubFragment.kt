/*
 * Loads categories from a view model and shows them in a two-column grid, passing a tapped
 * category up to a listener. onCreateView inflates the data-bound layout and gets a view model
 * scoped to this fragment. onViewCreated then builds the progress dialog, shows it and observes
 * the category list. Each non-null response hides the dialog and either fills the grid or shows
 * the response message in a toast. showLoading and hideLoading rely on the dialog built in
 * onViewCreated and throw if called earlier.
 */
package com.elrino.ui.fragment.sub_fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.adapter.recycler.CategoryRecyclerAdapter
import com.elrino.data.model.CategoryModel
import com.elrino.data.response.CategoryResponse
import com.elrino.databinding.FragmentCategorySubBinding
import com.elrino.utils.Util
import com.elrino.viewmodel.CategoryViewModel

/**
 * The callback may be null, in which case selections go to the parent fragment when it listens
 * (as after the system re-creates this fragment), and are ignored otherwise.
 */
class CategorySubFragment(var callback: CategorySubFragmentListener? = null) : Fragment(),
    CategoryRecyclerAdapter.CategoryRecyclerAdapterListener {

    private val TAG = CategorySubFragment::class.java.simpleName

    private var mRecyclerView: RecyclerView? = null
    private lateinit var binding: FragmentCategorySubBinding
    private lateinit var categoryViewModel: CategoryViewModel
    private var mRecyclerAdapter: CategoryRecyclerAdapter? = null
    private var progressDialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_category_sub, container, false)
        // ViewModelProvider(this) ties the view model to this fragment, so it survives
        // configuration changes along with it.
        categoryViewModel = ViewModelProvider(this).get(CategoryViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressDialog = Util().showPopupProgressSpinner(requireContext())
        // With no activity attached, the dialog is built but never shown, and the list is not
        // observed.
        activity?.let {
            showLoading()
            // Observed with the view's lifecycle, so the observer goes with this fragment's view.
            categoryViewModel.categoryList?.observe(viewLifecycleOwner, Observer {
                it?.let {
                    hideLoading()
                    if (it.success) {
                        setDataToAdapter(it)
                    } else {
                        Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }

    }

    /**
     * Builds a new layout manager and adapter for every successful response. When data is null the
     * adapter set is null, which leaves the grid empty.
     */
    private fun setDataToAdapter(response: CategoryResponse) {
        // Two spans per row: for example, five categories fill three rows, with one item in the
        // last.
        val mLayoutManager = GridLayoutManager(activity, 2)
        binding.recyclerViewCategory.layoutManager = mLayoutManager
        mRecyclerAdapter = response.data?.let { CategoryRecyclerAdapter(it, this) }
        binding.recyclerViewCategory.adapter = mRecyclerAdapter
    }

    /**
     * Called by the adapter for a tapped item. The constructor callback takes priority over the
     * parent fragment.
     */
    override fun onCategoryRecyclerItemSelect(categoryModel: CategoryModel) {
        (callback ?: parentFragment as? CategorySubFragmentListener)?.onRecyclerCategorySelect(categoryModel)
    }

    interface CategorySubFragmentListener {
        fun onRecyclerCategorySelect(categoryModel: CategoryModel)
    }

    fun showLoading() {
        progressDialog!!.show()
    }

    fun hideLoading() {
        progressDialog!!.dismiss()
    }

}
