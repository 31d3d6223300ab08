/*
 * Passes a tap on the community section's more control to the adapter listener, if one is set.
 */
package com.elrino.adapter.recycler

import android.view.View

class CommunityMoreClickListener(private val viewHolder: HomeApiStructureRecyclerAdapter.ViewHolderCommunity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        viewHolder.adapter.listener?.onCommunityMoreClick()
    }
}
