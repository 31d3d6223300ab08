/*
 * Runs the address API calls (fetch, add, edit and delete) through a Retrofit ApiInterface built
 * once in init. Each request method creates a new LiveData, enqueues its call and returns that
 * LiveData at once. Exactly one result is posted to it later. Every outcome is shaped the same
 * way: a successful body is passed through unchanged. A body whose success flag is false is
 * rebuilt with null data and the server's message. A missing body and a network failure each
 * become a failed response with a message. If apiInterface is null, nothing is enqueued and the
 * returned LiveData never emits.
 */
package com.elrino.data.repository

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elrino.data.response.AddressResponse
import com.elrino.data.response.CreateAddressResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddressRepository(context: Context) {
    /**
     * Cached object handed out by getInstance. It stays null until getInstance is first called.
     */
    private var instance: AddressRepository? = null
    private val TAG: String = AddressRepository::class.java.simpleName
    private var context: Context? = null
    private var responseLiveData: MutableLiveData<AddressResponse>? = null
    private var apiInterface: ApiInterface? = null

    /**
     * Returns the cached repository, creating it on the first call. With nothing cached and a null
     * context it throws NullPointerException. Once an instance exists, the context argument is
     * ignored.
     */
    fun getInstance(context: Context?): AddressRepository? {
        if (instance == null) {
            if (context == null)
                throw NullPointerException()
            instance = AddressRepository(context)
        }
        return instance
    }

    /**
     * Builds the Retrofit client from the constructor's context and creates the ApiInterface proxy
     * from it. A null client leaves apiInterface null.
     */
    init {
        val retIn = ApiClient().getApiClient(context)
        apiInterface = retIn?.create(ApiInterface::class.java)
    }

    fun getAddressResponse(token: String): LiveData<AddressResponse> {
        // Local LiveData shadows the field, so each call gets its own holder and observers of an
        // earlier call never receive this call's result.
        val responseLiveData = MutableLiveData<AddressResponse>()
        val getAddressCall = apiInterface?.getAddress(token)
        // enqueue runs the request asynchronously, so the return below happens before any value is
        // posted.
        getAddressCall?.enqueue(object : Callback<AddressResponse> {
            override fun onResponse(call: Call<AddressResponse>,
                                    response: Response<AddressResponse>) {
                // Retrofit leaves body() null when the HTTP status is not successful or the body
                // is empty. That case goes to the else branch.
                if (response.body() != null) {
                       if (response.body()!!.success) {
                           // postValue may be called from any thread and delivers the value to
                           // observers on the main thread.
                           responseLiveData!!.postValue(response.body())
                       } else {
                           // Server-reported failure: data is dropped and the flag and message are
                           // kept. For example, a body with success=false and message "x" becomes
                           // AddressResponse(null, false, "x").
                           responseLiveData!!.postValue(AddressResponse(null, response.body()!!.success, response.body()!!.message))
                       }
                } else {
                       Log.i("MyTest", "" + response.body())
                        // HTTP reason phrase, for example "Not Found" for a 404 response.
                        val message: String = response.message()
                    responseLiveData!!.postValue((AddressResponse(null, false, message)))
                }
            }

            override fun onFailure(call: Call<AddressResponse>, t: Throwable) {
                // Covers I/O and conversion failures; the Throwable is discarded and a fixed
                // message is posted instead.
                responseLiveData!!.postValue(AddressResponse(null, false, "Network error..."))
            }
        })
        return responseLiveData
    }

    /**
     * Forwards every field, nulls included, in order to ApiInterface.addAddress. Results are
     * mapped as in getAddressResponse, except that a body-less response gets a "Network Issue... "
     * prefix.
     */
    fun addAddress(token: String?, id: String?, name: String?, street: String?, street2: String?, city: String?, state: String?, country: String?, zip: String?, landmark: String?, address_type: String?, mobile: String?,latitude:String?,longitude: String?): LiveData<CreateAddressResponse> {
        val responseLiveData = MutableLiveData<CreateAddressResponse>()
        val addCall = apiInterface?.addAddress(token, id, name, street, street2, city, state, country, zip, landmark, address_type, mobile, latitude, longitude)
        addCall?.enqueue(object : Callback<CreateAddressResponse> {
            override fun onResponse(call: Call<CreateAddressResponse>,
                                    response: Response<CreateAddressResponse>) {
                // Logs the line number of the third frame (index 2) of the current thread's stack
                // trace; this is for logging only.
                Log.d(TAG, "AddressRepository{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Callled")
                if (response.body() != null) {
                    if (response.body()!!.success) {
                        responseLiveData.postValue(response.body())
                    } else {
                        responseLiveData.postValue(CreateAddressResponse(null, response.body()!!.success, response.body()!!.message))
                    }
                } else {
                    // For example, a 500 response with reason "Internal Server Error" posts the
                    // message "Network Issue... Internal Server Error".
                    responseLiveData.postValue((CreateAddressResponse(null, false, "Network Issue... " + response.message())))
                }
            }

            override fun onFailure(call: Call<CreateAddressResponse>, t: Throwable) {

                Log.d(TAG, "AddressRepository{} : onFailure() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Called")
                responseLiveData.postValue(CreateAddressResponse(null, false, "Network error..."))
            }
        })
        return responseLiveData
    }

    /**
     * Same flow as addAddress, with userId as an extra argument. All values are passed to
     * ApiInterface.editAddress in the order given.
     */
    fun editAddress(token: String?, id: String?, userId: String?, name: String?, street: String?, street2: String?, city: String?, state: String?, country: String?, zip: String?, landmark: String?, address_type: String?, mobile: String?, latitude: String?, longitude: String?): LiveData<CreateAddressResponse> {
        val responseLiveData = MutableLiveData<CreateAddressResponse>()
        val editCall = apiInterface?.editAddress(token, id, userId, name, street, street2, city, state, country, zip, landmark, address_type, mobile, latitude, longitude)
        editCall?.enqueue(object : Callback<CreateAddressResponse> {
            override fun onResponse(call: Call<CreateAddressResponse>,
                                    response: Response<CreateAddressResponse>) {
                if (response.body() != null) {
                    if (response.body()!!.success) {
                        responseLiveData.postValue(response.body())
                    } else {
                        // A false success flag is kept, so observers can tell this server
                        // rejection apart from a success by the flag alone.
                        responseLiveData.postValue(CreateAddressResponse(null, response.body()!!.success, response.body()!!.message))
                    }
                } else {
                    responseLiveData.postValue((CreateAddressResponse(null, false, "Network Issue... " + response.message())))
                }
            }

            override fun onFailure(call: Call<CreateAddressResponse>, t: Throwable) {
                responseLiveData.postValue(CreateAddressResponse(null, false, "Network error..."))
            }
        })
        return responseLiveData
    }

    /**
     * Token must be non-null while id may be null. Result mapping matches addAddress, with a debug
     * log on each branch.
     */
    fun deleteAddress(token: String, id: String?): LiveData<CreateAddressResponse> {
        val responseLiveData = MutableLiveData<CreateAddressResponse>()

        val deleteCall = apiInterface?.deleteAddress(token, id)
        deleteCall?.enqueue(object : Callback<CreateAddressResponse> {
            override fun onResponse(call: Call<CreateAddressResponse>,
                                    response: Response<CreateAddressResponse>) {
                Log.d(TAG, "AddressRepository{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Called")
                if (response.body() != null) {
                    // Branch-tracing logs only; they do not affect what is posted.
                    Log.d(TAG, "AddressRepository{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Calledd")
                    if (response.body()!!.success) {
                        Log.d(TAG, "AddressRepository{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: gggg")
                        responseLiveData.postValue(response.body())
                    } else {
                        Log.d(TAG, "AddressRepository{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: fff")
                        responseLiveData.postValue(CreateAddressResponse(null, response.body()!!.success, response.body()!!.message))
                    }
                } else {
                    Log.d(TAG, "AddressRepository{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Called -")
                    // Empty or unsuccessful HTTP response is reported as a failure carrying the
                    // HTTP reason phrase.
                    responseLiveData.postValue((CreateAddressResponse(null, false, "Network Issue... " + response.message())))
                }
            }

            override fun onFailure(call: Call<CreateAddressResponse>, t: Throwable) {
                Log.d(TAG, "AddressRepository{} : onFailure() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Called")
                // Network or conversion failure: the same fixed message as the other request
                // methods.
                responseLiveData.postValue(CreateAddressResponse(null, false, "Network error..."))
            }
        })
        // Returned immediately, before the enqueued call completes. Callers must observe it to get
        // the result.
        return responseLiveData
    }
}
