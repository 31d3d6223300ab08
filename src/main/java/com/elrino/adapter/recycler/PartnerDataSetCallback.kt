/*
 * Fills a partner row with a horizontal list from a PartnersResponse, or removes the row when the
 * items list is null. A failed call shows the no-data text. An unsuccessful reply leaves the row
 * blank after hiding the progress bar. Unlike the events row, no snap helper is attached.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrino.R
import com.elrino.data.model.PartnersResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PartnerDataSetCallback(private val viewHolder: HomeApiStructureRecyclerAdapter.ViewHolderPartner) : Callback<PartnersResponse> {
    override fun onResponse(call: Call<PartnersResponse>, response: Response<PartnersResponse>) {
        viewHolder.itemView.findViewById<ImageView>(R.id.progress_bar).visibility = View.GONE

        // A missing success field is read as failure; a missing data field throws
        // NullPointerException rather than hiding the row.
        if (response.body() != null && response.body()!!.success == true) {
            viewHolder.packageRecyclerView.layoutManager = LinearLayoutManager(viewHolder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            Log.d("response.body()", "Test" + response.body())
            val data = response.body()!!.data!!.items
            if (data != null) {
                // The outer adapter must implement PartnerAdapterItemAdapterListener, because the
                // cast throws ClassCastException otherwise.
                viewHolder.packageRecyclerView.adapter = PartnerAdapter(data, viewHolder.adapter as PartnerAdapter.PartnerAdapterItemAdapterListener)
            }else{
                // The row's removal goes through the outer listener at the holder's current
                // position, and is skipped when that listener is null.
                viewHolder.adapter.listener?.removeSection(viewHolder.adapterPosition)
            }
        }
    }

    /**
     * The stack trace goes to standard error through printStackTrace, separately from the Log
     * entry. Afterwards the spinner gives way to the no-data text.
     */
    override fun onFailure(call: Call<PartnersResponse>, t: Throwable) {
        // printStackTrace() returns Unit, so the message ends in "kotlin.Unit"
        Log.d(viewHolder.adapter.TAG, "CommunityEventRepository{} : onFailure() >> [line " + Thread.currentThread().stackTrace[2].lineNumber + "] :: " + "Error : " + t.printStackTrace())
        viewHolder.itemView.findViewById<ImageView>(R.id.progress_bar).visibility = View.GONE
        viewHolder.itemView.findViewById<TextView>(R.id.nodata).visibility = View.VISIBLE
    }
}
