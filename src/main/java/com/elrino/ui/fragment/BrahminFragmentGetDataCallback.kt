/*
 * Applies the result of one Brahmin page request to the fragment's shared fields. The first page
 * creates the list, the adapter and its load-more listener; later pages drop the null loading row
 * and append. A failed call clears the data and detaches the adapter, while a response without a
 * body only removes the loading row and clears the adapter's loading flag.
 */
package com.elrino.ui.fragment

import android.util.Log
import com.elrino.data.model.BrahminDataItem
import com.elrino.data.model.BrahminResponse
import com.elrino.adapter.recycler.PanditsRecyclerAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BrahminFragmentGetDataCallback(
        val fragment: BrahminFragment,
        private val accessToken: String?,
        private val page: Int): Callback<BrahminResponse> {

    override fun onFailure(call: Call<BrahminResponse>, t: Throwable) {
        fragment.hideLoading()
        Log.d(fragment.TAG, "" + t.localizedMessage)
        fragment.allData = null
        fragment.list = null
        // Detaching the adapter empties the visible list along with the cleared data.
        fragment.mRecyclerView.adapter = null
    }

    override fun onResponse(
            call: Call<BrahminResponse>,
            response: Response<BrahminResponse>
    ) {
        fragment.hideLoading()
        // Retrofit gives a null body for non-success status codes, which are handled in the else
        // branch.
        if (response.body() != null) {
            fragment.allData = response.body()?.data
            val responseList = response.body()!!.data.items
            // An empty or missing item list leaves the list and adapter unchanged.
            if (responseList!=null && responseList.isNotEmpty()) {
                if (fragment.list == null) {
                    fragment.list = response.body()!!.data.items!! as MutableList<BrahminDataItem?>
                    // The adapter shares this list object, so later adds and removes only need the
                    // notify calls.
                    fragment.adapter = PanditsRecyclerAdapter(fragment.list!! as List<BrahminDataItem>, fragment, fragment.mRecyclerView)
                    fragment.mRecyclerView.adapter = fragment.adapter
                    // The listener keeps this first response, so every later check of total_pages
                    // uses the count from page one.
                    fragment.adapter!!.setOnLoadMoreListener(PageLoadMoreListener(this, response))
                } else {
                    // drop the loading placeholder before appending the next page
                    fragment.list!!.remove(null)
                    // With 10 items plus the null row, removing it leaves size 10, which is the
                    // row's old index.
                    fragment.adapter!!.notifyItemRemoved(fragment.list!!.size)
                    fragment.list!!.addAll(response.body()!!.data.items!! as MutableList<BrahminDataItem?>)
                    // After appending 10 items to 10, the inserted range starts at 20 - 10 = 10
                    // and spans 10 rows.
                    fragment.adapter!!.notifyItemRangeInserted(fragment.list!!.size - responseList.size, responseList.size)
                    // Clearing the loading flag lets the next scroll to the end request another
                    // page.
                    fragment.adapter!!.setLoaded()
                }
            }
        } else {
            Log.d(fragment.TAG, "" + response.code())
            if (fragment.list != null && fragment.adapter != null) {
                // drop the loading placeholder so another page can be requested
                if (fragment.list!!.remove(null)) {
                    // Notified only when a loading row was actually present, so a missing row does
                    // not shift positions.
                    fragment.adapter!!.notifyItemRemoved(fragment.list!!.size)
                }
                fragment.adapter!!.setLoaded()
            }
        }
    }
}
