/*
 * Gives cart screens one ViewModel that hands all cart work to a single CartRepository. Local cart
 * rows are read, inserted, updated and deleted through it, and the auth-taking methods pass server
 * cart, coupon and update requests straight through, returning the repository's LiveData. The only
 * logic kept here is the running total: a caller passes cart rows to calculateTotalItemPrice and
 * observes the summed text through getTotalAmount, which always returns the MutableLiveData
 * created in init.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elrino.data.db.entity.CartItemEntityData
import com.elrino.data.model.CouponResponse
import com.elrino.data.model.UpdateCartItemJson
import com.elrino.data.repository.CartRepository
import com.elrino.data.response.AddToCartItemsResponse
import com.elrino.data.response.CartItemsDeleteResponse
import com.elrino.data.response.CartItemsResponse

class AddToCartViewModel(application: Application) : AndroidViewModel(application) {
    private  val TAG = AddToCartViewModel::class.java.simpleName
    /**
     * The repository is obtained through getInstance with the application context rather than a
     * screen's context.
     */
    private val mCartRepository: CartRepository = CartRepository.getInstance(application.applicationContext)
    private val allCartItems: LiveData<List<CartItemEntityData>>
    private val totalAmount: MutableLiveData<String>

    /**
     * Adds itemPrice of every row into an Int and posts the sum as text, so prices 120 and 80 give
     * "200" and an empty list gives "0". Because postValue is used, this may run off the main
     * thread, and observers see the value on a later main-thread pass.
     */
    internal fun calculateTotalItemPrice(items: List<CartItemEntityData>){
        var totalAmt = 0
        for (mData in items){
            totalAmt += mData.itemPrice
        }
        totalAmount.postValue(totalAmt.toString())
    }

    internal fun getTotalAmount():LiveData<String>{
        return totalAmount
    }

    init {
        allCartItems = mCartRepository.getAllCartItem()
        totalAmount = MutableLiveData()
    }

    fun getAllCartItem(): LiveData<List<CartItemEntityData>> {
        return mCartRepository.getAllCartItem();
    }

    internal fun insertCartItem(data: CartItemEntityData) {
        mCartRepository.insertCartItem(data)
    }

    internal fun updateCartItem(data: CartItemEntityData) {
        mCartRepository.updateCartItem(data)
    }

    internal fun deleteCartItem(data: CartItemEntityData) {
        mCartRepository.deleteCartItem(data)
    }


    /**
     * This is the server-side add, separate from the local insertCartItem; the result arrives only
     * through the returned LiveData.
     */
    internal fun addToCart (auth: String, productId: Int, qty: Int): LiveData<AddToCartItemsResponse>{
        return mCartRepository.addToCartItems(auth, productId, qty)
    }

    fun getAllCartItemsList (auth: String): LiveData<CartItemsResponse>{
        return mCartRepository.getAllCartItemsList(auth)
    }


    fun updateCartItemList (auth : String?, contentType : String?, id : Int?, updateCartItemsJson: UpdateCartItemJson?): LiveData<AddToCartItemsResponse> {
        return mCartRepository.updateCartItemsList(auth, contentType, id, updateCartItemsJson)
    }


    fun deleteCartItems (auth: String?, id: Int?): LiveData<CartItemsDeleteResponse>{
        return mCartRepository.deleteCartItems(auth, id)
    }

    fun applyCoupon (auth: String?, mode: String?, product_id: String?, coupon_code: String?, quantity: String?): LiveData<CouponResponse>{
        return mCartRepository.applyCoupon(auth, mode, product_id, coupon_code, quantity)
    }
}
