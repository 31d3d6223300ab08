/*
 * Plain page source that knows nothing of RecyclerView; SliderView wraps it for its pager.
 */
package com.elrino.utils.autoimageslider

import android.view.View
import android.view.ViewGroup

/** Supplies the pages of a SliderView, one view holder per page. */
abstract class SliderViewAdapter<VH : SliderViewAdapter.ViewHolder> {
    /**
     * Set by SliderView when the adapter is attached; until then notifyDataSetChanged does
     * nothing.
     */
    internal var onChanged: (() -> Unit)? = null

    abstract fun onCreateViewHolder(parent: ViewGroup): VH

    abstract fun onBindViewHolder(viewHolder: VH, position: Int)

    abstract fun getCount(): Int

    fun notifyDataSetChanged() {
        onChanged?.invoke()
    }

    open class ViewHolder(val itemView: View)
}
