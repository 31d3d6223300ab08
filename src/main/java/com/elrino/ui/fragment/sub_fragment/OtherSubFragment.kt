/*
 * Shows a two-column grid of sub-categories from the fragment arguments. A tap starts
 * AllProductActivity with that sub-category's id and name. The fragment that opened it is found
 * again on each use, through the activity's primary navigation fragment. It is told once the grid
 * is built and again when this view is destroyed.
 */
package com.elrino.ui.fragment.sub_fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.adapter.recycler.CategoryItemAdapter
import com.elrino.data.model.SubCategoryModel
import com.elrino.ui.activity.AllProductActivity

/**
 * Sub-categories of the category picked in HomeFragment or CategoryFragment (argument
 * "SubCategoryData"); a tap opens that sub-category's products. The fragment that opened it is told
 * when the grid is set up and when it is popped.
 */
class OtherSubFragment : Fragment() {

    /**
     * Looked up on every access, not cached. It is the first child of the primary navigation
     * fragment that implements the interface, or null when there is none. When it is null, both
     * notices are skipped.
     */
    private val listener: OtherSubFragmentListener?
        get() = requireActivity().supportFragmentManager.primaryNavigationFragment
            ?.childFragmentManager?.fragments?.firstOrNull { it is OtherSubFragmentListener } as OtherSubFragmentListener?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout's root view must itself be the RecyclerView, or this cast throws.
        val recyclerView = inflater.inflate(R.layout.fragment_other_sub, container, false) as RecyclerView
        // Missing arguments give an empty grid rather than an error.
        val items = arguments?.getParcelableArrayList<SubCategoryModel>("SubCategoryData") ?: arrayListOf()
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        recyclerView.adapter = CategoryItemAdapter(items, requireContext())
        // Click handlers are set as each cell attaches, and the position is read at click time, so
        // a recycled cell always opens its current item.
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener {
                    // NO_POSITION means the view no longer matches an adapter item, so the tap is
                    // ignored.
                    if (recyclerView.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) return@setOnClickListener
                    val item = items[recyclerView.getChildAdapterPosition(view)]
                    startActivity(Intent(activity, AllProductActivity::class.java)
                        .putExtra("categoryId", item.id).putExtra("titleName", item.name))
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        // Sent after the adapter and click handling are in place, just before the view is
        // returned.
        listener?.onSetupComplete()
        return recyclerView
    }

    override fun onDestroyView() {
        // Sent before super.onDestroyView, while the fragment can still reach its activity.
        listener?.onPopup()
        super.onDestroyView()
    }

    interface OtherSubFragmentListener {
        fun onSetupComplete()
        fun onPopup()
    }
}
