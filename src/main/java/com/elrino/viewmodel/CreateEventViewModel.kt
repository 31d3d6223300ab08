/*
 * Submits an event request through Retrofit and reports the result through LiveData. A single
 * ApiInterface is created when the view model is constructed. createRequest replaces
 * responseLiveData with a new instance, enqueues createEventRequest, and returns that instance.
 * The asynchronous callbacks later post an EventRequestResponse: the server body on success, or a
 * response with only a message and a success flag otherwise.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.model.EventRequestResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateEventViewModel(application: Application) : AndroidViewModel(application) {

    var responseLiveData = MutableLiveData<EventRequestResponse>()
    /**
     * Remains null when the client factory returns null; every ?. call on it then skips the
     * request silently.
     */
    var apiInterface: ApiInterface? = null


    init {
        val apiClient = ApiClient().getApiClient(application)
        apiInterface = apiClient?.create(ApiInterface::class.java)

    }

    fun createRequest(auth:String?,name:String?,phone:String?, email:String?,subject:String?,description:String?): LiveData<EventRequestResponse> {


        viewModelScope.launch {
            responseLiveData = MutableLiveData()
            // The shadowing local pins the callbacks to this call's LiveData, so overlapping
            // requests do not post into each other's observers.
            val responseLiveData = this@CreateEventViewModel.responseLiveData
            val call: Call<EventRequestResponse>? = apiInterface?.createEventRequest(auth,name, phone, email, subject,description)
            call?.enqueue(object : Callback<EventRequestResponse> {
                override fun onResponse(call: Call<EventRequestResponse>, response: Response<EventRequestResponse>) {

                    if (response.body() != null) {
                        if (response.body()!!.success!!) {
                            responseLiveData.postValue(response.body())
                        } else {
                            // A body with success false is rebuilt from just its message and
                            // success fields before being posted.
                            responseLiveData.postValue(
                                EventRequestResponse(response.body()!!.message, response.body()!!.success)
                            )
                        }
                    } else {
                        // Retrofit leaves the body null for unsuccessful status codes; the HTTP
                        // status message is then posted with success false.
                        responseLiveData.postValue(
                            EventRequestResponse(
                                "" + response.message(),
                                false
                            )
                        )
                    }
                }

                // Transport failures post the exception's localized message, which reads "null" if
                // it had none, with success false.
                override fun onFailure(call: Call<EventRequestResponse>, t: Throwable) {
                    responseLiveData.postValue(
                        EventRequestResponse(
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
