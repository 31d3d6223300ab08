/*
 * Fetches a page of wallet transactions over Retrofit and hands the outcome to the UI through
 * LiveData. The API interface is built once in init. Each getData call enqueues one request and
 * returns a new LiveData. That LiveData receives at most one WalletResponse, built from the
 * success body, the server's failure message, the HTTP status message, or the network error.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.model.WalletResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WalletViewModel(application: Application) :
    AndroidViewModel(application) {
    var responseLiveData = MutableLiveData<WalletResponse>()
    /**
     * Stays null when ApiClient returns no client; getData then enqueues nothing and its LiveData
     * never gets a value.
     */
    private var apiInterface: ApiInterface?

    init {
        val apiClient = ApiClient().getApiClient(application)
        apiInterface = apiClient?.create(ApiInterface::class.java)
    }


    fun getData(
        auth: String?,
        pages: Int?,
        tab: String?,
        from_date: String?,
        to_date: String?
    ): LiveData<WalletResponse> {
        // A new object per call, so each caller observes only the result of its own request.
        val liveData = MutableLiveData<WalletResponse>()
        viewModelScope.launch {
            // This repoints the public field to the latest call's LiveData; observers already
            // attached to an earlier object keep it and never see later results.
            responseLiveData = liveData

            val transactionsData: Call<WalletResponse>? = apiInterface?.getTransactionsData(
                auth, pages, tab, from_date, to_date
            )

            transactionsData?.enqueue(object : Callback<WalletResponse?> {
                override fun onResponse(
                    call: Call<WalletResponse?>,
                    response: Response<WalletResponse?>
                ) {
                    // Retrofit gives a null body for non-2xx statuses, so that branch posts a
                    // failure carrying the HTTP status message.
                    when {
                        response.body() != null -> {
                            response.body()?.let {
                                // An unsuccessful body is rebuilt with null as its first argument,
                                // keeping only the message and flag, so anything else it carried
                                // never reaches observers.
                                if (it.success) {
                                    liveData.postValue(response.body())
                                } else {
                                    liveData.postValue(
                                        WalletResponse(
                                            null,
                                            (it.message),
                                            it.success
                                        )
                                    )
                                }
                            }
                        }
                        else -> liveData.postValue(
                            WalletResponse(
                                null, "" + response.message(), false
                            )
                        )
                    }

                }

                // Runs on transport or conversion errors; the "" + prefix turns a null localized
                // message into the text "null" instead of passing null on.
                override fun onFailure(call: Call<WalletResponse?>, t: Throwable) {
                    liveData.postValue(
                        WalletResponse(
                            null, "" + t.localizedMessage, false
                        )
                    )
                }
            })
        }
        return liveData
    }
}
