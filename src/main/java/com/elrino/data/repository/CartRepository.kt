/*
 * Manages the cart in two ways: it writes local cart rows through the database's cart DAO, and it
 * sends server cart operations through Retrofit calls whose outcomes arrive in LiveData. DAO
 * writes are queued on one background thread. Each network method creates a new MutableLiveData,
 * stores it in a field, enqueues the call and returns that LiveData at once. When the call runs,
 * its callback later posts one value: either the server body or a failure object built here.
 * Callers must observe the returned LiveData to learn the outcome. The repository is a singleton
 * reached through getInstance.
 */
package com.elrino.data.repository

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elrino.data.db.ApplicationDatabase
import com.elrino.data.db.entity.CartItemEntityData
import com.elrino.data.model.CouponResponse
import com.elrino.data.model.UpdateCartItemJson
import com.elrino.data.response.AddToCartItemsResponse
import com.elrino.data.response.CartItemsDeleteResponse
import com.elrino.data.response.CartItemsResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import com.google.gson.Gson
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The constructor is private, so getInstance is the only way in; the context given on the first
 * call is kept for the life of the instance.
 */
class CartRepository  private constructor(private val mContext: Context) {

    private var databaseInstance: ApplicationDatabase = ApplicationDatabase.getInstance(mContext)
    /**
     * A single thread runs the DAO writes one at a time, in the order they were submitted, and off
     * the caller's thread.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()
    //Api Call's or networking call's declaration
    private var apiInterface: ApiInterface? =
        ApiClient().getApiClient(mContext)?.create(ApiInterface::class.java)

    /**
     * Each field is replaced with a new instance every time its matching method runs;
     * addToCartItems and updateCartItemsList both write responseLiveDataAddTo.
     */
    private var responseLiveDataAddTo: MutableLiveData<AddToCartItemsResponse>? = null
    private var responseLiveDataCartItems: MutableLiveData<CartItemsResponse>? = null
    private var responseLiveDataCartItemsDelete: MutableLiveData<CartItemsDeleteResponse>? = null
    private var couponResponse: MutableLiveData<CouponResponse>? = null

    companion object {

        private lateinit var instance: CartRepository

        /**
         * The first call builds the instance from the context it is given; later calls return that
         * same instance and ignore their context argument.
         */
        fun getInstance(context: Context): CartRepository {
            if (!Companion::instance.isInitialized) {
                instance =
                    CartRepository(context)
            }
            return instance
        }
    }

    /**
     * Returns before the row is written; the caller gets no result or error from the write.
     */
    internal fun insertCartItem(data: CartItemEntityData) {
        executor.execute {
            databaseInstance.getCartItemDao().insertCartItem(data)
        }
    }

    /**
     * Queued behind any earlier insert or delete, so a row inserted just before is written first.
     */
    internal fun updateCartItem(data: CartItemEntityData) {
        executor.execute {
            databaseInstance.getCartItemDao().updateCartItem(data)
        }
    }

    /**
     * Same ordering as the other writes, because all three share the one executor.
     */
    internal fun deleteCartItem(data: CartItemEntityData) {
        executor.execute {
            databaseInstance.getCartItemDao().deleteCartItem(data)
        }
    }

    /**
     * Returns the DAO's LiveData directly without going through the executor, so observers see
     * whatever list the DAO emits.
     */
    fun getAllCartItem(): LiveData<List<CartItemEntityData>> {
        return databaseInstance.getCartItemDao().getAllCartItem()
    }

    private val TAG: String = CartRepository::class.java.simpleName

