package com.elrino.ui.fragment

import android.os.Handler
import com.elrino.data.model.BrahminResponse
import com.elrino.utils.OnLoadMoreListener
import retrofit2.Response

/**
 * Adds a loading row and requests the next page while pages remain.
 */
class PageLoadMoreListener(
        private val callback: BrahminFragmentGetDataCallback,
        private val response: Response<BrahminResponse>
): OnLoadMoreListener{
    override fun onLoadMore() {
        // With total_pages 3 and pages 3, nothing more loads.
        if (response.body()!!.data.total_pages > callback.fragment.pages) {
            callback.fragment.pages += 1
            // a null entry acts as the loading row
            callback.fragment.list!!.add(null)
            callback.fragment.adapter!!.notifyItemInserted(callback.fragment.list!!.size - 1)

            if (callback.fragment.handler != null) {
                callback.fragment.handler!!.postDelayed({
                    // The loading flag is cleared when this page returns, so no further page is
                    // requested before then.
                    callback.fragment.getData(callback.fragment.pages)
                }, 1000)
            }

        }
    }
}
