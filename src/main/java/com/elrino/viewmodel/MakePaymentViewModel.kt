/*
 * Drives checkout by forwarding order placement and payment confirmation to a
 * MakePaymentRepository, which is assigned from init. Both methods return the repository's
 * LiveData, or null while the repository is unset.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.repository.MakePaymentRepository
import com.elrino.data.response.PlaceOrderResponse
import com.elrino.data.response.payment.PaymentResponse

import kotlinx.coroutines.launch

class MakePaymentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Null until the init coroutine assigns it.
     */
    private var mMakePaymentRepository: MakePaymentRepository? = null

    init {
        viewModelScope.launch {
            mMakePaymentRepository = MakePaymentRepository(application.applicationContext)
                .getInstance(application.applicationContext)
        }
    }

    /**
     * useWallet defaults to 0 when a caller omits it; an explicit null is still forwarded as null.
     */
    fun placeOrder(
        auth: String?,
        default_address_id: String?,
        mode: String?,
        product_id: String?,
        quantity: String?,
        useWallet: Int? = 0,
        coupon_code: String?,
        payment_mode: String
    ): LiveData<PlaceOrderResponse>? {
       return mMakePaymentRepository?.placeOrder(auth,default_address_id, mode, product_id, quantity, useWallet, coupon_code, payment_mode)
    }

    /**
     * orderId is a non-null Int, taken from a prior placeOrder result, and is passed with the
     * payment status and transaction id.
     */
    fun payPayment(auth : String?, orderId: Int, paymentStatus: String, paymentTransactionId:String) : LiveData<PaymentResponse>? {
        return mMakePaymentRepository?.payPayment(auth, orderId, paymentStatus, paymentTransactionId)
    }
}
