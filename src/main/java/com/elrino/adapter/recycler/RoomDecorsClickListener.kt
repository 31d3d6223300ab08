/*
 * Passes a tap on a room decor row to the outer adapter's listener with that row's section name
 * and title.
 */
package com.elrino.adapter.recycler

import android.view.View

class RoomDecorsClickListener(
    private val holder : HomeApiStructureRecyclerAdapter.ViewHolderRoomDecors,
    private val listener: HomeApiStructureRecyclerAdapter.HomeApiStructureRecyclerAdapterListener?
) : View.OnClickListener
{
    override fun onClick(v: View?) {

        listener?.let {

            // Taps while the holder has no adapter position, shown by a negative value, are
            // dropped.
            if (holder.adapterPosition < 0) return@let
            val item =holder.recyclerAdapter.dataList[holder.adapterPosition]
            it.onRecyclerViewAllClickListener(item?.section_name,item?.section_title)
        }

    }

}
