/*
 * Sends a contact-us message through Retrofit and exposes the outcome as LiveData. The init block
 * builds the ApiInterface once. Each contactUs call swaps in a new MutableLiveData and enqueues
 * the request. Its callbacks post either the server's body or a ContactUsResponse with success
 * false that carries the HTTP or exception text. Observers should watch the LiveData returned by
 * that call, because the field is replaced on every call.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.model.ContactUsResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContactUsViewModel(application: Application) : AndroidViewModel(application) {

    var responseLiveData = MutableLiveData<ContactUsResponse>()
    var apiInterface: ApiInterface? = null


    init {
        val apiClient = ApiClient().getApiClient(application)
        // If getApiClient yields null, apiInterface stays null, no request is ever enqueued, and
        // the returned LiveData never emits.
        apiInterface = apiClient?.create(ApiInterface::class.java)

    }

    fun contactUs(auth:String?,name:String?,mobile:String?,message:String?, email:String?): LiveData<ContactUsResponse> {


        // viewModelScope dispatches on Main.immediate, so when called from the main thread this
        // body runs before the return below and the caller gets the fresh instance.
        viewModelScope.launch {
            responseLiveData = MutableLiveData()
            // The callbacks capture this local, so they post to the LiveData made for this call
            // even if a later call replaces the field.
            val responseLiveData = this@ContactUsViewModel.responseLiveData
            val call: Call<ContactUsResponse>? = apiInterface?.contactUs(auth,name, mobile, message, email)
            call?.enqueue(object : Callback<ContactUsResponse> {
                override fun onResponse(call: Call<ContactUsResponse>, response: Response<ContactUsResponse>) {

                    if (response.body() != null) {
                        if (response.body()!!.success!!) {
                            responseLiveData.postValue(response.body())
                        } else {
                            responseLiveData.postValue(
                                ContactUsResponse(response.body()!!.message, response.body()!!.success)
                            )
                        }
                    } else {
                        // A null body, as for an error status, becomes a failed response; "" +
                        // turns a null message into the text "null".
                        responseLiveData.postValue(
                            ContactUsResponse(
                                "" + response.message(),
                                false
                            )
                        )
                    }
                }

                // Network errors and body conversion errors end here and are reported as an
                // unsuccessful response rather than thrown.
                override fun onFailure(call: Call<ContactUsResponse>, t: Throwable) {
                    responseLiveData.postValue(
                        ContactUsResponse(
                            "" + t.localizedMessage,
                            false
                        )
                    )
                }
            })
        }
        return responseLiveData
    }
}
