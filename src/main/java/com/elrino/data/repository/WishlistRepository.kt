/*
 * Wraps Retrofit calls that read, add and delete wishlist items and post a room decor contact
 * request, exposing each result as LiveData. Each call puts a new MutableLiveData in a shared
 * field, enqueues the request and returns that LiveData at once; the callback fills it later with
 * postValue. Replies are mapped to one shape: a successful body passes through, a failed body
 * keeps only its message, a missing body carries the HTTP reason phrase, and a transport failure
 * carries a fixed network-error text. The ApiInterface is built once in init and used by every
 * call.
 */
package com.elrino.data.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elrino.data.model.CommonResponse
import com.elrino.data.response.wishlist.WishlistResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WishlistRepository(context: Context) {
    private var apiInterface: ApiInterface? = null
    private var responseLiveData: MutableLiveData<WishlistResponse>? = null
    private var roomDecor: MutableLiveData<CommonResponse>? = null
    private var instance: WishlistRepository? = null
    /**
     * The cache is an instance field, so it is kept only by the object whose getInstance was
     * called; a null context throws only while nothing is cached yet.
     */
    fun getInstance(context: Context?): WishlistRepository? {
        if (instance == null) {
            if (context == null) throw NullPointerException()
            instance = WishlistRepository(context)
        }
        return instance
    }



    fun getWishlistData(auth: String,page:Int): LiveData<WishlistResponse>? {
        responseLiveData = MutableLiveData()
        val wishlistData = apiInterface?.getWishlistData(auth,page)
        wishlistData?.enqueue(object : Callback<WishlistResponse> {
            // Copies the field's current LiveData into the callback, because a second call made
            // before this reply arrives replaces the shared field, and without the copy this reply
            // would go to the second caller's LiveData.
            private val responseLiveData = this@WishlistRepository.responseLiveData
            override fun onFailure(call: Call<WishlistResponse>, t: Throwable) {
                responseLiveData?.postValue(WishlistResponse(null,"Network error...",false))
            }

            override fun onResponse(
                call: Call<WishlistResponse>,
                response: Response<WishlistResponse>
            ) {
                if (response.body() != null) {
                    if (response.body()?.success!!) {
                        responseLiveData?.postValue(response.body())

                    } else {
                        // The server reported failure, so the data is dropped and only the
                        // server's message and flag reach observers.
                        responseLiveData?.postValue(
                            WishlistResponse(null,
                                response.body()?.message, response.body()?.success!!))

                    }

                } else {
                    // No body, as Retrofit gives for a non-2xx status; the reason phrase is
                    // appended, so a 404 gives "Network Issue... Not Found".
                    responseLiveData?.postValue(
                        WishlistResponse(
                            null,"Network Issue... " + response.message(),false))
                }
            }
        })

        // Returned before the request finishes, so observers see nothing until a callback posts;
        // if apiInterface is null, no request is made and no value ever arrives.
        return responseLiveData
    }

    /**
     * Same flow and reply mapping as getWishlistData, for removing the item with the given id.
     */
    fun deleteWishlistData(auth: String,id:Int): LiveData<WishlistResponse>? {
        responseLiveData = MutableLiveData()
        val wishlistData = apiInterface?.deleteWishlistData(auth,id)
        wishlistData?.enqueue(object : Callback<WishlistResponse> {
            private val responseLiveData = this@WishlistRepository.responseLiveData
            override fun onFailure(call: Call<WishlistResponse>, t: Throwable) {
                responseLiveData?.postValue(WishlistResponse(null,"Network error...",false))
            }

            override fun onResponse(
                call: Call<WishlistResponse>,
                response: Response<WishlistResponse>
            ) {
                if (response.body() != null) {
                    if (response.body()?.success!!) {
                        responseLiveData?.postValue(response.body())

                    } else {
                        responseLiveData?.postValue(
                            WishlistResponse(null,
                                response.body()?.message, response.body()?.success!!))

                    }

                } else {
                    responseLiveData?.postValue(
                        WishlistResponse(
                            null,"Network Issue... " + response.message(),false))
                }
            }
        })

        return responseLiveData
    }

    /**
     * Same flow and reply mapping as getWishlistData, for adding the product p_id.
     */
    fun addToWishlistData(auth: String,p_id:Int): LiveData<WishlistResponse>? {
        responseLiveData = MutableLiveData()
        val wishlistData = apiInterface?.addToWishlistData(auth,p_id)
        wishlistData?.enqueue(object : Callback<WishlistResponse> {
            private val responseLiveData = this@WishlistRepository.responseLiveData
            override fun onFailure(call: Call<WishlistResponse>, t: Throwable) {
                responseLiveData?.postValue(WishlistResponse(null,"Network error...",false))
            }

            override fun onResponse(
                call: Call<WishlistResponse>,
                response: Response<WishlistResponse>
            ) {
                if (response.body() != null) {
                    if (response.body()?.success!!) {
                        responseLiveData?.postValue(response.body())

                    } else {
                        responseLiveData?.postValue(
                            WishlistResponse(null,
                                response.body()?.message, response.body()?.success!!))

                    }

                } else {
                    responseLiveData?.postValue(
                        WishlistResponse(
                            null,"Network Issue... " + response.message(),false))
                }
            }
        })

        return responseLiveData
    }

    /**
     * Uses its own roomDecor field, so it never replaces the wishlist LiveData; a missing body
     * posts no message at all.
     */
    fun roomDecor(auth: String,
                  name: String?,
                  mobile: String?,
                  email: String?,
                  product_id: String?,
                  call_time: String?
    ): LiveData<CommonResponse>{
        roomDecor = MutableLiveData()
        val contactData = apiInterface?.roomDecor(auth,name,mobile, email,product_id,call_time)
        contactData?.enqueue(object : Callback<CommonResponse> {
            private val roomDecor = this@WishlistRepository.roomDecor
            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                roomDecor?.postValue(CommonResponse("Network error...",false))
            }

            override fun onResponse(
                call: Call<CommonResponse>,
                response: Response<CommonResponse>
            ) {
                if (response.body() != null) {
                    if (response.body()?.success!!) {
                        roomDecor?.postValue(response.body())

                    } else {
                        roomDecor?.postValue(
                            CommonResponse(response.body()?.message, response.body()?.success)
                        )

                    }

                } else {
                    roomDecor?.postValue(
                        CommonResponse(null,false))
                }
            }
        })

        return roomDecor!!
    }

    /**
     * Sits after the property declarations because Kotlin runs initializers in order, and above
     * them the null initializer of apiInterface would erase the client; a null client leaves
     * apiInterface null.
     */
    init {

        val apiClient = ApiClient().getApiClient(context)
        apiInterface = apiClient?.create(ApiInterface::class.java)
    }
}
