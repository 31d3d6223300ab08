/*
 * Fills the deals section of the home list from the product items request's reply. Both the
 * progress image and the no-data text are hidden before the reply is read. A successful body with
 * a non-empty item list gets a horizontal list whose adapter takes the items, the section adapter
 * as item listener and the section's home data. A successful body with a null or empty list
 * removes the section through the listener. A failure shows the no-data text.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper

import com.elrino.R
import com.elrino.data.model.product.ProductItemsResponse
import com.elrino.data.response.HomeResponseData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DealsResponseCallback(private val viewHolder: HomeApiStructureRecyclerAdapter.ViewHolderDeals,
                            private val homeResponseData: HomeResponseData) :
    Callback<ProductItemsResponse> {
    override fun onResponse(call: Call<ProductItemsResponse>, response: Response<ProductItemsResponse>) {
        viewHolder.itemView.findViewById<ImageView>(R.id.progressBar).visibility = View.GONE
        // A null or unsuccessful body therefore leaves both views hidden and the section in place.
        viewHolder.itemView.findViewById<TextView>(R.id.nodatadeals).visibility = View.GONE
        if (response.body() != null) {
            if (response.body()!!.success) {

                val helper: SnapHelper = PagerSnapHelper()
                viewHolder.packageRecyclerView.layoutManager =
                    LinearLayoutManager(viewHolder.itemView.context,
                        LinearLayoutManager.HORIZONTAL,
                        false)
                Log.d("response.body()", "Test" + response.body())
                val DealsData = response.body()!!.data?.items

                if (DealsData != null && DealsData.isNotEmpty()) {

                    viewHolder.packageRecyclerView.adapter =
                        DealsAdapter(DealsData, viewHolder.adapter as DealsAdapter.DealsItemAdapterListener,homeResponseData)
                }else{
                    viewHolder.adapter.listener?.removeSection(viewHolder.adapterPosition)
                }
            }
        }
    }

    override fun onFailure(call: Call<ProductItemsResponse>, t: Throwable) {
        Log.d("response.body()", "Test" + t.localizedMessage)
        viewHolder.itemView.findViewById<ImageView>(R.id.progressBar).visibility = View.GONE
        viewHolder.itemView.findViewById<TextView>(R.id.nodatadeals).visibility = View.VISIBLE
    }

}
