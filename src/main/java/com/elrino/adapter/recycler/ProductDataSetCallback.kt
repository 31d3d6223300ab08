/*
 * Handles the reply to one product section row's item request for the view holder it was built
 * with. Any reply marks the row's data entry as loaded and hides the spinner. A body reporting
 * success then gets a horizontal list with an item adapter built from the returned items and the
 * shared home data. A successful reply with no item list asks the outer adapter's listener to
 * remove the section. A failure hides the spinner and shows the no-data text.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrino.R
import com.elrino.data.model.product.ProductItem
import com.elrino.data.model.product.ProductItemsResponse
import com.elrino.data.response.HomeResponseData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fills one product section row when its item request returns; the row index is read from the
 * holder's current adapter position when the reply arrives, since earlier removals may shift rows.
 */
class ProductDataSetCallback(
    private val holder: HomeApiStructureRecyclerAdapter.ViewHolderProduction,
    private val homeResponseData: HomeResponseData
) :
    Callback<ProductItemsResponse?> {


    override fun onResponse(call: Call<ProductItemsResponse?>, response: Response<ProductItemsResponse?>) {
        // getOrNull means an unbound holder, whose adapterPosition is then -1, flags no entry
        // rather than throwing.
        holder.recyclerAdapter.dataList.getOrNull(holder.adapterPosition)?.isLoaded = true
        val progressBar = holder.itemView.findViewById<ImageView>(R.id.progress_bar)
        progressBar.visibility = View.GONE
        val body = response.body()
        if (body != null) {
            // A null body, or one with success false, leaves the row with its spinner hidden but
            // with no list and no no-data text.
            if (body.success) {
                holder.productRecyclerView.layoutManager =
                    LinearLayoutManager(
                        holder.itemView.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                Log.d("response.body()", "Test" + response.body())
                val items = body.data?.items
                if (items != null) {
                    Log.d(
                        holder.recyclerAdapter.TAG,
                        "ViewHolderProduction{} : onResponse() >> [line " + Thread.currentThread()
                            .stackTrace[2].lineNumber + "] :: " + items + " " + holder.adapterPosition
                    )
                    // Both casts are preconditions: the items must be an ArrayList and the outer
                    // adapter must implement the item adapter's listener interface, or a
                    // ClassCastException is thrown.
                    holder.productRecyclerView.adapter =
                        HomeApiStructureRecyclerItemAdapter(
                            items as ArrayList<ProductItem>,
                            holder.recyclerAdapter as HomeApiStructureRecyclerItemAdapter.HomeApiStructureRecyclerItemAdapterListener,
                            homeResponseData
                        )
                } else {
                    // The listener is optional; with none set, the empty section stays in place
                    // with only its spinner hidden.
                    holder.recyclerAdapter.listener?.removeSection(holder.adapterPosition)
                }
            }
        }
    }

    override fun onFailure(call: Call<ProductItemsResponse?>, t: Throwable) {
        val progressBar = holder.itemView.findViewById<ImageView>(R.id.progress_bar)
        progressBar.visibility = View.GONE
        val nodata = holder.itemView.findViewById<TextView>(R.id.nodata)
        nodata.visibility = View.VISIBLE
        Log.d("response.body()", "Test" + t.localizedMessage)
    }
}
