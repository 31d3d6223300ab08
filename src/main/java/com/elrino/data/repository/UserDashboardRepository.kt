/*
 * Loads the user dashboard through ApiInterface and returns it as LiveData filled asynchronously
 * by a Retrofit callback. A successful body is posted unchanged. An unsuccessful body, an HTTP
 * error and a transport failure are each posted as a UserDashboardResponse with success false,
 * null data and a message, so observers read the outcome from the success flag and message.
 */
package com.elrino.data.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elrino.data.response.userDashboard.UserDashboardResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserDashboardRepository(context: Context) {
    /**
     * Per-object cache used only by getInstance.
     */
    private var instance: UserDashboardRepository? = null
    private var apiInterface: ApiInterface? = null

    init {
        apiInterface = ApiClient().getApiClient(context)?.create(ApiInterface::class.java)
    }

    /**
     * Creates the repository from context on the first call and then returns the cached one. A
     * null context throws only while nothing is cached.
     */
    fun getInstance(context: Context?): UserDashboardRepository? {
        if (instance == null) {
            if (context == null) {
                throw NullPointerException()
            }
            instance = UserDashboardRepository(context)
        }
        return instance
    }

    internal fun getUserDashboardData(auth: String): LiveData<UserDashboardResponse> {
        val data = MutableLiveData<UserDashboardResponse>()
        // A null apiInterface skips the request, leaving the returned LiveData without a value.
        val call = apiInterface?.getUserDashboardData(auth)
        if (call != null) {
            call.enqueue(object : Callback<UserDashboardResponse> {
                override fun onResponse(
                    call: Call<UserDashboardResponse>, response: Response<UserDashboardResponse>
                ) {
                    val body = response.body()
                    if (body != null) {
                        if (body.success) {
                            data.postValue(body)
                        } else {
                            // When the server sends no message, the text Response Not Success is
                            // posted in its place.
                            data.postValue(UserDashboardResponse(false,
                                null,
                                body.message ?: "Response Not Success"))
                        }
                    } else {
                        data.postValue(UserDashboardResponse(false,
                            null,
                            response.message() ?: "Response Null"))
                    }

                }

                override fun onFailure(call: Call<UserDashboardResponse>, t: Throwable) {
                    // The stack trace is printed before the failure is posted, and Response Failed
                    // is used when t.message is null.
                    t.printStackTrace()
                    data.postValue(UserDashboardResponse(false,
                        null,
                        t.message ?: "Response Failed"))
                }

            })
        }


        return data
    }
}
