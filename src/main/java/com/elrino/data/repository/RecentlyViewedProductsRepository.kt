/*
 * Fetches and records recently viewed products through ApiInterface, returning each result as
 * LiveData before the request finishes. Both calls follow one pattern: a fresh MutableLiveData per
 * call, a Retrofit enqueue, and one posted value per completed request. Only a successful body is
 * passed through; every other outcome becomes a response with null data, success false and a
 * message. Transport failures are also written to the debug log under TAG.
 */
package com.elrino.data.repository

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elrino.data.response.RecentlyViewedProductsResponse
import com.elrino.demo.RecentlyViewedProductListResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecentlyViewedProductsRepository(context: Context) {
    private val TAG = RecentlyViewedProductsRepository::class.java.simpleName

    /**
     * Held per repository object, so getInstance caches only across calls on the same object.
     */
    private var instance: RecentlyViewedProductsRepository? = null
    private var apiInterface: ApiInterface? = null

    init {
        apiInterface = ApiClient().getApiClient(context)?.create(ApiInterface::class.java)
    }

    /**
     * Returns the cached repository, creating it from context on first use. A null context throws
     * only when nothing is cached yet.
     */
    fun getInstance(context: Context?): RecentlyViewedProductsRepository? {
        if (instance == null) {
            if (context == null) {
                throw NullPointerException()
            }
            instance = RecentlyViewedProductsRepository(context)
        }
        return instance
    }

    fun getRecentlyViewedProducts(token: String): LiveData<RecentlyViewedProductListResponse?> {
        val responseLiveData = MutableLiveData<RecentlyViewedProductListResponse?>()
        // If apiInterface is null, no request is made and the returned LiveData stays empty.
        val call = apiInterface?.getRecentlyViewedProducts(token)
        if (call != null) {
            call.enqueue(object : Callback<RecentlyViewedProductListResponse> {
                override fun onFailure(call: Call<RecentlyViewedProductListResponse>, t: Throwable) {
                    // Index 2 of the current thread's stack trace supplies the line number printed
                    // in this log entry.
                    Log.d(TAG, "RecentlyViewedProductsR{} : onFailure() >> [line " + Thread.currentThread().stackTrace[2].lineNumber + "] ::  Error : ${t.printStackTrace()}")
                    // t.message may be null, in which case the message falls back to Response
                    // Failure.
                    responseLiveData.postValue(RecentlyViewedProductListResponse(null,
                        t.message ?: "Response Failure",
                        false))
                }

                override fun onResponse(
                    call: Call<RecentlyViewedProductListResponse>,
                    response: Response<RecentlyViewedProductListResponse>
                ) {
                    var data = response.body()
                    if (data != null) {
                        if (data.success) {
                            responseLiveData.postValue(data)
                        } else {
                            // A body with success false is rebuilt with null data, keeping only
                            // the server's message.
                            responseLiveData.postValue(RecentlyViewedProductListResponse(null,
                                data?.message,
                                false))
                        }
                    } else {
                        // A null body means an HTTP error or an empty reply, and the HTTP reason
                        // phrase becomes the message.
                        responseLiveData.postValue(RecentlyViewedProductListResponse(null,
                            response.message(),
                            false))
                    }
                }

            })
        }
        return responseLiveData
    }

    /**
     * A non-null token selects the endpoint overload that takes it; with a null token the product
     * id is sent alone. For example, token null and id 42 calls saveRecentlyViewedProducts(42).
     */
    fun saveRecentlyViewedProducts(
        token: String?, id: Int
    ): LiveData<RecentlyViewedProductsResponse?> {
        val responseLiveData = MutableLiveData<RecentlyViewedProductsResponse?>()
        var call: Call<RecentlyViewedProductsResponse>? = null
        if (token != null) {
            call = apiInterface?.saveRecentlyViewedProducts(token, id)
        } else {
            call = apiInterface?.saveRecentlyViewedProducts(id)
        }
        // A null call occurs only when apiInterface is null, and the LiveData is then returned
        // without a value.
        if (call != null) {
            call.enqueue(object : Callback<RecentlyViewedProductsResponse> {
                override fun onFailure(
                    call: Call<RecentlyViewedProductsResponse>, t: Throwable
                ) {
                    Log.d(TAG, "RecentlyViewedProductsR{} : onFailure() >> [line " + Thread.currentThread().stackTrace[2].lineNumber + "] ::  Error : ${t.printStackTrace()}")
                    responseLiveData.postValue(RecentlyViewedProductsResponse(null,
                        t.message ?: "Response Failure",
                        false))
                }

                override fun onResponse(
                    call: Call<RecentlyViewedProductsResponse>,
                    response: Response<RecentlyViewedProductsResponse>
                ) {
                    var data = response.body()
                    // Uses the same mapping as getRecentlyViewedProducts: success passes the body
                    // through, and anything else posts null data with success false.
                    if (data != null) {
                        if (data.success) {
                            responseLiveData.postValue(data)
                        } else {
                            responseLiveData.postValue(RecentlyViewedProductsResponse(null,
                                data?.message,
                                false))
                        }
                    } else {
                        responseLiveData.postValue(RecentlyViewedProductsResponse(null,
                            response.message(),
                            false))
                    }
                }

            })
        }
        return responseLiveData
    }
}
