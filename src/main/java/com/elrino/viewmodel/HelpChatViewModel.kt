/*
 * Fetches a ticket's details, posts a reply with optional attachments and lists tickets, each
 * through an ApiInterface built once in init. Each public method makes a fresh MutableLiveData,
 * stores it in its field, enqueues the Retrofit call and returns that instance. The callbacks turn
 * each outcome into one response object. A successful body passes through unchanged, while an
 * unsuccessful body, an empty body or a transport failure becomes a response with a null first
 * argument, a message and a false flag. Callers see errors only through that flag and message.
 */
package com.elrino.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrino.data.model.AllTicketResponse
import com.elrino.data.model.TicketDetailResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HelpChatViewModel(application: Application): AndroidViewModel(application) {
    /**
     * This field is public and each getTicketDetails call replaces it, so a reference held from
     * earlier points to an older request's instance, not the latest one.
     */
    var responseLiveData: MutableLiveData<TicketDetailResponse> = MutableLiveData()
    private var responseLiveDataReply: MutableLiveData<TicketDetailResponse> = MutableLiveData()
    private var responseLiveDataAll: MutableLiveData<AllTicketResponse> = MutableLiveData()
    private var apiInterface: ApiInterface? = null

    init {
        // If getApiClient returns null, apiInterface stays null and no later request builds a
        // call, so the LiveData it returns never receives a value.
        apiInterface = ApiClient().getApiClient(application)?.create(ApiInterface::class.java)
    }

    fun getTicketDetails(auth: String, id:String): LiveData<TicketDetailResponse> {
        viewModelScope.launch {
            // On the main thread, viewModelScope's immediate dispatcher runs this block before
            // launch returns, so the field already holds this fresh instance when the method
            // returns it. A new instance per call keeps an observer from seeing an earlier
            // ticket's result.
            responseLiveData = MutableLiveData()
            val responseLiveData = this@HelpChatViewModel.responseLiveData
            val call: Call<TicketDetailResponse>? =
                apiInterface?.getTicketDetails(auth, id)
            if (call != null) {
                // enqueue returns at once and the callbacks run later. They read the local copy
                // rather than the property, so they post to this call's instance even if the
                // field holds another one by then.
                call.enqueue(object : Callback<TicketDetailResponse> {
                    override fun onFailure(call: Call<TicketDetailResponse>, t: Throwable) {
                        // localizedMessage can be null, and adding "" turns it into a string, so a
                        // failure with no message posts the text "null".
                        responseLiveData?.postValue(
                            TicketDetailResponse(
                                null,
                                t.localizedMessage + "",
                                false
                            )
                        )
                    }

                    override fun onResponse(
                        call: Call<TicketDetailResponse>,
                        response: Response<TicketDetailResponse>
                    ) {

                        // Retrofit leaves body null for non-2xx replies, and their error payload
                        // in errorBody is not read here.
                        if (response?.body() != null) {
                            if (response.body()!!.success) {
                                // Only this branch forwards the server's data; the other two
                                // branches leave it null.
                                responseLiveData?.postValue(response?.body())
                            } else {
                                // The server's message is kept, and the flag copied here is always
                                // false because the check above ruled out true.
                                responseLiveData?.postValue(
                                    TicketDetailResponse(
                                        null,
                                        response?.body()!!.message,
                                        response?.body()!!.success
                                    )
                                )
                            }
                        } else {
                            // response.message() is the HTTP status text, for example "Not Found"
                            // for a 404 reply.
                            responseLiveData?.postValue(
                                TicketDetailResponse(
                                    null,
                                    response.message() + "",
                                    false
                                )
                            )

                        }
                    }
                })
            }
        }
        // This returns before the call completes, and observers get a value only once a callback
        // posts it.
        return responseLiveData
    }

    /**
     * Follows the same flow as getTicketDetails but sends the message and file parts to
     * replyInTicket. Results go to their own LiveData, so a reply result never reaches a details
     * observer. Both message and file may be null and are passed on unchanged.
     */
    fun reply(auth: String, id: String,message : RequestBody?, file : Array<MultipartBody.Part?>?): LiveData<TicketDetailResponse> {
        viewModelScope.launch {
            responseLiveDataReply = MutableLiveData()
            // The local copy ties the callbacks to this request's instance, even if another reply
            // replaces the field before the response arrives.
            val responseLiveDataReply = this@HelpChatViewModel.responseLiveDataReply
            val call: Call<TicketDetailResponse>? =
                apiInterface?.replyInTicket(auth, id,message,file)
            if (call != null) {
                call.enqueue(object : Callback<TicketDetailResponse> {
                    override fun onFailure(call: Call<TicketDetailResponse>, t: Throwable) {
                        responseLiveDataReply?.postValue(
                            TicketDetailResponse(
                                null,
                                t.localizedMessage + "",
                                false
                            )
                        )
                    }

                    override fun onResponse(
                        call: Call<TicketDetailResponse>,
                        response: Response<TicketDetailResponse>
                    ) {

                        if (response?.body() != null) {
                            if (response.body()!!.success) {
                                // A successful reply posts whatever body the server returns, in
                                // the same type that getTicketDetails uses.
                                responseLiveDataReply?.postValue(response?.body())
                            } else {
                                responseLiveDataReply?.postValue(
                                    TicketDetailResponse(
                                        null,
                                        response?.body()!!.message,
                                        response?.body()!!.success
                                    )
                                )
                            }
                        } else {
                            responseLiveDataReply?.postValue(
                                TicketDetailResponse(
                                    null,
                                    response.message() + "",
                                    false
                                )
                            )

                        }
                    }
                })
            }
        }
        return responseLiveDataReply
    }



    /**
     * pages and order_id are nullable and forwarded unchanged, but the call passes order_id before
     * pages, the reverse of this method's parameter order.
     */
    fun getAllTicket(auth: String, pages: Int?, order_id: String?): LiveData<AllTicketResponse> {
        viewModelScope.launch {
            // Each page request gets a fresh instance, so its result goes to its own observer
            // instead of replaying an earlier page.
            responseLiveDataAll = MutableLiveData()
            val responseLiveDataAll = this@HelpChatViewModel.responseLiveDataAll
            val call: Call<AllTicketResponse>? =
                apiInterface?.getAllTicket(auth, order_id, pages)
            if (call != null) {
                call.enqueue(object : Callback<AllTicketResponse> {
                    override fun onFailure(call: Call<AllTicketResponse>, t: Throwable) {
                        // As in the other failure callbacks, a missing localizedMessage posts the
                        // text "null".
                        responseLiveDataAll?.postValue(
                            AllTicketResponse(
                                null,
                                t.localizedMessage + "",
                                false
                            )
                        )
                    }

                    override fun onResponse(
                        call: Call<AllTicketResponse>,
                        response: Response<AllTicketResponse>
                    ) {

                        if (response?.body() != null) {
                            if (response.body()!!.success) {
                                responseLiveDataAll?.postValue(response?.body())
                            } else {
                                responseLiveDataAll?.postValue(
                                    AllTicketResponse(
                                        null,
                                        response?.body()!!.message,
                                        response?.body()!!.success
                                    )
                                )
                            }
                        } else {
                            responseLiveDataAll?.postValue(
                                AllTicketResponse(
                                    null,
                                    response.message() + "",
                                    false
                                )
                            )

                        }
                    }
                })
            }
        }
        // When apiInterface is null nothing is enqueued, so this LiveData never emits.
        return responseLiveDataAll
    }

}