    /**
     * The server result is mapped as follows. A non-null body with success true is posted as it
     * is. A non-null body with success false is rebuilt from only success and message. A null
     * body, such as an HTTP error, becomes false with "Network Issue..." plus the HTTP status
     * message. A transport failure becomes false with "Network error...".
     */
    @SuppressLint("LongLogTag")
    fun addToCartItems(auth: String?,  productId: Int?, qty: Int?): LiveData<AddToCartItemsResponse> {
        val responseLiveDataAddTo = MutableLiveData<AddToCartItemsResponse>()
        this.responseLiveDataAddTo = responseLiveDataAddTo


        // If apiInterface is null, res is null and nothing is enqueued, so the returned LiveData
        // never receives a value.
        val res = apiInterface?.addToCart(
            auth,
            productId,
            qty
        )

        // postValue is used because it works from any thread, whichever thread the callback runs
        // on.
        res?.enqueue(object : Callback<AddToCartItemsResponse> {
            override fun onResponse(call: Call<AddToCartItemsResponse>, responseAddTo: Response<AddToCartItemsResponse>) {
                if (responseAddTo.body() != null) {
                    if (responseAddTo.body()!!.success) {
                        responseLiveDataAddTo!!.postValue(responseAddTo.body())
                    } else {
                        // Only success and message reach the new object, so any other fields of
                        // the server's failure body are dropped.
                        responseLiveDataAddTo!!.postValue(
                            AddToCartItemsResponse(responseAddTo.body()!!.success, responseAddTo.body()!!.message)
                        )
                    }
                } else {
                    responseLiveDataAddTo!!.postValue(
                        AddToCartItemsResponse(false, "Network Issue... ${responseAddTo.message()}")
                    )
                }
            }

            override fun onFailure(call: Call<AddToCartItemsResponse>, t: Throwable) {
                responseLiveDataAddTo!!.postValue(
                    AddToCartItemsResponse(false, "Network error...")
                )
            }
        })

        // This returns the instance created at the top of this call. The callbacks post to that
        // same local instance, so a newer call that reassigns the field does not take this result.
        return responseLiveDataAddTo!!

    }

    /**
     * Follows the same four-way mapping as addToCartItems, with auth as the only request argument.
     */
    @SuppressLint("LongLogTag")
    fun getAllCartItemsList(auth: String? ): LiveData<CartItemsResponse> {
        val responseLiveDataCartItems = MutableLiveData<CartItemsResponse>()
        this.responseLiveDataCartItems = responseLiveDataCartItems


        val res = apiInterface?.getAllCartItemsList(
            auth
        )

        res?.enqueue(object : Callback<CartItemsResponse> {
            override fun onResponse(call: Call<CartItemsResponse>, responseAddTo: Response<CartItemsResponse>) {
                if (responseAddTo.body() != null) {
                    if (responseAddTo.body()!!.success) {
                        responseLiveDataCartItems!!.postValue(responseAddTo.body())
                    } else {
                        // On a server-reported failure only success and message are kept, so
                        // observers get no cart contents.
                        responseLiveDataCartItems!!.postValue(
                            CartItemsResponse(responseAddTo.body()!!.success, responseAddTo.body()!!.message)
                        )
                    }
                } else {
                    responseLiveDataCartItems!!.postValue(
                        CartItemsResponse(false, "Network Issue... ${responseAddTo.message()}")
                    )
                }
            }

            override fun onFailure(call: Call<CartItemsResponse>, t: Throwable) {
                responseLiveDataCartItems!!.postValue(
                    CartItemsResponse(false, "Network error...")
                )
            }
        })

        return responseLiveDataCartItems!!

    }


    /**
     * contentType and the JSON body go to updateCartItems unchanged; the result mapping matches
     * addToCartItems, including what is dropped on failure.
     */
    @SuppressLint("LongLogTag")
    fun updateCartItemsList(auth: String? ,  contentType: String? ,  id: Int? , updateCartItemsJson: UpdateCartItemJson? ): LiveData<AddToCartItemsResponse> {
        // This shares responseLiveDataAddTo with addToCartItems. Each call's callbacks post to the
        // local LiveData created here, so an add still in flight keeps its own result.
        val responseLiveDataAddTo = MutableLiveData<AddToCartItemsResponse>()
        this.responseLiveDataAddTo = responseLiveDataAddTo


        val res = apiInterface?.updateCartItems(
            auth,
            contentType,
            id,
            updateCartItemsJson
        )

        res?.enqueue(object : Callback<AddToCartItemsResponse> {
            override fun onResponse(call: Call<AddToCartItemsResponse>, responseAddTo: Response<AddToCartItemsResponse>) {
                if (responseAddTo.body() != null) {
                    if (responseAddTo.body()!!.success) {
                        responseLiveDataAddTo!!.postValue(responseAddTo.body())
                    } else {
                        responseLiveDataAddTo!!.postValue(
                            AddToCartItemsResponse(responseAddTo.body()!!.success, responseAddTo.body()!!.message)
                        )
                    }
                } else {
                    responseLiveDataAddTo!!.postValue(
                        AddToCartItemsResponse(false, "Network Issue... ${responseAddTo.message()}")
                    )
                }
            }

            override fun onFailure(call: Call<AddToCartItemsResponse>, t: Throwable) {
                responseLiveDataAddTo!!.postValue(
                    AddToCartItemsResponse(false, "Network error...")
                )
            }
        })

        return responseLiveDataAddTo!!

    }

