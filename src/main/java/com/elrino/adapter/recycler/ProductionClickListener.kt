/*
 * Reports a tap on a production section's header with the row's section name and title. It reads
 * them through the holder's recyclerAdapter and uses the listener given to the constructor.
 */
package com.elrino.adapter.recycler

import android.view.View

class ProductionClickListener(private val viewHolder: HomeApiStructureRecyclerAdapter.ViewHolderProduction, private val listener: HomeApiStructureRecyclerAdapter.HomeApiStructureRecyclerAdapterListener?): View.OnClickListener {
    override fun onClick(v: View?) {
        // A tap at position -1 is ignored.
        if (viewHolder.adapterPosition < 0) return
        // The position is read again here, and a null listener makes the tap do nothing.
        listener?.onRecyclerViewAllClickListener(viewHolder.recyclerAdapter.dataList[viewHolder.adapterPosition].section_name,viewHolder.recyclerAdapter.dataList[viewHolder.adapterPosition].section_title)
    }
}
