/*
 * Fetches the notification list and the notification read result through Retrofit and hands each
 * to the UI as LiveData. The constructor builds the ApiInterface once. Each call to getData or
 * getReadData then swaps in a fresh MutableLiveData, enqueues the request and posts one outcome to
 * it: the body on success, otherwise a response with null data, a message and false.
 */
package com.elrino.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.model.NotificationListResponse
import com.elrino.data.model.NotificationReadResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class NotificationViewModel(application: Application) : AndroidViewModel(application) {
    var responseLiveData : MutableLiveData<NotificationListResponse> =MutableLiveData()
    /**
     * Stays null when getApiClient returns null; both fetch methods then enqueue nothing, and
     * their LiveData never receives a value.
     */
    var apiInterface : ApiInterface? = null
    lateinit var notificationReadResponseLiveData: MutableLiveData<NotificationReadResponse>
    init {
        val apiClient: Retrofit? = ApiClient().getApiClient(application as Context)
        apiInterface = apiClient?.create(ApiInterface::class.java)
        notificationReadResponseLiveData= MutableLiveData()
    }
    fun getData(auth: String?,pages:Int?) : LiveData<NotificationListResponse>{
        viewModelScope.launch{
            // A new instance for each call, so observers of an earlier request do not get this
            // result, and this one starts with no value.
            responseLiveData=MutableLiveData()
            // The local copy ties the callbacks to this call's LiveData, even if a later getData
            // call replaces the field before the response arrives.
            val responseLiveData = this@NotificationViewModel.responseLiveData
            val  response = apiInterface?.getNotificationsData(auth, pages)
            response?.enqueue(object :
                Callback<NotificationListResponse> {
                override fun onFailure(call: Call<NotificationListResponse>, t: Throwable) {
                    // The call threw, for example with no network: the result has null data and
                    // the throwable's message, which appending an empty string turns into a
                    // non-null String, with success false.
                    responseLiveData.postValue(NotificationListResponse(null,t.localizedMessage+"",false))
                }

                override fun onResponse(call: Call<NotificationListResponse>, response: Response<NotificationListResponse>) {
                    // Retrofit gives a null body, for example on a non-2xx status; the else branch
                    // then reports the HTTP status message.
                    if (response.body()!=null){
                        if(response.body()!!.success) {
                            responseLiveData.postValue(response.body())
                        }
                        else{
                            // The server answered with success false, so any data is dropped and
                            // only its message and flag are passed on.
                            responseLiveData.postValue(NotificationListResponse(null,response.body()!!.message,response.body()!!.success))
                        }
                    }
                    else{
                        responseLiveData.postValue(NotificationListResponse(null,response.message()+"",false))
                    }
                }
            })
        }
        // viewModelScope runs on Dispatchers.Main.immediate, so when this is called on the main
        // thread the block above has already replaced the field, and this returns the new
        // instance.
        return responseLiveData
    }

    fun getReadData(auth: String?, pages: Int?): LiveData<NotificationReadResponse> {
        viewModelScope.launch {
            // Same replacement for each call and same local pinning as getData; only the endpoint
            // and the response type differ.
            notificationReadResponseLiveData = MutableLiveData()
            val notificationReadResponseLiveData = this@NotificationViewModel.notificationReadResponseLiveData
            val response = apiInterface?.getNotificationsReadData(auth, pages)
            response?.enqueue(object : Callback<NotificationReadResponse?> {
                override fun onFailure(call: Call<NotificationReadResponse?>, t: Throwable) {
                    notificationReadResponseLiveData.postValue(NotificationReadResponse(null, t.localizedMessage + "", false))

                }

                override fun onResponse(call: Call<NotificationReadResponse?>, response: Response<NotificationReadResponse?>) {
                    if (response.body() != null) {
                        if (response.body()!!.success) {
                            notificationReadResponseLiveData.postValue( response.body())
                        } else {
                            notificationReadResponseLiveData.postValue(NotificationReadResponse(null, response.body()!!.message, response.body()!!.success))
                        }
                    } else {
                        notificationReadResponseLiveData.postValue(NotificationReadResponse(null, response.message()+"", false))
                    }
                }
            })
        }
        return notificationReadResponseLiveData
    }
}
