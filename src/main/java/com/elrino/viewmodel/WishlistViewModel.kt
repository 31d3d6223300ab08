/*
 * Exposes wishlist operations and a room-decor contact request by forwarding each call to a
 * WishlistRepository set up in init. The repository is assigned inside a viewModelScope coroutine,
 * and every method returns null while it is still unset. Otherwise each method returns whatever
 * LiveData the repository gives back.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.model.CommonResponse
import com.elrino.data.repository.WishlistRepository
import com.elrino.data.response.wishlist.WishlistResponse

import kotlinx.coroutines.launch

class WishlistViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Stays null until the init coroutine assigns it, which makes every method below return null.
     */
    private var mWishlistRepository: WishlistRepository? = null

    init {
        viewModelScope.launch {
            // The application context is used for both the constructor and getInstance.
            mWishlistRepository = WishlistRepository(application.applicationContext).getInstance(
                application.applicationContext
            )
        }
    }

    fun getWishlistData(
        auth: String, page: Int
    ): LiveData<WishlistResponse>? {
        return mWishlistRepository?.getWishlistData(auth, page)
    }


    fun deleteWishlistData(
        auth: String, id: Int
    ): LiveData<WishlistResponse>? {
        return mWishlistRepository?.deleteWishlistData(auth, id)
    }

    fun addToWishlistData(
        auth: String,
        p_id: Int
    ): LiveData<WishlistResponse>? {
        return mWishlistRepository?.addToWishlistData(auth, p_id)
    }

    /**
     * Apart from auth, every contact field is nullable and passed to the repository unchanged.
     */
    fun roomDecor(auth: String, name: String?, mobile: String?, email: String?, product_id: String?, call_time: String?): LiveData<CommonResponse>? {
        return mWishlistRepository?.roomDecor(auth, name, mobile, email, product_id, call_time)
    }


}
