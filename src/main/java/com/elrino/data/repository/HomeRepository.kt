/*
 * Wraps the home-screen network calls behind LiveData. Each public getter builds a fresh
 * MutableLiveData and stores it in a field. It then enqueues a Retrofit call through apiInterface
 * and returns that LiveData at once. The callback later posts one value into it, turning every
 * outcome into the same response type: a successful body as is, an unsuccessful body cut down to
 * its success flag and message, a missing body into success false with the HTTP status message,
 * and a transport failure into a fixed network-error message. The two product-item getters share
 * one field.
 */
package com.elrino.data.repository

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elrino.data.model.product.ProductItemsResponse
import com.elrino.data.response.PujaRoomDecorResponse
import com.elrino.data.response.PujaVessdesResponse
import com.elrino.data.response.SlideResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The constructor's context is only handed to ApiClient in init to build the Retrofit service.
 */
class HomeRepository(context: Context) {
    private val TAG = "HomeRepository"
    /**
     * This field belongs to each object, not to a companion, so getInstance only reuses a
     * repository when it is called again on the same HomeRepository object.
     */
    private var instance: HomeRepository? = null
    /**
     * If getApiClient returns null, this stays null. Every getter then skips enqueue through the
     * safe call and returns a LiveData that never gets a value.
     */
    private var apiInterface: ApiInterface? = null
    private var context: Context? = null
    private var responseLiveData: MutableLiveData<PujaVessdesResponse?> =
        MutableLiveData<PujaVessdesResponse?>()
    private var responseLiveDataSlide: MutableLiveData<SlideResponse?> =
        MutableLiveData<SlideResponse?>()
    private var responseLiveDataProductItems: MutableLiveData<ProductItemsResponse?> =
        MutableLiveData<ProductItemsResponse?>()
    /**
     * Unlike its siblings this is nullable, hence the !! uses below. It is assigned at the start
     * of getPujaRoomDecorListResponse before the callback copies it, so those uses see a non-null
     * value.
     */
    private var responseLiveDataPujaRoomDecor: MutableLiveData<PujaRoomDecorResponse?>? = null

    init {
        val apiClient = ApiClient()
        apiInterface = apiClient.getApiClient(context)?.create(ApiInterface::class.java)

    }

    /**
     * Creates a repository from context on the first call and returns that same object afterwards.
     * A null context throws NullPointerException at the !! before anything is cached.
     */
    fun getInstance(context: Context?): HomeRepository? {
        if (instance == null) {
            instance = HomeRepository(context!!)
        }
        return instance

    }

    /**
     * Returns before the request finishes; observers get the result only once Retrofit calls back.
     * Each call replaces the field with a new LiveData, so each caller sees only its own call's
     * result.
     */
    fun getPujaVessdesListResponse(sectionName: String): LiveData<PujaVessdesResponse?> {
        responseLiveData = MutableLiveData<PujaVessdesResponse?>()
        val call: Call<PujaVessdesResponse>? = apiInterface?.getPujaVessdesList(sectionName)

        call?.enqueue(object : Callback<PujaVessdesResponse?> {
            // Copies the field into the callback at enqueue time. The result then goes to the
            // LiveData this call returned, even if a later call replaces the field in the
            // meantime.
            private val responseLiveData = this@HomeRepository.responseLiveData
            override fun onResponse(
                call: Call<PujaVessdesResponse?>,
                response: Response<PujaVessdesResponse?>
            ) {
                // Retrofit leaves body() null for non-2xx HTTP statuses, so those replies take the
                // else branch instead of being read as a response object.
                if (response.body() != null) {
                    if (response.body()!!.success) {
                        responseLiveData.postValue(response.body())
                    } else {
                        // Rebuilds the response from only success and message, so observers of an
                        // unsuccessful reply never get any other data the body carried.
                        responseLiveData.postValue(
                            PujaVessdesResponse(
                                response.body()!!.success,
                                response.body()!!.message
                            )
                        )
                    }
                } else {
                    // body() is always null in this branch, so the log line records the text
                    // "null" rather than any server content.
                    Log.i("MyTest", "" + response.body())
                    // For example, a 404 reply has no body, so observers get success false with
                    // the status reason phrase from response.message() as the message.
                    responseLiveData.postValue(PujaVessdesResponse(false, response.message()))
                }
            }

            override fun onFailure(call: Call<PujaVessdesResponse?>, t: Throwable) {
                // Reached when no HTTP response could be used, for example no connection or a body
                // that failed to convert. The Throwable is dropped and observers only see the
                // fixed message.
                responseLiveData.postValue(PujaVessdesResponse(false, "Network error..."))
            }
        })

        return responseLiveData
    }


