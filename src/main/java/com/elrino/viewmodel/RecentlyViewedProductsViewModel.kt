/*
 * Records a product view by id and reads back the recently viewed list, delegating both to a
 * RecentlyViewedProductsRepository obtained in init. Both methods return null until that
 * repository field is set.
 */
package com.elrino.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.elrino.data.repository.RecentlyViewedProductsRepository
import com.elrino.data.response.RecentlyViewedProductsResponse
import com.elrino.demo.RecentlyViewedProductListResponse
import kotlinx.coroutines.launch

class RecentlyViewedProductsViewModel(application: Application) : AndroidViewModel(application) {

    private var mRecentlyViewedProductsRepository: RecentlyViewedProductsRepository? = null
    private val TAG: String = RecentlyViewedProductsViewModel::class.java.simpleName

    init {
        viewModelScope.launch {
            // Set from a coroutine, so it exists only once this launch has run.
            mRecentlyViewedProductsRepository = RecentlyViewedProductsRepository(application.applicationContext).getInstance(application.applicationContext)
        }
    }

    /**
     * Both the call and the value carried by the returned LiveData may be null.
     */
    fun saveRecentlyViewedProducts(token: String?, id: Int): LiveData<RecentlyViewedProductsResponse?>? {
        return mRecentlyViewedProductsRepository?.saveRecentlyViewedProducts(token, id)
    }

    fun getRecentlyViewedProducts(token: String): LiveData<RecentlyViewedProductListResponse?>? {
        return mRecentlyViewedProductsRepository?.getRecentlyViewedProducts(token)
    }


}
