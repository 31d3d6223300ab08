/*
 * Loads web page content and chat data over Retrofit, exposing each through its own long-lived
 * LiveData field. Both request methods follow one path: launch in viewModelScope, enqueue the
 * call, then post one response object. That object is built from the success body, the server's
 * failure message, the HTTP status message or the error's localized message. Unlike a per-call
 * LiveData, each method returns the same field every time. Every observer of that field therefore
 * receives the results of all later requests, and one that starts observing after a post gets the
 * latest value at once.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.model.ChatResponse
import com.elrino.data.model.WebDataResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WebViewContentViewModel(application: Application) :
    AndroidViewModel(application) {
    var responseLiveData = MutableLiveData<com.elrino.data.model.WebDataResponse>()
    var responseChatLiveData = MutableLiveData<ChatResponse>()
    /**
     * Built once in init; if ApiClient yields no client this stays null, and both request methods
     * return their LiveData without ever posting.
     */
    private var apiInterface: com.elrino.networks.ApiInterface?

    init {
        val apiClient = ApiClient().getApiClient(application)
        apiInterface = apiClient?.create(ApiInterface::class.java)
    }

    /**
     * Returns responseLiveData before the request completes; the value arrives later through
     * postValue, and overlapping calls post in whatever order their responses come back.
     */
    fun getWebDAta(auth: String?, pages: String?): LiveData<com.elrino.data.model.WebDataResponse> {
        viewModelScope.launch {

            val webData: Call<com.elrino.data.model.WebDataResponse>? = apiInterface?.getWebData(
                auth, pages
            )

            webData?.enqueue(object : Callback<com.elrino.data.model.WebDataResponse?> {
                override fun onResponse(
                    call: Call<com.elrino.data.model.WebDataResponse?>,
                    response: Response<com.elrino.data.model.WebDataResponse?>
                ) {
                    // A success body is posted as is. An unsuccessful body is replaced by one with
                    // null first, carrying its message and flag. A null body, which Retrofit gives
                    // for non-2xx statuses, becomes a failure with the HTTP status message.
                    when {
                        response.body() != null -> {
                            response.body()?.let {
                                if (it.success) {
                                    responseLiveData.postValue(response.body())
                                } else {
                                    responseLiveData.postValue(
                                        com.elrino.data.model.WebDataResponse(
                                            null,
                                            (it.message),
                                            it.success
                                        )
                                    )
                                }
                            }
                        }
                        else -> responseLiveData.postValue(
                            com.elrino.data.model.WebDataResponse(
                                null, "" + response.message(), false
                            )
                        )
                    }

                }

                override fun onFailure(
                    call: Call<com.elrino.data.model.WebDataResponse?>,
                    t: Throwable
                ) {
                    // Transport or parsing failures post success false; the "" + prefix makes a
                    // null localized message the text "null".
                    responseLiveData.postValue(
                        com.elrino.data.model.WebDataResponse(
                            null, "" + t.localizedMessage, false
                        )
                    )
                }
            })
        }
        return responseLiveData
    }

    /**
     * Same flow as getWebDAta, but it posts into responseChatLiveData, which is returned
     * immediately and shared by all calls.
     */
    fun getChatData(auth: String?): LiveData<ChatResponse> {
        viewModelScope.launch {

            val webData: Call<ChatResponse>? = apiInterface?.getChat(
                auth,
            )

            webData?.enqueue(object : Callback<ChatResponse?> {
                override fun onResponse(
                    call: Call<ChatResponse?>,
                    response: Response<ChatResponse?>
                ) {


                    when {
                        response.body() != null -> {
                            response.body()?.let {
                                // success is nullable here, and a null value is posted as an
                                // unsuccessful result.
                                if (it.success == true) {
                                    responseChatLiveData.postValue(response.body())
                                } else {
                                    // The == true comparison yields a plain false for both false
                                    // and null, so the rebuilt response is never given a null
                                    // flag.
                                    responseChatLiveData.postValue(
                                        ChatResponse(
                                            null,
                                            (it.message),
                                            it.success == true
                                        )
                                    )
                                }
                            }
                        }
                        else -> responseChatLiveData.postValue(
                            ChatResponse(
                                null, "" + response.message(), false
                            )
                        )
                    }

                }

                override fun onFailure(
                    call: Call<ChatResponse?>,
                    t: Throwable
                ) {
                    // Mirrors the web content failure mapping, posting success false with the
                    // error's localized message.
                    responseChatLiveData.postValue(
                        ChatResponse(
                            null, "" + t.localizedMessage, false
                        )
                    )
                }
            })
        }
        return responseChatLiveData
    }

}