    /**
     * Follows the same flow and outcome mapping as getPujaVessdesListResponse, but posts into its
     * own slide field.
     */
    fun getSlideImageresponse(sectionName: String): LiveData<SlideResponse?> {
        responseLiveDataSlide = MutableLiveData<SlideResponse?>()
        val call: Call<SlideResponse>? = apiInterface?.getSlides(sectionName)

        call?.enqueue(object : Callback<SlideResponse?> {
            private val responseLiveDataSlide = this@HomeRepository.responseLiveDataSlide
            override fun onResponse(
                call: Call<SlideResponse?>,
                response: Response<SlideResponse?>
            ) {
                if (response.body() != null) {
                    if (response.body()!!.success) {
                        responseLiveDataSlide.postValue(response.body())
                    } else {
                        responseLiveDataSlide.postValue(
                            SlideResponse(
                                response.body()!!.success,
                                response.body()!!.message
                            )
                        )
                    }
                } else {
                    Log.i("MyTest", "" + response.body())
                    responseLiveDataSlide.postValue(SlideResponse(false, response.message()))
                }
            }

            override fun onFailure(call: Call<SlideResponse?>, t: Throwable) {
                responseLiveDataSlide.postValue(SlideResponse(false, "Network error..."))
            }
        })

        return responseLiveDataSlide
    }


    fun getPujaRoomDecorListResponse(sectionName: String): LiveData<PujaRoomDecorResponse?> {
        responseLiveDataPujaRoomDecor = MutableLiveData<PujaRoomDecorResponse?>()
        val call: Call<PujaRoomDecorResponse>? = apiInterface?.getPujaRoomDecorList(sectionName)

        call?.enqueue(object : Callback<PujaRoomDecorResponse?> {
            // This captured copy is the one the !! uses below read, not the field itself.
            private val responseLiveDataPujaRoomDecor = this@HomeRepository.responseLiveDataPujaRoomDecor
            override fun onResponse(
                call: Call<PujaRoomDecorResponse?>,
                response: Response<PujaRoomDecorResponse?>
            ) {
                if (response.body() != null) {
                    if (response.body()!!.success) {
                        responseLiveDataPujaRoomDecor!!.postValue(response.body())
                    } else {
                        responseLiveDataPujaRoomDecor!!.postValue(
                            PujaRoomDecorResponse(
                                response.body()!!.success,
                                response.body()!!.message
                            )
                        )
                    }
                } else {
                    Log.i("MyTest", "" + response.body())
                    // With no HTTP body, observers get success false and the status message, as in
                    // the other getters.
                    responseLiveDataPujaRoomDecor!!.postValue(
                        PujaRoomDecorResponse(
                            false,
                            response.message()
                        )
                    )
                }
            }

            override fun onFailure(call: Call<PujaRoomDecorResponse?>, t: Throwable) {
                responseLiveDataPujaRoomDecor!!.postValue(PujaRoomDecorResponse(false,
                    "Network error..."))
            }
        })

        // If a second request replaces the field before this call's callback runs, the callback
        // still posts into the LiveData returned here, not the newer one.
        return responseLiveDataPujaRoomDecor!!
    }

