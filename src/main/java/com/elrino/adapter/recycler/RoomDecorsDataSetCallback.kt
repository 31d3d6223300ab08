/*
 * Fills a room decor section row when its product item request returns, in the same way as the
 * product section callback but without marking the row's data entry loaded. Success with items
 * sets a horizontal list and an item adapter built with the shared home data. Success without
 * items asks the outer listener to remove the section. A failure shows the no-data text, and the
 * spinner is hidden on every path.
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

class RoomDecorsDataSetCallback(
    private val holder: HomeApiStructureRecyclerAdapter.ViewHolderRoomDecors,
    private val homeResponseData: HomeResponseData
) : Callback<ProductItemsResponse?> {


    override fun onResponse(
        call: Call<ProductItemsResponse?>,
        response: Response<ProductItemsResponse?>
    ) {

        val progressBar = holder.itemView.findViewById<ImageView>(R.id.progress_bar)
        progressBar.visibility = View.GONE
        val body = response.body()
        // A null body or success false leaves the row empty, with neither a list nor the no-data
        // text.
        if (body != null) {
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

                    // Both casts are preconditions: the items must be an ArrayList and the outer
                    // adapter must implement the item adapter's listener interface.
                    holder.productRecyclerView.adapter =
                        HomeApiStructureRecyclerItemAdapter(
                            items as ArrayList<ProductItem>,
                            holder.recyclerAdapter as HomeApiStructureRecyclerItemAdapter.HomeApiStructureRecyclerItemAdapterListener,
                            homeResponseData
                        )

                } else {

                    // The current adapter position is used rather than one captured at request
                    // time, so earlier removals do not shift the wrong section out.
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
