/*
 * Turns a community-events reply into a horizontal, page-snapping carousel inside one home-screen
 * row, or drops that row when the list is missing. Each outcome first hides the row's progress
 * view. A reply whose success flag is not true leaves the row empty, with no adapter and no
 * message.
 */
package com.elrino.adapter.recycler

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.elrino.R
import com.elrino.data.response.CommunityEventResponse
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EventsDataSetCallback(private val viewHolder: HomeApiStructureRecyclerAdapter.ViewHolderEvents):Callback<CommunityEventResponse> {
    override fun onResponse(call: Call<CommunityEventResponse>, response: Response<CommunityEventResponse>) {
        viewHolder.itemView.findViewById<ImageView>(R.id.progressBarView).visibility = View.GONE
        if (response.body() != null && response.body()?.success==true) {
            val layoutManager: LinearLayoutManager = LinearLayoutManager(viewHolder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            val snapHelper: SnapHelper = PagerSnapHelper()
            viewHolder.packageRecyclerView.layoutManager = layoutManager
            // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when the
            // RecyclerView already has an OnFlingListener. A bound holder may still carry the snap
            // helper from an earlier bind, so the old listener is cleared first.
            viewHolder.packageRecyclerView.onFlingListener = null
            snapHelper.attachToRecyclerView(viewHolder.packageRecyclerView)
            Log.d("response.body()", "Test" + response.body())
            val events = response.body()?.data?.events
            if (events != null) {
                Log.d(viewHolder.adapter.TAG, "ViewHolderProduction{} : onResponse() >> [line " + Thread.currentThread().stackTrace[2].lineNumber + "] :: " + response.body()?.data?.events+" "+viewHolder.adapterPosition)
                // The outer adapter must implement EventsItemAdapterListener, because the cast
                // throws ClassCastException otherwise; item events from the carousel go back
                // through it.
                val adapterEvents = EventsAdapter(
                    response.body()?.data?.events!!,
                    viewHolder.adapter as EventsAdapter.EventsItemAdapterListener
                )
                viewHolder.packageRecyclerView.adapter = adapterEvents
            }else{
                // A null events list asks the outer listener to remove this row at its current
                // position. Nothing happens when that listener is null.
                viewHolder.adapter.listener?.removeSection(viewHolder.adapterPosition)
            }
        }
    }

    /**
     * A network or parsing failure only hides the progress view and shows no error text.
     */
    override fun onFailure(call: Call<CommunityEventResponse>, t: Throwable) {
        Log.d("bindEventsDataSet", "--" + t)
        viewHolder.itemView.findViewById<ImageView>(R.id.progressBarView).visibility = View.GONE
    }
}
