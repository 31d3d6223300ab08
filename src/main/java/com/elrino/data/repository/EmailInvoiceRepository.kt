/*
 * Asks the API to email the invoice of one order and reports the outcome through a LiveData. init
 * builds the ApiInterface from ApiClient's Retrofit using the application context.
 * createEmailInvoice then enqueues the request and returns a fresh LiveData. It later receives the
 * body on success, or a success-false response carrying a short message.
 */
package com.elrino.data.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elrino.data.response.emailInvoice.EmailInvoiceResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmailInvoiceRepository(context: Context) {

    /**
     * Set only by getInstance on this object; it is not a process-wide singleton.
     */
    private var instance: EmailInvoiceRepository? = null

    private var apiInterface: ApiInterface? = null

    /**
     * Returns a second repository built on first use, then the same one on every later call to
     * this object.
     */
    fun getInstance(context: Context): EmailInvoiceRepository {
        if (instance == null) {
            instance = EmailInvoiceRepository(context)
        }
        return instance!!
    }

    init {
        // Passes the application context rather than the caller's context, so an Activity given to
        // the constructor is not handed on to ApiClient.
        val apiClient =
            ApiClient().getApiClient(context.applicationContext)
        apiInterface = apiClient?.create(ApiInterface::class.java)
    }

    /**
     * auth is passed through unchanged even when null; orderId and email identify the order and
     * the recipient.
     */
    fun createEmailInvoice(
        auth: String?,
        orderId: Int,
        email: String
    ): LiveData<EmailInvoiceResponse> {
        val data = MutableLiveData<EmailInvoiceResponse>()
        val call: Call<EmailInvoiceResponse>? =
            apiInterface?.createEmailInvoice(auth, orderId, email)
        call?.enqueue(object : Callback<EmailInvoiceResponse> {
            override fun onResponse(
                call: Call<EmailInvoiceResponse?>,
                response: Response<EmailInvoiceResponse?>
            ) {
                if (response.body() != null) {
                    if (response.body()!!.success) {
                        data.postValue(response.body())
                    } else {
                        // When the body says success is false, the message is the HTTP status
                        // text, e.g. "OK" on a 200, not a message from the body.
                        data.postValue(
                            EmailInvoiceResponse(
                                false,
                                response.message()
                            )
                        )
                    }

                } else {
                    data.postValue(
                        EmailInvoiceResponse(
                            false,
                            response.message()
                        )
                    )
                }
            }

            override fun onFailure(call: Call<EmailInvoiceResponse?>, t: Throwable) {
                // The value is posted before the stack trace is printed, and observers see only
                // the fixed "Response Failed" text.
                data.postValue(EmailInvoiceResponse(false, "Response Failed"))
                t.printStackTrace()
            }

        })
        return data
    }

}
