/*
 * Passes a tap on the partners "more" control to the outer adapter's listener, if one is set.
 */
package com.elrino.adapter.recycler

import android.view.View

class PartnerMoreClickListener(private val viewHolder: HomeApiStructureRecyclerAdapter.ViewHolderPartner): View.OnClickListener {
    override fun onClick(v: View?) {
        viewHolder.adapter.listener?.onPartnersMoreClick()
    }
}
