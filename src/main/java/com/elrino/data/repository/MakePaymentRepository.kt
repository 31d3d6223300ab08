/*
 * Wraps the order-placement and payment-reporting endpoints as Retrofit calls that report through
 * LiveData. Both methods build a fresh MutableLiveData, enqueue the request, return immediately
 * and post one PlaceOrderResponse or PaymentResponse from the callback. HTTP errors, empty bodies
 * and transport failures become an object with success false and a message, so callers branch on
 * success alone. The ApiInterface is created once in init and read by both methods; they share no
 * other state.
 */
package com.elrino.data.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elrino.data.response.PlaceOrderResponse
import com.elrino.data.response.payment.PaymentResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MakePaymentRepository(context: Context) {
    private var apiInterface: ApiInterface? = null
    /**
     * Per-object cache for getInstance, so an object is reused only across calls on the same
     * receiver.
     */
    private var instance: MakePaymentRepository? = null

    /**
     * Must stay below the apiInterface declaration. Initializers and init blocks run top to
     * bottom, so the null initializer runs first and this assignment keeps its result.
     */
    init {
        val apiClient = ApiClient().getApiClient(context)
        apiInterface = apiClient?.create(ApiInterface::class.java)
    }

    /**
     * A null context throws only while no instance is cached; otherwise the argument is ignored.
     */
    fun getInstance(context: Context?): MakePaymentRepository? {
        if (instance == null)
            if (context == null)
                throw NullPointerException()
            else {
                instance = MakePaymentRepository(context)
            }
        return instance
    }

    /**
     * Forwards the auth value and all order fields unchanged; auth, useWallet and coupon_code may
     * be null.
     */
    fun placeOrder(
        auth:String?,
        default_address_id:String?,
        mode:String?,
        product_id:String?,
        quantity:String?,
        useWallet:Int?,
        coupon_code:String?,
        payment_mode:String
    ): LiveData<PlaceOrderResponse> {
        val responseLiveData = MutableLiveData<PlaceOrderResponse>()
        val call = apiInterface?.placeOrder(
            auth,
            default_address_id,
            mode,
            product_id,
            quantity,
            useWallet,
            coupon_code,
            payment_mode
        )
        // With a null apiInterface nothing is enqueued, and the returned LiveData never gets a
        // value.
        call?.enqueue(object : Callback<PlaceOrderResponse?> {
            override fun onFailure(call: Call<PlaceOrderResponse?>, t: Throwable) {
                // Posts the throwable's message, or "Failed Response" when it has none.
                responseLiveData.postValue(PlaceOrderResponse(false, null, t.message ?: "Failed Response"))
            }

            override fun onResponse(
                call: Call<PlaceOrderResponse?>,
                response: Response<PlaceOrderResponse?>
            ) {
                // A non-2xx response or an empty body gives null here, which is posted as (false,
                // null, HTTP reason phrase).
                if (response.body() != null) {
                    if (response.body()!!.success) {
                        responseLiveData.postValue(response.body())
                    } else {
                        // A body with success false is rebuilt from success and message with null
                        // as the middle argument, so no other server fields are passed on.
                        responseLiveData.postValue(
                            PlaceOrderResponse(
                                response.body()!!.success,
                                null,
                                response.body()!!.message
                            )
                        )
                    }
                } else {
                    responseLiveData.postValue(PlaceOrderResponse(false, null, response.message()))
                }
            }

        })

        return responseLiveData
    }

    /**
     * Sends an order id with a status string and transaction id. Results are mapped as in
     * placeOrder, using a two-argument PaymentResponse.
     */
    fun payPayment(auth: String?, orderId:Int,paymentStatus:String,paymentTransactionId:String):LiveData<PaymentResponse>{
        val responseLiveData = MutableLiveData<PaymentResponse>()

        val call = apiInterface?.payPayment(auth,orderId,paymentStatus,paymentTransactionId)
        call?.enqueue(object : Callback<PaymentResponse?> {
            override fun onFailure(call: Call<PaymentResponse?>, t: Throwable) {
                // Same fallback as placeOrder: the throwable's message, or "Failed Response" when
                // it is null.
                responseLiveData.postValue(PaymentResponse(false, t.message ?: "Failed Response"))
            }

            override fun onResponse(
                call: Call<PaymentResponse?>,
                response: Response<PaymentResponse?>
            ) {
                if (response.body() != null) {
                    if (response.body()!!.success) {
                        responseLiveData.postValue(response.body())
                    } else {
                        responseLiveData.postValue(
                            PaymentResponse(
                                response.body()!!.success,
                                response.body()!!.message
                            )
                        )
                    }
                } else {
                    // A null body, for example HTTP 404 with reason Not Found, posts (false, "Not
                    // Found").
                    responseLiveData.postValue(PaymentResponse(false, response.message()))
                }
            }

        })

        return responseLiveData
    }
}
