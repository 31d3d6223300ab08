/*
 * Fetches a partner's adds through Retrofit for an auth value and id, and exposes the result as
 * LiveData. Each getAdds call swaps in a new MutableLiveData and enqueues the request, and the
 * callback then posts either the server body or a failure response with an empty list.
 */
package com.elrino.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrino.data.model.PartnersAddsResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PartnersDetailViewModel(application: Application) : AndroidViewModel(application) {

    var responseLiveData = MutableLiveData<PartnersAddsResponse>()
    /**
     * Null if the client builder returns null; getAdds then posts nothing and the returned
     * LiveData never emits.
     */
    private var apiInterface: ApiInterface? = ApiClient().getApiClient(application)?.create(ApiInterface::class.java)


    fun getAdds(auth: String?, id: Int): LiveData<PartnersAddsResponse> {

        viewModelScope.launch {
            val callLiveData = MutableLiveData<PartnersAddsResponse>()
            // Called from the main thread, viewModelScope's immediate dispatcher runs this before
            // getAdds returns, so the caller gets this fresh instance.
            responseLiveData = callLiveData
            val partnerAdds = apiInterface?.getPartnerAdds(auth,  id)


            partnerAdds?.enqueue(object : Callback<PartnersAddsResponse> {
                override fun onFailure(call: Call<PartnersAddsResponse>, t: Throwable) {
                    // The "" + concatenation turns a null message into the text "null".
                    callLiveData.postValue(PartnersAddsResponse(false, emptyList(), "" + t.localizedMessage))
                }

                override fun onResponse(call: Call<PartnersAddsResponse>, response: Response<PartnersAddsResponse>) {
                    if (response.body() != null) {
                        if (response.body()?.success!!) {
                            callLiveData.postValue(response.body())
                        } else {
                            // A body with success false keeps only its message; its list is
                            // replaced by an empty one.
                            callLiveData.postValue(PartnersAddsResponse(response.body()!!.success, emptyList(), response.body()!!.message))
                        }
                    } else {
                        // With no body, response.message() supplies the HTTP reason text.
                        callLiveData.postValue(PartnersAddsResponse(false, emptyList(), "" + response.message()))
                    }
                }
            })
        }
        return responseLiveData
    }
}
