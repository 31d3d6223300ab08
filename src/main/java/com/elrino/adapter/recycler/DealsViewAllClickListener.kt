/*
 * Sends a tap on the deals section's view-all control to the listener, with that section's name
 * and title taken from the adapter's data list.
 */
package com.elrino.adapter.recycler

import android.view.View


class DealsViewAllClickListener(val viewHolder: HomeApiStructureRecyclerAdapter.ViewHolderDeals,
                                val listener: HomeApiStructureRecyclerAdapter.HomeApiStructureRecyclerAdapterListener?) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        // A negative position means no row is bound, so the tap is dropped.
        if (viewHolder.adapterPosition < 0) return
        listener?.onRecyclerViewAllClickListener(viewHolder.adapter.dataList[viewHolder.adapterPosition].section_name,
            viewHolder.adapter.dataList[viewHolder.adapterPosition].section_title)

    }

}
