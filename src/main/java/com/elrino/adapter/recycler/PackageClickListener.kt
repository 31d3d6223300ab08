/*
 * Sends a tap on a package section's header to the listener, passing that row's section name and
 * title from the outer adapter's data list.
 */
package com.elrino.adapter.recycler

import android.view.View

class PackageClickListener(private val viewHolder: HomeApiStructureRecyclerAdapter.ViewHolderPackage,private val listener: HomeApiStructureRecyclerAdapter.HomeApiStructureRecyclerAdapterListener?): View.OnClickListener {
    override fun onClick(v: View?) {
        // A position of -1 during removal or layout is ignored.
        val position = viewHolder.adapterPosition
        if (position < 0) return
        // If the listener is null, the tap does nothing.
        listener?.onRecyclerViewAllClickListener(viewHolder.adapter.dataList[position].section_name,viewHolder.adapter.dataList[position].section_title)
    }
}
