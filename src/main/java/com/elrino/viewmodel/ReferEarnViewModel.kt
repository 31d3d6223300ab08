/*
 * Loads refer-and-earn data for an auth value through Retrofit and exposes it as LiveData. Each
 * getRefer call builds a new MutableLiveData and enqueues the request. The callback then posts the
 * server body on success, or otherwise a response whose first argument is null.
 */
package com.elrino.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrino.data.model.ReferEarnResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReferEarnViewModel(application: Application) : AndroidViewModel(application) {
    var responseLiveData = MutableLiveData<ReferEarnResponse>()
    private var apiInterface: ApiInterface?

    init {
        // Stays null if the client builder returns null; getRefer then posts nothing.
        apiInterface = ApiClient().getApiClient(application)?.create(ApiInterface::class.java)
    }

    fun getRefer(auth: String?): LiveData<ReferEarnResponse> {
        viewModelScope.launch {
                responseLiveData = MutableLiveData()
                // This local copy shadows the field, so the callbacks post into this call's
                // instance even if a later getRefer call replaces the field.
                val responseLiveData = this@ReferEarnViewModel.responseLiveData
                val refer = apiInterface?.getRefer(auth)
                refer?.enqueue(object : Callback<ReferEarnResponse> {
                    override fun onFailure(call: Call<ReferEarnResponse>, t: Throwable) {
                        // A null localized message becomes the text "null" through the
                        // concatenation.
                        responseLiveData.postValue(ReferEarnResponse(null, "" + t.localizedMessage, false))
                    }

                    override fun onResponse(call: Call<ReferEarnResponse>, response: Response<ReferEarnResponse>) {
                        if (response.body() != null) {
                            if (response.body()!!.success) {
                                responseLiveData.postValue(response.body())
                            } else {
                                responseLiveData.postValue(ReferEarnResponse(null, response.body()!!.message, response.body()!!.success))
                            }
                        } else {
                            // With no body, the HTTP reason text from response.message() becomes
                            // the message.
                            responseLiveData.postValue(ReferEarnResponse(null, "" + response.message(), false))
                        }
                    }
                })
        }
        // On the main thread viewModelScope runs the launch body immediately, so this is already
        // the new instance.
        return responseLiveData
    }
}
