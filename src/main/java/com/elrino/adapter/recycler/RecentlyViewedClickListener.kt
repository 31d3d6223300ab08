/*
 * Forwards a tap on a recently viewed row to the outer adapter's listener, passing that row's
 * section name and title.
 */
package com.elrino.adapter.recycler

import android.view.View

class RecentlyViewedClickListener(
    private val holder : HomeApiStructureRecyclerAdapter.ViewHolderRecentViewed,
    private val listener: HomeApiStructureRecyclerAdapter.HomeApiStructureRecyclerAdapterListener?
) : View.OnClickListener
{
    override fun onClick(v: View?) {

        listener?.let {

            // A negative position means the holder is unbound, so the tap is ignored.
            if (holder.adapterPosition < 0) return@let
            val item =holder.recyclerAdapter.dataList[holder.adapterPosition]
            it.onRecentlyViewdMore(item?.section_name,item?.section_title)
        }

    }

}
