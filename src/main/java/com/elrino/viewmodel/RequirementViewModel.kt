/*
 * Sends a requirement request through a Retrofit interface built once at construction and reports
 * the outcome as LiveData. Each call to requermenty installs a fresh MutableLiveData and enqueues
 * the request. The callback then posts either the server body or a RequermentResponse with an
 * error message and success false.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.model.RequermentResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequirementViewModel(application: Application) : AndroidViewModel(application) {

    // LiveData to hold the response
    var responseLiveData = MutableLiveData<RequermentResponse>()

    /**
     * Stays null when the client cannot be built, so requests are skipped and nothing is ever
     * posted.
     */
    private var apiInterface: ApiInterface? = null


    init {
        val apiClient =  ApiClient().getApiClient(application)
        apiInterface =  apiClient?.create(ApiInterface::class.java)
    }


    /*--------------------Requerment -----------------------------*/
    fun requermenty(auth:String,name:String, mobile:String, address : String, event_type:String, event_date:String,event_time:String) : LiveData<RequermentResponse> {

        // Launch a coroutine in the ViewModel scope
        viewModelScope.launch {
            // The caller gets this new instance only if this block runs before the method returns,
            // as it does under viewModelScope's immediate main dispatcher when called from the
            // main thread.
            responseLiveData = MutableLiveData<RequermentResponse>()
            // Captured locally so the callbacks post to this call's instance even if a later call
            // replaces the field.
            val responseLiveData = this@RequirementViewModel.responseLiveData

            val call: Call<RequermentResponse>? = apiInterface?.brahminRequerment(auth,name,mobile,address,event_type,event_date,event_time)

            call?.enqueue(object : Callback<RequermentResponse> {
                override fun onFailure(call: Call<RequermentResponse>, t: Throwable) {
                    responseLiveData.postValue(RequermentResponse("" + t.localizedMessage,false))
                }

                override fun onResponse(
                    call: Call<RequermentResponse>,
                    response: Response<RequermentResponse>
                ) {
                    if (response?.body() != null) {
                        if (response.body()!!.success!!)
                        {
                            responseLiveData.postValue(response.body())
                        } else {
                            // A failed body is re-wrapped, keeping only its message and success
                            // flag.
                            responseLiveData.postValue(RequermentResponse(response.body()!!.message,response.body()!!.success))
                        }

                    } else {
                        // With no body, as with an error status, the HTTP status message is posted
                        // with success false.
                        responseLiveData.postValue(RequermentResponse("" + response.message(),false))
                    }
                }
            })

        }

        return responseLiveData
    }


}
