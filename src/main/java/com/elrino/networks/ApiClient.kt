/*
 * Builds and caches one Retrofit instance for the customer API. A lenient Gson converter parses
 * the responses, and an OkHttp client with 30-second timeouts logs full traffic only in debuggable
 * builds.
 */
package com.elrino.networks

import android.content.Context
import android.content.pm.ApplicationInfo

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {
    /**
     * Read from a JVM system property when one is set, otherwise the default is used. ApiInterface
     * paths are relative and resolve against this value, so it must end with a slash for Retrofit.
     */
    val BASE_URL  = System.getProperty("elrino.baseUrl", "https://api.shop.example/api/app/customer/")
    private var retrofit: Retrofit? = null
    private val TAG = "ApiClient"
    private var prefsString: String? = null

    fun getApiClient(mContext: Context): Retrofit? {
        val gson: Gson = GsonBuilder()
            .setLenient()
            .create()

        val interceptor = HttpLoggingInterceptor()
        interceptor.level = if ((mContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // Keep auth tokens out of the request log
        interceptor.redactHeader("Authorization")
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(interceptor).connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
        val client = builder.build()

        // Only the first call builds Retrofit, so that call's Context alone sets the logging
        // level. Later calls return the cached instance.
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build()
        }
        return retrofit
    }
}
