/*
 * Hosts the category screen: once its view exists, it puts a CategorySubFragment in the
 * category_fragment container, and that child reports category picks back through
 * onRecyclerCategorySelect. A pick with no subcategories opens AllProductActivity for that
 * category. A pick with subcategories sends its title to the host activity and swaps in an
 * OtherSubFragment on the back stack. The host is cast to MainActivity in onAttach and is then
 * told to start its sub-fragment loading from onCreateView, so onAttach must run first.
 */
package com.elrino.ui.fragment

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.adapter.recycler.CategoryRecyclerAdapter
import com.elrino.data.model.CategoryModel
import com.elrino.data.model.SubCategoryModel
import com.elrino.databinding.FragmentCategoryBinding
import com.elrino.ui.activity.AllProductActivity
import com.elrino.ui.activity.MainActivity
import com.elrino.ui.fragment.sub_fragment.CategorySubFragment
import com.elrino.ui.fragment.sub_fragment.OtherSubFragment
import com.elrino.viewmodel.CategoryViewModel
import androidx.fragment.app.Fragment

class CategoryFragment : Fragment(), CategorySubFragment.CategorySubFragmentListener,
    OtherSubFragment.OtherSubFragmentListener {

    /**
     * Set in onAttach from the host activity; the assignment compiles only because MainActivity
     * implements CategoryFragmentListener.
     */
    private var callback: CategoryFragmentListener? = null
    private lateinit var binding: FragmentCategoryBinding
    private val TAG = CategoryFragment::class.java.simpleName
    private var mRecyclerAdapter: CategoryRecyclerAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    private var categoryViewModel: CategoryViewModel? = null
    private var globalContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        globalContext = context
        // Throws ClassCastException if the host is any activity other than MainActivity.
        callback = activity as MainActivity
    }

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_category, container, false
        )
        // Called before the view is returned, so the host starts its setup while this layout is
        // not yet attached to the container.
        callback?.initialSetupSubFragmentLoading()
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this
        binding.executePendingBindings()

        // Uses replace rather than add, so a recreated view does not stack a second
        // CategorySubFragment in the container; this fragment is passed in as its listener.
        childFragmentManager.beginTransaction().apply {
            replace(
                R.id.category_fragment, CategorySubFragment(this@CategoryFragment)
            )
            commit()
        }


    }

    override fun onRecyclerCategorySelect(categoryModel: CategoryModel) {
        // subCategory must be null or an ArrayList at runtime: the cast throws otherwise, and
        // putParcelableArrayList below needs an ArrayList. A null list makes the whole method do
        // nothing.
        val model = categoryModel.subCategory as ArrayList<SubCategoryModel>?
        if (model != null) {
            if (model.isEmpty()) {
                val intent =
                    Intent(activity, AllProductActivity::class.java)
                val animationOptions =
                    ActivityOptions.makeCustomAnimation(
                        activity,
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    ).toBundle()
                intent.putExtra("categoryId", categoryModel.id)
                intent.putExtra("titleName", categoryModel.name)
                startActivity(intent, animationOptions)
            } else {
                changeInLayout(categoryModel)
                val bundle = Bundle()
                bundle.putParcelableArrayList("SubCategoryData", model)
                // Added to the back stack so Back pops OtherSubFragment and brings back the
                // previous child; the list travels under the key SubCategoryData.
                childFragmentManager.beginTransaction().apply {
                    replace(R.id.category_fragment, OtherSubFragment().apply {
                        this.arguments = bundle
                    }).addToBackStack(null)
                    commit()
                }

            }
        }
    }

    private fun changeInLayout(categoryModel: CategoryModel) {
        val title = categoryModel.name
        callback?.onRecyclerCategorySelect(title)
    }

    /**
     * Only logs; the line number is read from stack frame 2, which on a typical JVM is the caller
     * of this method.
     */
    override fun onSetupComplete() {
        Log.d(
            TAG,
            "CategoryFragment{} : onSetupComplete() >> [line " + Thread.currentThread().stackTrace[2].lineNumber + "] :: Called"
        )
    }

    override fun onPopup() {
        Log.d(
            TAG,
            "CategoryFragment{} : onPopup() >> [line " + Thread.currentThread().stackTrace[2].lineNumber + "] :: Called"
        )
    }

    interface CategoryFragmentListener {
        fun onRecyclerCategorySelect(title: String?)
        fun initialSetupSubFragmentLoading()
    }
}