    /**
     * Uses the same mapping as the other calls; for example, a null body whose status message is
     * "Not Found" posts success false with "Network Issue... Not Found".
     */
    @SuppressLint("LongLogTag")
    fun deleteCartItems(auth: String? ,id: Int? ): LiveData<CartItemsDeleteResponse> {
        val responseLiveDataCartItemsDelete = MutableLiveData<CartItemsDeleteResponse>()
        this.responseLiveDataCartItemsDelete = responseLiveDataCartItemsDelete


        val res = apiInterface?.deleteCartItems(
            auth,
            id
        )

        res?.enqueue(object : Callback<CartItemsDeleteResponse> {
            override fun onResponse(call: Call<CartItemsDeleteResponse>, response: Response<CartItemsDeleteResponse>) {
                if (response.body() != null) {
                    if (response.body()!!.success) {
                        responseLiveDataCartItemsDelete!!.postValue(response.body())
                    } else {
                        responseLiveDataCartItemsDelete!!.postValue(
                            CartItemsDeleteResponse(response.body()!!.success, response.body()!!.message)
                        )
                    }
                } else {
                    responseLiveDataCartItemsDelete!!.postValue(
                        CartItemsDeleteResponse(false, "Network Issue... ${response.message()}")
                    )
                }
            }

            override fun onFailure(call: Call<CartItemsDeleteResponse>, t: Throwable) {
                responseLiveDataCartItemsDelete!!.postValue(
                    CartItemsDeleteResponse(false, "Network error...")
                )
            }
        })

        return responseLiveDataCartItemsDelete!!

    }

    /**
     * All arguments are passed as strings to applyCoupon. Unlike the other calls, a failed body
     * keeps its data, and the transport-failure message carries the throwable's text.
     */
    @SuppressLint("LongLogTag")
    fun applyCoupon(auth: String? , mode: String? , product_id: String? ,coupon_code: String? , quantity: String? ): LiveData<CouponResponse> {
        val couponResponse = MutableLiveData<CouponResponse>()
        this.couponResponse = couponResponse


        val res = apiInterface?.applyCoupon(
            auth,
            mode,
            product_id,
            coupon_code,
            quantity
        )

        res?.enqueue(object : Callback<CouponResponse> {
            override fun onResponse(call: Call<CouponResponse>, response: Response<CouponResponse>) {
                if (response.body() != null) {
                    // The whole body is logged as JSON before the branch, then logged again under
                    // a success or failure tag.
                    Log.d("applyCoupon",Gson().toJson(response.body()))
                    if (response.body()!!.success) {
                        Log.d("applyCoupon-success",Gson().toJson(response.body()))

                        couponResponse!!.postValue(response.body())
                    } else {
                        Log.d("applyCoupon-failed",Gson().toJson(response.body()))

                        // The failure object is rebuilt from the body's data, message and success,
                        // so no field is lost on this path.
                        couponResponse!!.postValue(
                            CouponResponse( response.body()!!.data,response.body()!!.message, response.body()!!.success )
                        )
                    }
                } else {
                    // The string concatenation turns the HTTP status message into the only message
                    // text; data is null.
                    couponResponse!!.postValue(
                        CouponResponse(null,""+response.message(),false)
                    )
                }
            }

            override fun onFailure(call: Call<CouponResponse>, t: Throwable) {
                // The throwable is logged through string concatenation before the failure value is
                // posted.
                Log.d("applyCoupon", "" + t)
                // If localizedMessage is null, the string template writes the word null into the
                // message.
                couponResponse!!.postValue(
                    CouponResponse(null,"Network Issue... ${t.localizedMessage}", false)
                )
            }
        })

        return couponResponse!!

    }

}
