/*
 * Fills the recently viewed section row once its product list request returns. A successful reply
 * with items gets a vertical list with dividers and a RecentlyViewedAdapter whose listener is the
 * outer adapter. A successful reply without items asks the outer listener to remove the section. A
 * failure hides the spinner and shows the no-data text. Unlike the product and slider callbacks,
 * this one never marks the row's data entry as loaded.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrino.R
import com.elrino.demo.RecentlyViewedProductListResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecentlyViewedDataSetCallback(
    private val holder: HomeApiStructureRecyclerAdapter.ViewHolderRecentViewed
) :
    Callback<RecentlyViewedProductListResponse?> {


    override fun onResponse(
        call: Call<RecentlyViewedProductListResponse?>,
        response: Response<RecentlyViewedProductListResponse?>
    ) {

        val progressBar = holder.itemView.findViewById<ImageView>(R.id.progress_bar)
        progressBar.visibility = View.GONE
        // A null body returns just after the spinner is hidden, leaving the row blank with no
        // no-data text.
        val body = response.body() ?: return
        if (body.success) {
            Log.d("response.body()", "Test" + response.body())
            // A successful reply without data is handled like a null item list.
            val items = body.data?.items
            if (items != null) {
                holder.packageRecyclerView.layoutManager =
                    LinearLayoutManager(
                        holder.itemView.context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )

                // The divider takes its orientation from the layout manager set just above, so it
                // draws lines between vertically stacked items.
                holder.packageRecyclerView.addItemDecoration(
                    DividerItemDecoration(
                        holder.packageRecyclerView.context,
                        (holder.packageRecyclerView.layoutManager as LinearLayoutManager).orientation
                    )
                )


                // The cast requires the outer recycler adapter to implement
                // RecentlyViewedAdapter's listener interface.
                holder.packageRecyclerView.adapter =
                    RecentlyViewedAdapter(
                        items,
                        holder.recyclerAdapter as RecentlyViewedAdapter.RecentlyViewedItemAdapterListener
                    )

            } else {

                // The position is read when the reply arrives, so rows removed earlier do not make
                // this remove a different section.
                holder.recyclerAdapter.listener?.removeSection(holder.adapterPosition)
            }
        }
    }

    override fun onFailure(call: Call<RecentlyViewedProductListResponse?>, t: Throwable) {

        val progressBar = holder.itemView.findViewById<ImageView>(R.id.progress_bar)
        progressBar.visibility = View.GONE
        val nodata = holder.itemView.findViewById<TextView>(R.id.nodata)
        nodata.visibility = View.VISIBLE
        Log.d("response.body()", "Test" + t.localizedMessage)

    }
}
