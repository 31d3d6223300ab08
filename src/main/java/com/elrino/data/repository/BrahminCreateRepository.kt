/*
 * Fetches puja types and brahmin details and submits new brahmin records through Retrofit,
 * exposing each result as a LiveData that is filled in later. The init block builds the shared
 * ApiInterface from the given context, and all four request methods read it. Each method enqueues
 * its call and returns a fresh MutableLiveData at once. The callback then posts either the server
 * body, a copy carrying only the success flag and message, or a false result with the text
 * "Network Error". Callers must observe the returned LiveData, because it has no value until the
 * callback runs.
 */
package com.elrino.data.repository

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elrino.data.response.brahminDetails.BrahminDetailsResponse
import com.elrino.data.response.createBrahmin.BrahminCreateResponse
import com.elrino.data.response.createBrahmin.request.BrahminCreateRequest
import com.elrino.data.response.pujaType.PujaTypeResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BrahminCreateRepository(context: Context) {

    /**
     * Used as the log tag in the onFailure handlers of the details and create methods.
     */
    private val TAG = BrahminCreateRepository::class.java.simpleName

    /**
     * Nullable. If it stays null, every method's safe call skips enqueue, so the returned LiveData
     * never receives a value.
     */
    private var apiInterface: ApiInterface? = null

    /**
     * This is an ordinary member rather than a companion field, so the cached repository is shared
     * only by getInstance calls made on this same object.
     */
    private var instance: BrahminCreateRepository? = null

    init {
        // getApiClient may return null, as the safe call shows, and in that case apiInterface
        // stays null.
        apiInterface = ApiClient().getApiClient(context)?.create(ApiInterface::class.java)
    }

    /**
     * Builds a repository on the first call and returns that same object afterwards, ignoring
     * later context arguments. A null context on the first call throws NullPointerException.
     */
    fun getInstance(context: Context?): BrahminCreateRepository {
        if (instance == null) {
            if (context != null) {
                instance = BrahminCreateRepository(context)
            } else {
                throw NullPointerException()
            }
        }
        return instance as BrahminCreateRepository
    }

    /**
     * For example, a body with success false and message "x" is posted as PujaTypeResponse(false,
     * null, "x"), so any data the server sent is dropped.
     */
    internal fun getPujaType(auth: String?): LiveData<PujaTypeResponse> {
        val responseLiveData = MutableLiveData<PujaTypeResponse>()
        val call: Call<PujaTypeResponse>? = apiInterface?.getPujaType(auth)
        call?.enqueue(object : Callback<PujaTypeResponse> {
            override fun onResponse(
                call: Call<PujaTypeResponse>,
                response: Response<PujaTypeResponse>
            ) {
                // In Retrofit, body() is null for non-2xx HTTP statuses, so server error codes end
                // up in the "Network Error" branch below.
                if (response.body() != null) {
                    if (response.body() !!.success) {
                        // postValue may be called from the callback thread. The value is delivered
                        // on the main thread, and if several posts happen before delivery, only
                        // the last one is seen.
                        responseLiveData.postValue(response.body())
                    } else {
                        responseLiveData.postValue(
                            PujaTypeResponse(
                                response.body() !!.success,
                                null,
                                response.body() !!.message
                            )
                        )
                    }
                } else {
                    responseLiveData.postValue(
                        PujaTypeResponse(
                            false,
                            null,
                            "Network Error"
                        )
                    )
                }
            }

            // Transport or conversion failures post the same result as a null body, so observers
            // cannot tell the two cases apart.
            override fun onFailure(call: Call<PujaTypeResponse>, t: Throwable) {
                responseLiveData.postValue(
                    PujaTypeResponse(
                        false,
                        null,
                        "Network Error"
                    )
                )
            }
        })
        // Returned before the request completes, so it starts out empty.
        return responseLiveData
    }


    /**
     * Passes id along with the auth value to the API. The result mapping matches getPujaType:
     * success returns the body, and a false success keeps only the flag and message.
     */
    fun getBrahminsDetails(auth: String?, id: Int): LiveData<BrahminDetailsResponse> {
        val responseLiveData = MutableLiveData<BrahminDetailsResponse>()
        val call: Call<BrahminDetailsResponse>? = apiInterface?.getBrahminsDetails(auth, id)
        call?.enqueue(object : Callback<BrahminDetailsResponse> {
            override fun onResponse(
                call: Call<BrahminDetailsResponse>,
                response: Response<BrahminDetailsResponse>
            ) {
                if (response.body() != null) {
                    if (response.body() !!.success) {
                        responseLiveData.postValue(response.body())
                    } else {
                        responseLiveData.postValue(
                            BrahminDetailsResponse(
                                response.body() !!.success,
                                null,
                                response.body() !!.message
                            )
                        )
                    }
                } else {
                    responseLiveData.postValue(
                        BrahminDetailsResponse(
                            false,
                            null,
                            "Network Error"
                        )
                    )
                }
            }

            override fun onFailure(call: Call<BrahminDetailsResponse>, t: Throwable) {
                // Reads the line number of the stack frame at index 2 of the current thread's
                // trace. It is used only inside the debug log text.
                val lineNumber =
                    Thread.currentThread().stackTrace[2].lineNumber
                // Prints the throwable's stack trace to standard error. The posted result below
                // does not include the error details.
                t.printStackTrace()
                Log.d(
                    TAG,
                    "BrahminCreateRepository{} : onFailure() >> [line " + lineNumber + "] :: Error : " + Unit
                )
                responseLiveData.postValue(BrahminDetailsResponse(false, null, "Network Error"))
            }
        })
        return responseLiveData
    }


    /**
     * This overload calls the API's getBrahminsDetails without an id, and handles the response the
     * same way as the id version.
     */
    fun getBrahminsDetails(auth: String?): LiveData<BrahminDetailsResponse> {
        val responseLiveData = MutableLiveData<BrahminDetailsResponse>()
        val call: Call<BrahminDetailsResponse>? = apiInterface?.getBrahminsDetails(auth)
        call?.enqueue(object : Callback<BrahminDetailsResponse> {
            override fun onResponse(
                call: Call<BrahminDetailsResponse>,
                response: Response<BrahminDetailsResponse>
            ) {
                if (response.body() != null) {
                    if (response.body() !!.success) {
                        responseLiveData.postValue(response.body())
                    } else {
                        responseLiveData.postValue(
                            BrahminDetailsResponse(
                                response.body() !!.success,
                                null,
                                response.body() !!.message
                            )
                        )
                    }
                } else {
                    responseLiveData.postValue(
                        BrahminDetailsResponse(
                            false,
                            null,
                            "Network Error"
                        )
                    )
                }
            }

            // A failure posts BrahminDetailsResponse(false, null, "Network Error"), the same value
            // as the null-body branch above.
            override fun onFailure(call: Call<BrahminDetailsResponse>, t: Throwable) {
                val lineNumber =
                    Thread.currentThread().stackTrace[2].lineNumber
                t.printStackTrace()
                Log.d(
                    TAG,
                    "BrahminCreateRepository{} : onFailure() >> [line " + lineNumber + "] :: Error : " + Unit
                )
                responseLiveData.postValue(BrahminDetailsResponse(false, null, "Network Error"))
            }
        })
        return responseLiveData
    }


    /**
     * Sends data as the request payload. A successful body is posted unchanged, while a failed one
     * keeps only its success flag and message.
     */
    fun createBrahmins(
        auth: String?,
        data: BrahminCreateRequest
    ): LiveData<BrahminCreateResponse> {
        val responseLiveData = MutableLiveData<BrahminCreateResponse>()
        val call: Call<BrahminCreateResponse>? = apiInterface?.createBrahmins(auth, data)
        call?.enqueue(object : Callback<BrahminCreateResponse> {
            override fun onResponse(
                call: Call<BrahminCreateResponse>,
                response: Response<BrahminCreateResponse>
            ) {
                // A null body, including one from a non-2xx status, posts false with "Network
                // Error" and no data.
                if (response.body() != null) {
                    if (response.body() !!.success) {
                        responseLiveData.postValue(response.body())
                    } else {
                        responseLiveData.postValue(
                            BrahminCreateResponse(
                                response.body() !!.success,
                                null,
                                response.body() !!.message
                            )
                        )
                    }
                } else {
                    responseLiveData.postValue(
                        BrahminCreateResponse(
                            false,
                            null,
                            "Network Error"
                        )
                    )
                }
            }

            override fun onFailure(call: Call<BrahminCreateResponse>, t: Throwable) {
                val lineNumber =
                    Thread.currentThread().stackTrace[2].lineNumber
                t.printStackTrace()
                Log.d(
                    TAG,
                    "BrahminCreateRepository{} : onFailure() >> [line " + lineNumber + "] :: Error : " + Unit
                )
                // The failure is logged first and then posted, so observers get the fallback
                // result whether the error was a transport problem or something else.
                responseLiveData.postValue(BrahminCreateResponse(false, null, "Network Error"))
            }
        })
        // Each call returns a new LiveData, so observers of an earlier create call do not see this
        // result.
        return responseLiveData
    }


}
