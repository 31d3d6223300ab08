/*
 * Fills the community section of the home list from the community request's reply. On any reply or
 * failure the progress image is hidden. A successful body sets a horizontal list whose adapter
 * receives the items and uses the section adapter as its item listener. When the items are null,
 * the section is removed through the listener. A failure shows the no-data text instead.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.elrino.R
import com.elrino.data.response.CommunityResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommunityResponseCallback(private val viewHolder: HomeApiStructureRecyclerAdapter.ViewHolderCommunity) :
    Callback<CommunityResponse> {
    override fun onResponse(call: Call<CommunityResponse>, response: Response<CommunityResponse>) {
        // The progress image is hidden before the body is checked, so it is gone even when the
        // body is null or unsuccessful.
        viewHolder.itemView.findViewById<ImageView>(R.id.progress_bar).visibility = View.GONE
        if (response.body() != null) {
            if (response.body()!!.success) {
                viewHolder.packageRecyclerView.layoutManager =
                    LinearLayoutManager(viewHolder.itemView.context,
                        LinearLayoutManager.HORIZONTAL,
                        false)
                Log.d("response.body()", "Test" + response.body())
                val CommunityData = response.body()!!.data!!.items
                if (CommunityData!=null) {
                    viewHolder.packageRecyclerView.adapter = CommunitiesAdapter(CommunityData,
                        viewHolder.adapter as CommunitiesAdapter.CommunitiesItemAdapterListener)
                }else{
                    viewHolder.adapter.listener?.removeSection(viewHolder.adapterPosition)
                }
            }
        }
    }

    override fun onFailure(call: Call<CommunityResponse>, t: Throwable) {
        Log.d(viewHolder.adapter.TAG,
            "CommunityEventRepository{} : onFailure() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Error : ${t.printStackTrace()}")
        viewHolder.itemView.findViewById<ImageView>(R.id.progress_bar).visibility = View.GONE
        viewHolder.itemView.findViewById<TextView>(R.id.nodata).visibility = View.VISIBLE

    }

}
