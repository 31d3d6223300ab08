/*
 * Passes order history, payment retry and payment confirmation requests straight to an
 * OrderHistoryRepository and returns the LiveData it gives back. The repository is set inside a
 * coroutine launched from init. Until it is set, every method returns null rather than LiveData.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.model.OrderHistoryResponse
import com.elrino.data.repository.OrderHistoryRepository
import com.elrino.data.response.PlaceOrderResponse
import com.elrino.data.response.payment.PaymentResponse

import kotlinx.coroutines.launch

class OrderHistoryViewModel(application: Application) : AndroidViewModel(application) {

    private var orderHistoryRepository : OrderHistoryRepository? = null

    init {
        viewModelScope.launch {
            // Runs immediately when the ViewModel is built on the main thread, because
            // viewModelScope dispatches on Main.immediate.
            orderHistoryRepository =  OrderHistoryRepository(application.applicationContext).getInstance(application.applicationContext)
        }
    }
    fun getList(auth: String?,page:Int): LiveData<OrderHistoryResponse?>? {
        return orderHistoryRepository?.getList(auth,page)
    }
    fun retryPayment(auth: String?, mode: String?, order_id: String?,useWallet:Int?,payment_mode:String?): LiveData<PlaceOrderResponse>? {
        return orderHistoryRepository?.retryPayment(auth, mode, order_id,useWallet,payment_mode)
    }
    fun payPayment(auth: String?, orderId: Int, paymentStatus: String, paymentTransactionId: String): LiveData<PaymentResponse>? {
        return orderHistoryRepository?.payPayment(auth, orderId, paymentStatus, paymentTransactionId)
    }
}
