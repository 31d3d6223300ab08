/*
 * Serves home-screen data by forwarding each request to a HomeRepository and returning that
 * repository's LiveData unchanged. The data covers named section lists, slide images, and product
 * lists that can be filtered or searched. The repository is assigned once from init, and every
 * getter returns null instead of LiveData while it is still unset.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.model.product.ProductItemsResponse
import com.elrino.data.repository.HomeRepository
import com.elrino.data.response.PujaRoomDecorResponse
import com.elrino.data.response.PujaVessdesResponse
import com.elrino.data.response.SlideResponse

import kotlinx.coroutines.launch

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Null until the init coroutine assigns it; getters called before that return null.
     */
    private var homeRepository: HomeRepository? = null

    init {
        // With viewModelScope's immediate main dispatcher, creating this ViewModel on the main
        // thread assigns the repository before the constructor returns.
        viewModelScope.launch {
            homeRepository = HomeRepository(application.applicationContext).getInstance(application.applicationContext)
        }
    }

    fun getPujaRoomDecorList(sectionName: String): LiveData<PujaRoomDecorResponse?>? {
        return homeRepository?.getPujaRoomDecorListResponse(sectionName)
    }

    fun getPujavessdesList(sectionName: String): LiveData<PujaVessdesResponse?>? {
        return homeRepository?.getPujaVessdesListResponse(sectionName)
    }

    fun getSlideImageList(sectionName: String): LiveData<SlideResponse?>? {
        return homeRepository?.getSlideImageresponse(sectionName)
    }

    /**
     * Each nullable filter is forwarded as is, null included, in the same order the repository
     * method takes them.
     */
    fun getPujaItemsList(
        token: String, sectionName: String, sortBy: String?, minRating: Int?, availability: String?,
        min_price: String?, max_price: String?, min_discount: String?,
    ): LiveData<ProductItemsResponse?>? {

        return homeRepository?.getPujaItemsResponse(token, sectionName, sortBy, minRating, availability, min_price, max_price, min_discount)
    }

    fun getSearchData(
        token: String, type: String, search: String,
        sortBy: String?,
        minRating: Int?,
        availability: String?,
        min_price: String?,
        max_price: String?,
        min_discount: String?,
    ): LiveData<ProductItemsResponse?>? {
        // Same filter set as getPujaItemsList, with type and search text in place of a section
        // name.
        return homeRepository?.getSearchData(token, type, search, sortBy, minRating, availability, min_price, max_price, min_discount)
    }

}