    /**
     * Passes the token, section and all seven filters in this order to getPujaItemsList. Null
     * filters are handed to ApiInterface as null.
     */
    fun getPujaItemsResponse(
        token: String,
        sectionName: String,
        sortBy: String?,
        minRating: Int?,
        availability: String?,
        minPrice: String?,
        maxPrice: String?,
        minDiscount: String?
    ) : LiveData<ProductItemsResponse?> {
        // This field is shared with getSearchData. A search started before this callback fires
        // replaces the field, but this result still goes to the LiveData returned here.
        responseLiveDataProductItems = MutableLiveData<ProductItemsResponse?>()
        val call: Call<ProductItemsResponse>? = apiInterface?.getPujaItemsList(
            token,
            sectionName,
            sortBy,
            minRating,
            availability,
            minPrice,
            maxPrice,
            minDiscount
        )

        call?.enqueue(object : Callback<ProductItemsResponse?> {
            private val responseLiveDataProductItems = this@HomeRepository.responseLiveDataProductItems
            override fun onResponse(
                call: Call<ProductItemsResponse?>,
                response: Response<ProductItemsResponse?>
            ) {
                if (response.body() != null) {
                    if (response.body()!!.success) {
                        responseLiveDataProductItems.postValue(response.body())
                    } else {
                        // ProductItemsResponse takes null first, the message second and success
                        // third. This differs from the other response types, whose first two
                        // arguments are success then message.
                        responseLiveDataProductItems.postValue(ProductItemsResponse(null, response.body()!!.message, response.body()!!.success))
                    }

                } else {
                    Log.i("MyTest", "" + response.body())
                    responseLiveDataProductItems.postValue(
                        ProductItemsResponse(
                            null,
                            response.message(),
                            false
                        )
                    )

                }
            }

            // The Throwable is discarded here too; observers only see success false with the fixed
            // message and a null first argument.
            override fun onFailure(call: Call<ProductItemsResponse?>, t: Throwable) {
                responseLiveDataProductItems.postValue(
                    ProductItemsResponse(
                        null,
                        "Network error...",
                        false
                    )
                )
            }
        })

        return responseLiveDataProductItems
    }

    /**
     * Takes the same optional filters as getPujaItemsResponse. Null filter arguments are passed
     * through to ApiInterface unchanged, and it replaces the same shared field.
     */
    fun getSearchData(token: String, type: String, search: String, sortBy: String?, minRating: Int?, availability: String?, minPrice: String?, maxPrice: String?, minDiscount: String?): LiveData<ProductItemsResponse?> {
        responseLiveDataProductItems = MutableLiveData<ProductItemsResponse?>()
        // type and search are passed before the same filter arguments, in the order getSearchData
        // on ApiInterface takes them.
        val call: Call<ProductItemsResponse>? = apiInterface?.getSearchData(token, type, search, sortBy, minRating, availability, minPrice, maxPrice, minDiscount)

        call?.enqueue(object : Callback<ProductItemsResponse?> {
            private val responseLiveDataProductItems = this@HomeRepository.responseLiveDataProductItems
            override fun onResponse(
                call: Call<ProductItemsResponse?>,
                response: Response<ProductItemsResponse?>
            ) {
                if (response.body() != null) {
                    if (response.body()!!.success) {
                        responseLiveDataProductItems.postValue(response.body())
                    } else {
                        // Like the item-list path, an unsuccessful search body is cut down to its
                        // message and success flag with null first.
                        responseLiveDataProductItems.postValue(ProductItemsResponse(null, response.body()!!.message, response.body()!!.success))
                    }

                } else {
                    Log.i("MyTest", "" + response.body())
                    responseLiveDataProductItems.postValue(
                        ProductItemsResponse(
                            null,
                            response.message(),
                            false
                        )
                    )
                }
            }

            // This posts the same fixed failure as getPujaItemsResponse, so the message alone does
            // not show whether a search or an item-list request failed.
            override fun onFailure(call: Call<ProductItemsResponse?>, t: Throwable) {
                responseLiveDataProductItems.postValue(
                    ProductItemsResponse(
                        null,
                        "Network error...",
                        false
                    )
                )
            }
        })

        // Callers must observe this returned object. A later call to either product getter swaps
        // the field but never feeds this one.
        return responseLiveDataProductItems
    }
}
