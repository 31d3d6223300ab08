/*
 * Exposes the product review endpoints of ApiInterface to the UI as LiveData: it loads a sorted,
 * paged review list, creates a review and edits one. Each public method swaps in a fresh
 * MutableLiveData inside a viewModelScope coroutine, enqueues a Retrofit call and returns that
 * LiveData, so the caller observes a single result. The callbacks map each outcome onto the same
 * response type. A successful body is posted unchanged, while an unsuccessful body, an empty body
 * or a transport failure becomes a new response with a null first field, a message and a false
 * flag.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.model.CreateReviewResponse
import com.elrino.data.model.ReviewRatingResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReviewListViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Replaced on every getReviewData call, so observers of an earlier call's LiveData never see
     * later results and must observe the newly returned object.
     */
    private var responseLiveData = MutableLiveData<ReviewRatingResponse>()
    private var apiInterface: ApiInterface? = null
    /**
     * Null until createReviewData or editReviewData has run its coroutine body once.
     */
    private var createReviewResponseLiveData: MutableLiveData<CreateReviewResponse>? = null

    init {
        // getApiClient may return null; then apiInterface stays null, the safe calls below skip
        // enqueueing, and the returned LiveData never receives a value.
        val apiClient = ApiClient().getApiClient(application)
        apiInterface = apiClient?.create(ApiInterface::class.java)
    }

    fun getReviewData(
        auth: String?,
        product_id: String?,
        sorting: String?,
        limit: Int?,
        page: Int? = null
    ): LiveData<ReviewRatingResponse> {
        // viewModelScope dispatches on Dispatchers.Main.immediate, so when called from the main
        // thread this block runs before the return below, which then hands back the instance
        // created here; called from another thread, the return can hand back the previous instance
        // instead.
        viewModelScope.launch {
            responseLiveData = MutableLiveData()
            // The callbacks below post to the instance created for this call.
            val responseLiveData = this@ReviewListViewModel.responseLiveData
            val req = apiInterface?.getReviewData(auth, product_id, sorting, limit, page)
            // enqueue returns at once; Retrofit runs the request in the background and invokes one
            // of the two callbacks when it finishes.
            req?.enqueue(object : Callback<ReviewRatingResponse> {
                override fun onFailure(call: Call<ReviewRatingResponse>, t: Throwable) {

                    // If the throwable has no localized message, the string concatenation yields
                    // the text "null" rather than an empty message.
                    responseLiveData!!.postValue(
                        ReviewRatingResponse(
                            null, "" + t.localizedMessage, false
                        )
                    )
                }

                override fun onResponse(
                    call: Call<ReviewRatingResponse>,
                    response: Response<ReviewRatingResponse>
                ) {

                    if (response.body() != null) {
                        // A body with success false is rebuilt with a null first field, keeping
                        // its message: a body carrying message m and false is posted as (null, m,
                        // false).
                        if (response.body()!!.success) {
                            responseLiveData!!.postValue(response.body())
                        } else {
                            responseLiveData!!.postValue(
                                ReviewRatingResponse(
                                    null,
                                    response.body()!!.message,
                                    response.body()!!.success
                                )
                            )
                        }
                    } else {
                        // Retrofit leaves the body null for non-2xx HTTP responses, so the HTTP
                        // status message is posted with a false flag.
                        responseLiveData!!.postValue(
                            ReviewRatingResponse(
                                null, ""+response.message(), false
                            )
                        )
                    }
                }
            })
        }
        return responseLiveData
    }

    fun createReviewData(
        auth: String?,
        review: String?,
        product_id: String?,
        rating: String?,
        title: String?
    ): LiveData<CreateReviewResponse>? {
        viewModelScope.launch {

            // Create and edit share this field, so a later call of either replaces it; earlier
            // callbacks still post to the instance their own call created.
            createReviewResponseLiveData = MutableLiveData()
            val createReviewResponseLiveData = this@ReviewListViewModel.createReviewResponseLiveData
            val req = apiInterface?.createReview(auth, review, product_id, rating, title)
            req?.enqueue(object : Callback<CreateReviewResponse?> {
                override fun onFailure(call: Call<CreateReviewResponse?>, t: Throwable) {
                    createReviewResponseLiveData!!.postValue(
                        CreateReviewResponse(
                            null,
                            "" + t.localizedMessage,
                            false
                        )
                    )
                }

                override fun onResponse(
                    call: Call<CreateReviewResponse?>,
                    response: Response<CreateReviewResponse?>
                ) {
                    if (response.body() != null) {
                        if (response.body()!!.success) {
                            createReviewResponseLiveData!!.postValue(response.body())
                        } else {
                            createReviewResponseLiveData!!.postValue(
                                CreateReviewResponse(
                                    null,
                                    response.body()!!.message,
                                    response.body()!!.success
                                )
                            )
                        }
                    } else {
                        createReviewResponseLiveData!!.postValue(
                            CreateReviewResponse(null, "" + response.message(), false)
                        )
                    }
                }
            })
        }
        // Because the field starts null, this returns null if the coroutine body has not yet run,
        // which can only happen when called off the main thread.
        return createReviewResponseLiveData
    }

    fun editReviewData(
        auth: String? , id: String?, can_edit :Boolean?, review: String?, rating: String?, title: String?
    ): LiveData<CreateReviewResponse>? {
        viewModelScope.launch {

            createReviewResponseLiveData = MutableLiveData()
            val createReviewResponseLiveData = this@ReviewListViewModel.createReviewResponseLiveData
            // can_edit is passed to the API unchanged; the result handling below matches
            // createReviewData and posts to the instance created above.
            val req = apiInterface?.editReview(auth, id, can_edit, review, rating, title)
            req?.enqueue(object : Callback<CreateReviewResponse?> {
                override fun onFailure(call: Call<CreateReviewResponse?>, t: Throwable) {
                    createReviewResponseLiveData!!.postValue(
                        CreateReviewResponse(
                            null,
                            "" + t.localizedMessage,
                            false
                        )
                    )
                }

                override fun onResponse(
                    call: Call<CreateReviewResponse?>,
                    response: Response<CreateReviewResponse?>
                ) {
                    if (response.body() != null) {
                        if (response.body()!!.success) {
                            createReviewResponseLiveData!!.postValue(response.body())
                        } else {
                            createReviewResponseLiveData!!.postValue(
                                CreateReviewResponse(
                                    null,
                                    response.body()!!.message,
                                    response.body()!!.success
                                )
                            )
                        }
                    } else {
                        createReviewResponseLiveData!!.postValue(
                            CreateReviewResponse(null, "" + response.message(), false)
                        )
                    }
                }
            })
        }
        // Same return rule as createReviewData: the instance created by this call when invoked on
        // the main thread, otherwise possibly an earlier one or null.
        return createReviewResponseLiveData
    }
}
