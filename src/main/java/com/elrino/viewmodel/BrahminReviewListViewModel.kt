/*
 * Fetches a page of Brahmin reviews with Retrofit and turns every outcome into a
 * BrahminReviewResponse posted to LiveData. The ApiInterface is built once in init. Each
 * getReviewData call creates a new MutableLiveData and enqueues the request asynchronously, and
 * the Retrofit callback posts either the body or an error-shaped response with null data.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.response.brahminReview.BrahminReviewResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BrahminReviewListViewModel (application: Application) :
    AndroidViewModel(application) {
    var responseLiveData: MutableLiveData<BrahminReviewResponse> = MutableLiveData()
    var apiInterface: ApiInterface? = null

    init {
        apiInterface = ApiClient().getApiClient(application)?.create(ApiInterface::class.java)
    }

    fun getReviewData(auth: String?, id: Int, page: Int, sorting: String, brahminPage: Int): LiveData<BrahminReviewResponse>{
        viewModelScope.launch {
           // A fresh LiveData per call means a new observer does not receive the previous
           // request's result. The local val pins this call's instance, so a later call's
           // replacement does not redirect these callbacks.
           responseLiveData = MutableLiveData()
           val responseLiveData = this@BrahminReviewListViewModel.responseLiveData
           val reviewsCall = apiInterface?.getBrahminReview(auth, id, page, sorting, brahminPage)

            reviewsCall?.enqueue(object : Callback<BrahminReviewResponse?> {
                override fun onFailure(call: Call<BrahminReviewResponse?>, t: Throwable) {
                    // On a network or parsing failure it posts success false with the throwable's
                    // message; a null message becomes the text "null" through string
                    // concatenation.
                    responseLiveData.postValue(BrahminReviewResponse(null, ""+t.localizedMessage, false))
                }
                override fun onResponse(call: Call<BrahminReviewResponse?>, response: Response<BrahminReviewResponse?>){
                  if (response.body() != null){
                      // A body whose success is false is rebuilt with null data, keeping only its
                      // message and flag.
                      if (response.body()!!.success){
                          responseLiveData.postValue(response.body())
                      }else{
                          responseLiveData.postValue(BrahminReviewResponse(null, response.body()!!.message, response.body()!!.success))
                      }
                  }else{
                      // When there is no body, as with a non-2xx status, it posts Retrofit's
                      // status message with success false.
                      responseLiveData.postValue(BrahminReviewResponse(null, ""+response.message(), false))
                  }
                }
            })
        }
        return responseLiveData
    }
}
