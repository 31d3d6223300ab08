/*
 * When the observed login flag becomes true, requests the "home" section of the home-screen
 * structure, sending the stored access token as a Bearer header. On a non-null reply body it
 * stores the returned sections in MainApplication.layoutDataStructure. A false value does nothing.
 */
package com.elrino.ui.activity

import android.util.Log
import androidx.lifecycle.Observer
import com.elrino.MainApplication
import com.elrino.data.response.HomeStructureResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginStateObserver(private val activity: LoginActivity) : Observer<Boolean> {
    override fun onChanged(it: Boolean?) {
        // A null value throws here, so the observed LiveData must only carry true or false.
        if (it!!) {
            val token = activity.sharedPreferences.getAccesToken
            val apiInterface: ApiInterface? =
                    ApiClient().getApiClient(activity.applicationContext)?.create(ApiInterface::class.java)
            val call: Call<HomeStructureResponse>? =
                    apiInterface?.getHomeStructureData("Bearer $token", "home")
            // If the API client or interface could not be built, the call is null and no request
            // is sent.
            if (call != null) {
                call.enqueue(object : Callback<HomeStructureResponse> {
                    override fun onResponse(call: Call<HomeStructureResponse>, response: Response<HomeStructureResponse>) {
                        val response = response.body()
                        if (response != null) {
                            MainApplication.layoutDataStructure = response.data.sections
                        }
                    }

                    // Failures are only logged, and layoutDataStructure keeps whatever value it
                    // had before.
                    override fun onFailure(call: Call<HomeStructureResponse>, t: Throwable) {
                        Log.d(activity.TAG, "SplashActivity{} : onFailure() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Error : ${t.printStackTrace()}")

                    }
                })

            }
        }
    }
}
