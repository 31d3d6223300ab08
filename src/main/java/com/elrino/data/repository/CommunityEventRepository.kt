/*
 * Loads communities, the events of one community, and partners from the API, wrapping each
 * response in its own LiveData. Each method creates a local MutableLiveData, so results from
 * different calls never share storage. Each method enqueues its call and returns immediately. Its
 * callback posts one value: the body if its success flag is true, otherwise a new response with a
 * null first argument, a message and false. The message comes from the body, from the HTTP status
 * text, or from the Throwable. Failures are also written to the debug log under TAG.
 */
package com.elrino.data.repository

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elrino.data.model.PartnersResponse
import com.elrino.data.response.CommunityEventResponse
import com.elrino.data.response.CommunityResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class CommunityEventRepository(private val context: Context) {

    /**
     * Set only by getInstance on this object; every repository instance keeps its own.
     */
    private var instance: CommunityEventRepository? = null

    private var responseLiveData: MutableLiveData<CommunityResponse>? = null
    /**
     * Resolves to "CommunityEventRepository", the class's simple name.
     */
    private val TAG = CommunityEventRepository::class.java.simpleName
    private var apiInterface: ApiInterface? = null

    init {
        val apiClient = ApiClient()
        val retrofit: Retrofit? = apiClient.getApiClient(context)
        // If getApiClient returns null, apiInterface stays null and every fetch below returns a
        // LiveData that never emits.
        apiInterface = retrofit?.create(ApiInterface::class.java)
    }

    fun getInstance(context: Context): CommunityEventRepository {
        if (instance == null) {
            instance = CommunityEventRepository(context)
        }
        return instance!!
    }


    fun getCommunities(): LiveData<CommunityResponse> {

        // A local rather than a field, so each call's callback posts only into the LiveData that
        // call returned.
        val communityResponseLiveData = MutableLiveData<CommunityResponse>()
        val call: Call<CommunityResponse>? = apiInterface?.getCommunities()
        call?.enqueue(object : Callback<CommunityResponse?> {
            override fun onResponse(
                call: Call<CommunityResponse?>,
                response: Response<CommunityResponse?>
            ) {
                // The body is read once into a local, so the null check and the later reads see
                // the same object.
                val response1 = response.body()
                if (response1 != null) {
                    if (response1.success) {
                        communityResponseLiveData.postValue(response1)
                    } else {
                        // The constructor order here is (first field, message, success), unlike
                        // CategoryRepository's (success, message), so the null payload comes
                        // first.
                        communityResponseLiveData.postValue(
                            CommunityResponse(
                                null,
                                response1.message,
                                false
                            )
                        )
                    }
                } else {

                    // A null body means a non-2xx status or an empty body; the HTTP reason phrase,
                    // e.g. "Internal Server Error" for a 500, becomes the message.
                    communityResponseLiveData.postValue(
                        CommunityResponse(
                            null,
                            response.message(),
                            false
                        )
                    )
                }
            }

            override fun onFailure(call: Call<CommunityResponse?>, t: Throwable) {
                // The line number is taken from the frame at index 2 of the current thread's stack
                // trace when the callback runs.
                Log.d(
                    TAG,
                    "CommunityEventRepository{} : onFailure() >> [line " + Thread.currentThread()
                        .stackTrace[2].lineNumber + "] :: Error : " + t.printStackTrace()
                )

                // t.message can be null, for example on some I/O exceptions, and then the fixed
                // "Response Failure" text is used instead.
                communityResponseLiveData.postValue(
                    CommunityResponse(
                        null,
                        t.message ?: "Response Failure",
                        false
                    )
                )
            }

        })
        return communityResponseLiveData
    }

    /**
     * id selects the community, and search is an optional filter whose effect is defined by the
     * endpoint.
     */
    fun getCommunityEvents(
        id: Int, search: String?
    ): LiveData<CommunityEventResponse> {
        val communityEventsResponseLiveData = MutableLiveData<CommunityEventResponse>()
        // A null search is sent as an empty string, so getCommunityEvents(5, null) requests
        // community 5 with search "".
        val call: Call<CommunityEventResponse>? = apiInterface?.getCommunityEvents(id,search?:"")
        call?.enqueue(object : Callback<CommunityEventResponse?> {
            override fun onResponse(
                call: Call<CommunityEventResponse?>,
                response: Response<CommunityEventResponse?>
            ) {
                val response1 = response.body()
                if (response1 != null) {
                    // Only a body with success true is forwarded as-is; its event data is
                    // otherwise discarded.
                    if (response1.success) {
                        communityEventsResponseLiveData.postValue(response1)
                    } else {
                        communityEventsResponseLiveData.postValue(
                            CommunityEventResponse(
                                null,
                                response1.message,
                                false
                            )
                        )
                    }
                } else {
                    // Uses the same HTTP-status fallback as getCommunities, with the null payload
                    // first and success last.
                    communityEventsResponseLiveData.postValue(
                        CommunityEventResponse(
                            null,
                            response.message(),
                            false
                        )
                    )
                }
            }

            override fun onFailure(call: Call<CommunityEventResponse?>, t: Throwable) {
                Log.d(
                    TAG,
                    "CommunityEventRepository{} : onFailure() >> [line " + Thread.currentThread()
                        .stackTrace[2].lineNumber + "] :: Error : " + t.printStackTrace()
                )

                // Observers get success false and either the exception's message or "Response
                // Failure".
                communityEventsResponseLiveData.postValue(
                    CommunityEventResponse(
                        null,
                        t.message ?: "Response Failure",
                        false
                    )
                )
            }

        })
        return communityEventsResponseLiveData
    }

    /**
     * Follows the same enqueue-and-post pattern as the two methods above, and also returns a fresh
     * LiveData on every call.
     */
    fun getPartners(): LiveData<PartnersResponse> {
        val partnerResponseLiveData = MutableLiveData<PartnersResponse>()
        val call: Call<PartnersResponse>? = apiInterface?.getPartners()
        call?.enqueue(object : Callback<PartnersResponse> {
            override fun onResponse(
                call: Call<PartnersResponse?>,
                response: Response<PartnersResponse?>
            ) {
                val response1 = response.body()
                if (response1 != null) {
                    // success is nullable on this type; a body lacking it is treated as failure.
                    if (response1.success == true) {
                        partnerResponseLiveData.postValue(response1)
                    } else {
                        partnerResponseLiveData.postValue(
                            PartnersResponse(
                                null,
                                response1.message,
                                false
                            )
                        )

                    }
                } else {
                    // Non-2xx or empty responses produce a PartnersResponse carrying the HTTP
                    // reason phrase.
                    partnerResponseLiveData.postValue(
                        PartnersResponse(
                            null,
                            response.message(),
                            false
                        )
                    )
                }
            }

            override fun onFailure(call: Call<PartnersResponse?>, t: Throwable) {
                Log.d(
                    TAG,
                    "CommunityEventRepository{} : onFailure() >> [line " + Thread.currentThread()
                        .stackTrace[2].lineNumber + "] :: Error : " + t.printStackTrace()
                )
                // This is the only place a Throwable's message reaches observers of partners; the
                // log line above records it separately.
                partnerResponseLiveData.postValue(
                    PartnersResponse(
                        null, t.message ?: "Response Failure",
                        false
                    )
                )
            }

        })
        return partnerResponseLiveData
    }
}
