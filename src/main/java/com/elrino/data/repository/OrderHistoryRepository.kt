/*
 * Wraps the order-history and payment endpoints of ApiInterface in LiveData. Each public call
 * builds its own MutableLiveData, enqueues a Retrofit call and returns the LiveData at once,
 * before any result exists. The callbacks turn each outcome into one posted value. A successful
 * body passes through unchanged, while a body with success false, a missing body or a transport
 * failure is rebuilt as a response with null data, a false flag and a message. The ApiInterface is
 * created once in init from the given Context and shared by all calls; if it is null, the returned
 * LiveData never receives a value.
 */
package com.elrino.data.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elrino.data.model.OrderHistoryResponse
import com.elrino.data.response.PlaceOrderResponse
import com.elrino.data.response.payment.PaymentResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderHistoryRepository(context: Context) {
    /**
     * Cache read by getInstance. It is a field of this object rather than of a companion, so only
     * repeated getInstance calls on the same repository return the same instance.
     */
    private var instance: OrderHistoryRepository? = null
    private var apiInterface: ApiInterface? = null
    private var orderHistoryLiveData: MutableLiveData<OrderHistoryResponse?>? = null
    private var retryPayment: MutableLiveData<PlaceOrderResponse>? = null

    init {
        // Built once per repository. A null client leaves apiInterface null, and every method then
        // skips its request.
        apiInterface = ApiClient().getApiClient(context)?.create(ApiInterface::class.java)
    }

    /**
     * Creates the cached repository from the given Context on first use and returns it afterwards
     * without reading context again. A null context throws only when nothing is cached yet.
     */
    fun getInstance(context: Context?): OrderHistoryRepository? {
        if (instance == null) {
            if (context == null) {
                throw NullPointerException()
            }
            instance = OrderHistoryRepository(context)
        }
        return instance
    }

    /**
     * Replaces the shared field on every call; the callback writes to the LiveData returned by
     * its own call.
     */
    fun getList(auth: String?, page: Int): LiveData<OrderHistoryResponse?>? {
        orderHistoryLiveData = MutableLiveData()
        val liveData = orderHistoryLiveData!!
        // page is passed straight to the endpoint; no bounds are checked here.
        val orderHistory = apiInterface?.getOrderHistory(auth, page)
        orderHistory?.enqueue(object : Callback<OrderHistoryResponse?> {
            override fun onFailure(call: Call<OrderHistoryResponse?>, t: Throwable) {
                // String concatenation turns a null localizedMessage into the text "null", so the
                // posted message is never null.
                liveData.postValue(
                    OrderHistoryResponse(
                        null, "" + t.localizedMessage, false
                    )
                )
            }

            override fun onResponse(
                call: Call<OrderHistoryResponse?>, response: Response<OrderHistoryResponse?>
            ) {
                // Retrofit leaves body() null for non-2xx responses and for empty bodies, so this
                // branch separates server answers from HTTP errors.
                if (response.body() != null) {
                    if (response.body()!!.success) {
                        liveData.postValue(response.body())
                    } else {
                        // Rebuilds the response with null data, keeping only the server's message
                        // and its false success flag.
                        liveData.postValue(
                            OrderHistoryResponse(
                                null, response.body()!!.message, response.body()!!.success
                            )
                        )
                    }
                } else {
                    // response.message() is the HTTP reason phrase. For example, a 500 reply
                    // reading Internal Server Error posts the message Network Issue... Internal
                    // Server Error.
                    liveData.postValue(
                        OrderHistoryResponse(
                            null, "Network Issue... " + response.message(), false
                        )
                    )
                }
            }
        })
        return orderHistoryLiveData
    }

    /**
     * Sends the five values unchanged to the retry endpoint and maps the reply to
     * PlaceOrderResponse the same way getList maps its reply. The returned LiveData is new on each
     * call.
     */
    fun retryPayment(
        auth: String?,
        mode: String?,
        order_id: String?,
        useWallet: Int?,
        payment_mode: String?
    ): LiveData<PlaceOrderResponse> {
        val data = MutableLiveData<PlaceOrderResponse>()
        val call = apiInterface?.retryPayment(auth, mode, order_id, useWallet, payment_mode)
        if (call != null) {
            call.enqueue(object : Callback<PlaceOrderResponse> {
                override fun onResponse(
                    call: Call<PlaceOrderResponse>, response: Response<PlaceOrderResponse>
                ) {
                    if (response.body() != null) {
                        if (response.body()!!.success) {
                            data.postValue(response.body())
                        } else {
                            // PlaceOrderResponse takes the success flag first and the message
                            // third, with null for the payload in between.
                            data.postValue(
                                PlaceOrderResponse(response.body()!!.success,
                                    null,
                                    response.body()!!.message)
                            )
                        }
                    } else {
                        data.postValue(
                            PlaceOrderResponse(false,
                                null,
                                response.message())
                        )
                    }
                }

                // t.message can be null, so the fixed text Failed Response keeps the posted
                // message non-null.
                override fun onFailure(call: Call<PlaceOrderResponse>, t: Throwable) {
                    data.postValue(
                        PlaceOrderResponse(false,
                            null,
                            t.message ?: "Failed Response")
                    )
                }

            })
        }
        return data
    }

    /**
     * Reports the outcome of a payment for orderId with its status and transaction id, and exposes
     * the server's verdict as PaymentResponse through a new LiveData per call.
     */
    fun payPayment(
        auth: String?,
        orderId: Int,
        paymentStatus: String,
        paymentTransactionId: String
    ): LiveData<PaymentResponse> {
        val data = MutableLiveData<PaymentResponse>()
        val call = apiInterface?.payPayment(auth, orderId, paymentStatus, paymentTransactionId)
        if (call != null) {
            call.enqueue(object : Callback<PaymentResponse> {
                override fun onResponse(
                    call: Call<PaymentResponse>, response: Response<PaymentResponse>
                ) {
                    if (response.body() != null) {
                        if (response.body()!!.success) {
                            data.postValue(response.body())
                        } else {
                            // PaymentResponse carries only a success flag and a message, so a
                            // refused payment is posted as false with the server's message.
                            data.postValue(
                                PaymentResponse(
                                    response.body()!!.success, response.body()!!.message
                                )
                            )
                        }
                    } else {
                        // Without a body, only the HTTP reason phrase is available as the message.
                        data.postValue(PaymentResponse(false, response.message()))
                    }
                }

                override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
                    data.postValue(PaymentResponse(false, t.message ?: "Failed Response"))
                }

            })
        }
        return data
    }
}
