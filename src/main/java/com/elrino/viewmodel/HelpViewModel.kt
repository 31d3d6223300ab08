/*
 * Sends a support-ticket request with optional file parts through a Retrofit ApiInterface created
 * in init, and reports the result as a CreateTicketResponse on LiveData. Each createTicket call
 * starts a fresh MutableLiveData and enqueues the request. The Retrofit callbacks then turn a
 * successful body, an unsuccessful body, an empty body or a transport failure into one posted
 * value, whose success flag tells the observer which kind of outcome it got.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.model.CreateTicketResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HelpViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Replaced on every createTicket call, so an observer of an earlier call keeps its own
     * instance and never sees a later ticket's result.
     */
    private var responseLiveData = MutableLiveData<CreateTicketResponse>()
    /**
     * Stays null if ApiClient yields no Retrofit instance; then no request is enqueued and the
     * returned LiveData never receives a value.
     */
    private var apiInterface: ApiInterface? = null
    fun createTicket(
        auth: String?,
        message: RequestBody?,
        subject: RequestBody?,
        file: Array<MultipartBody.Part>?,
        order_id: RequestBody?
    ): LiveData<CreateTicketResponse> {
        // viewModelScope runs on the main dispatcher in immediate mode and this block never
        // suspends, so a call made on the main thread finishes the block, including the field
        // swap, before the return below reads the field.
        viewModelScope.launch {
            responseLiveData = MutableLiveData()
            // Captures this call's instance so the callbacks post to it even if a later
            // createTicket has already replaced the field.
            val responseLiveData = this@HelpViewModel.responseLiveData
            val call: Call<CreateTicketResponse>? =
                apiInterface?.createTicket(auth, message, subject, file, order_id)
            call?.enqueue(object : Callback<CreateTicketResponse?> {
                override fun onResponse(
                    call: Call<CreateTicketResponse?>,
                    response: Response<CreateTicketResponse?>
                ) {
                    if (response.body() != null) {
                        // A body with success true is forwarded unchanged, data included.
                        if (response.body()!!.success) {
                            responseLiveData.postValue(response.body())
                        } else {
                            // An unsuccessful body keeps only its message and flag; for example,
                            // success false with message "x" posts (null, "x", false).
                            responseLiveData.postValue(
                                CreateTicketResponse(
                                    null,
                                    response.body()!!.message,
                                    response.body()!!.success
                                )
                            )
                        }
                    } else {
                        // A missing body, such as on an HTTP error status, uses the HTTP status
                        // message; the leading "" makes the text non-null.
                        responseLiveData.postValue(
                            CreateTicketResponse(
                                null,
                                "" + response.message(),
                                false
                            )
                        )
                    }
                }

                // On a network or conversion failure, a null localizedMessage becomes the text
                // "null" through string concatenation.
                override fun onFailure(call: Call<CreateTicketResponse?>, t: Throwable) {
                    responseLiveData.postValue(
                        CreateTicketResponse(
                            null,
                            "" + t.localizedMessage,
                            false
                        )
                    )
                }
            })
        }
        return responseLiveData
    }

    init {
        // Runs after the property initializers, so apiInterface is set before any createTicket
        // call can use it.
        apiInterface = ApiClient().getApiClient(application)?.create(ApiInterface::class.java)
    }
}
