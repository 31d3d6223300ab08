/*
 * Fetches categories and a notice through the ApiInterface that init builds from ApiClient's
 * Retrofit, and returns each result as a LiveData that fills in later. Each getter enqueues its
 * call and returns at once. The Retrofit callback then posts exactly one value: the body when it
 * reports success, a rebuilt failure object when it does not, the HTTP status text when there is
 * no body, or a fixed error text when the call fails. If ApiClient yields no Retrofit, no call is
 * made and the returned LiveData never receives a value.
 */
package com.elrino.data.repository

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elrino.data.model.NoticeResponse
import com.elrino.data.response.CategoryResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class CategoryRepository(context: Context) {
    /**
     * Filled only by getInstance on this same object; it is a per-object field, not shared across
     * repositories.
     */
    private var instance: CategoryRepository? = null
    private var apiInterface: ApiInterface? = null
    private var context: Context? = null
    private var responseLiveData: MutableLiveData<CategoryResponse>? = null
    private var noticeLiveData: MutableLiveData<NoticeResponse>? = null
    private val TAG = "CategoryRepository"

    init {
        val apiClient = ApiClient()
        val retrofit: Retrofit? = apiClient.getApiClient(context)
        // A null Retrofit leaves apiInterface null, so the getters' ?. chains skip the request
        // entirely.
        apiInterface = retrofit?.create(ApiInterface::class.java)
    }


    /**
     * Builds a second repository on the first call, and returns that same one on every later call
     * to this object.
     */
    fun getInstance(context: Context): CategoryRepository {
        if (instance == null) {
            instance = CategoryRepository(context)
        }
        return instance!!
    }

    fun getCategoryResponse(): LiveData<CategoryResponse> {
        // A fresh MutableLiveData is made on each call and the field is overwritten; callbacks
        // still pending from an earlier call keep their own copy and post into the LiveData that
        // call returned.
        responseLiveData = MutableLiveData<CategoryResponse>()
        // getCategories comes from ApiInterface, whose request details live there; this method
        // only wires the result into LiveData.
        val call: Call<CategoryResponse>? = apiInterface?.getCategories()
        call?.enqueue(object : Callback<CategoryResponse> {
            private val responseLiveData = this@CategoryRepository.responseLiveData
            override fun onResponse(
                call: Call<CategoryResponse>,
                response: Response<CategoryResponse>
            ) {
                if (response.body() != null) {
                    if (response.body()!!.success)
                        // postValue hands the value to the main thread, so it can be called from
                        // whatever thread Retrofit uses to deliver callbacks.
                        responseLiveData!!.postValue(response.body())
                    else
                        responseLiveData!!.postValue(
                            CategoryResponse(
                                response.body()!!.success,
                                response.body()!!.message
                            )
                        )

                } else {
                    Log.i("MyTest", "${response.body()}")
                    // Retrofit gives a null body for non-2xx statuses, so for a 404 observers see
                    // success false with "Not Found" as the message.
                    responseLiveData!!.postValue(CategoryResponse(false, response.message()))
                }
            }

            override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
                // The Throwable is dropped, so observers cannot tell a timeout from a parse error
                // here.
                responseLiveData!!.postValue(CategoryResponse(false, "Network error..."))
            }

        })
        // Callers receive only the read-only view; only the callbacks above write to it.
        return responseLiveData as LiveData<CategoryResponse>
    }

    fun getNotice(): LiveData<NoticeResponse> {
        noticeLiveData = MutableLiveData<NoticeResponse>()
        val call: Call<NoticeResponse>? = apiInterface?.getNotice()
        call?.enqueue(object : Callback<NoticeResponse> {
            // Copies the field when the callback is constructed, so a later getNotice call that
            // replaces the field does not redirect this callback's post.
            private val noticeLiveData = this@CategoryRepository.noticeLiveData
            override fun onResponse(
                call: Call<NoticeResponse>,
                response: Response<NoticeResponse>
            ) {
                if (response.body() != null) {
                    if (response.body()!!.success!!)
                        // On success the whole body, including its first field, is passed on
                        // unchanged.
                        noticeLiveData!!.postValue(response.body())
                    else
                        noticeLiveData!!.postValue(
                            NoticeResponse(
                                null,
                                response.body()!!.success,
                                response.body()!!.message
                            )
                        )
                } else {
                    Log.i("MyTest", "${response.body()}")
                    // The first constructor argument stays null, and the HTTP status text becomes
                    // the message.
                    noticeLiveData!!.postValue(NoticeResponse(null, false, response.message()))
                }
            }

            override fun onFailure(call: Call<NoticeResponse>, t: Throwable) {
                // The exception text is appended directly, e.g. "Network error..." followed by
                // "timeout" becomes "Network error...timeout".
                noticeLiveData!!.postValue(NoticeResponse(null,false,"Network error..."+t.localizedMessage))
            }

        })
        return noticeLiveData as LiveData<NoticeResponse>
    }

}
