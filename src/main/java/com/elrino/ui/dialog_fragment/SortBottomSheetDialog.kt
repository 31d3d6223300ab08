package com.elrino.ui.dialog_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrino.R
import com.elrino.adapter.recycler.SortRecyclerAdapter
import com.elrino.databinding.BottomSheetsSortLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The product sort choices; the current one (selected) is ticked, and a tap hands the chosen
 * sort_by value to the listener and closes the sheet. The selected value is kept in the arguments,
 * so a sheet that the system re-creates without arguments still ticks it and reports to its
 * activity.
 */
class SortBottomSheetDialog(
    selected: String? = null,
    private val listener: SortBottomSheetDialogListener? = null
) : BottomSheetDialogFragment(), SortRecyclerAdapter.SortRecyclerAdapterListener {

    private val options = listOf("popularity", "price_low_to_high", "price_high_to_low", "newest", "discount")
    private val labels = listOf("Popularity", "Price: Low to High", "Price: High to Low", "Newest First", "Discount")

    init {
        if (selected != null) arguments = Bundle().apply { putString("selected", selected) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = BottomSheetsSortLayoutBinding.inflate(inflater, container, false)
        val selected = arguments?.getString("selected")
        val shown = ArrayList(labels.mapIndexed { i, label -> if (options[i] == selected) "✓ $label" else label })
        binding.root.findViewById<RecyclerView>(R.id.sortRecyclerView).adapter = SortRecyclerAdapter(shown, this)
        return binding.root
    }

    override fun onRecyclerItemSelectListener(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        (listener ?: activity as? SortBottomSheetDialogListener)?.onSortOptionSelect(options[position])
        dismiss()
    }

    interface SortBottomSheetDialogListener {
        fun onSortOptionSelect(option: String)
    }
}
