/*
 * Fills a package section row with a horizontal product list from a ProductItemsResponse. It
 * passes homeResponseData on to PackagesAdapter unchanged. A failed call shows the row's no-data
 * text instead. A reply whose success flag is not true only hides the progress bar and leaves the
 * row without items or a message.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrino.R
import com.elrino.data.model.product.ProductItemsResponse
import com.elrino.data.response.HomeResponseData
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PackageDataSetCallback(
    private val viewHolder: HomeApiStructureRecyclerAdapter.ViewHolderPackage,
    private val homeResponseData: HomeResponseData
) : Callback<ProductItemsResponse?> {

    override fun onResponse(call: Call<ProductItemsResponse?>, response: Response<ProductItemsResponse?>) {
        viewHolder.itemView.findViewById<ImageView>(R.id.progress_bar).visibility = View.GONE
        // A missing success field is read as failure; data!! throws NullPointerException on a body
        // missing it, and only a null items list removes the section.
        if (response.body() != null && response.body()!!.success == true){
            // The layout manager is replaced on each successful reply, so a rebound holder starts
            // again from the first item.
            viewHolder.packageRecyclerView.layoutManager = LinearLayoutManager(viewHolder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            Log.d("bindPackageDataSet", "Test" + Gson().toJson(response.body()))
            val data = response.body()!!.data!!.items
            if (data != null) {
                // The outer adapter must implement PackagesItemAdapterListener, or the cast throws
                // ClassCastException. That adapter receives item events from the nested list.
                viewHolder.packageRecyclerView.adapter = PackagesAdapter(data, viewHolder.adapter as PackagesAdapter.PackagesItemAdapterListener, homeResponseData)
            }else{
                // This removes the section at the holder's current position through the outer
                // listener, and does nothing when the listener is null.
                viewHolder.adapter.listener?.removeSection(viewHolder.adapterPosition)
            }
        }
    }

    /**
     * Network or conversion errors end here: the spinner is replaced by the no-data text, and only
     * the error's message is logged.
     */
    override fun onFailure(call: Call<ProductItemsResponse?>, t: Throwable) {
        viewHolder.itemView.findViewById<ImageView>(R.id.progress_bar).visibility = View.GONE
        viewHolder.itemView.findViewById<TextView>(R.id.nodata).visibility = View.VISIBLE
        Log.d("response.body()", "Test" + t.localizedMessage)
    }
}
