/*
 * Wraps Retrofit calls that fetch the user's profile, log out and update profile data, and turns
 * each asynchronous reply into a LiveData value the caller can observe. Each public method builds
 * a fresh MutableLiveData, enqueues one call on the ApiInterface built in the constructor, and
 * returns that LiveData at once, before any reply exists. The callback then posts one result: the
 * server body when its status flag is true, a copy holding only its status and message when false,
 * or a failure object with a short text when the body is missing or the request fails. The profile
 * update chooses among three endpoints from the step and mobile arguments and sends its fields as
 * multipart form parts.
 */
package com.elrino.data.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elrino.data.response.LogoutResponse
import com.elrino.data.response.ProfileResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The Context passed here is used only to build the API client in the init block.
 */
class ProfileRepo(context: Context) {
    /**
     * Tag for the Log.d calls in the update flow; the step "1" email-only failure callback also
     * logs the error text under the separate tag "Error".
     */
    private val TAG = "ProfileRepo"
    /**
     * If ApiClient returns no client, this stays null, every method gets a null Call, nothing is
     * enqueued, and the returned LiveData never receives a value.
     */
    private var apiInterface: ApiInterface? = null
    /**
     * Cache read and filled by getInstance; it lives on this object, so each ProfileRepo keeps its
     * own.
     */
    private var instance: ProfileRepo? = null
    /**
     * Points at the LiveData made by the latest getUserDetails or getProfileUpdatedDetails call
     * and is overwritten each time.
     */
    private var responseLiveData: MutableLiveData<ProfileResponse>? = null
    private var logoutResponse: MutableLiveData<LogoutResponse>? = null
    private var context: Context? = null

    /**
     * The first call with a non-null context builds a new ProfileRepo, which runs its own init
     * block, and stores it; later calls return the stored one and ignore their argument. A null
     * context on the first call throws NullPointerException.
     */
    fun getInstance(context: Context?): ProfileRepo {
        if (instance == null) {
            if (context != null) {
                instance = ProfileRepo(context)
            } else {
                throw NullPointerException()
            }
        }
        return instance!!
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * below the apiInterface declaration or its null initializer would overwrite the client.
     */
    init {
        apiInterface = ApiClient().getApiClient(context)?.create(ApiInterface::class.java)
    }

    /**
     * Retrofit leaves body() null for non-2xx replies, so those land in the "Network Issue"
     * branch. For example, a 404 whose reason phrase is "Not Found" posts ProfileResponse(false,
     * "Network Issue... Not Found").
     */
    fun getUserDetails(auth: String?): LiveData<ProfileResponse> {
        val responseLiveData = MutableLiveData<ProfileResponse>()
        this.responseLiveData = responseLiveData

        var userDetails: Call<ProfileResponse>? = apiInterface?.getUserDetails(auth)

        userDetails?.enqueue(object : Callback<ProfileResponse?> {
            override fun onResponse(call: Call<ProfileResponse?>, response: Response<ProfileResponse?>) {
                if (response?.body() != null) {
                    if (response?.body()!!?.isStatus == true) {
                        responseLiveData!!.postValue(response?.body())
                    } else {
                        // The rebuilt object carries only the status and message from the body, so
                        // no other data from a refused request reaches observers.
                        responseLiveData!!.postValue(
                            ProfileResponse(response?.body()!!.isStatus, response?.body()!!.message)
                        )

                    }
                } else {
                    responseLiveData!!.postValue(ProfileResponse(false, "Network Issue... " + response?.message()))
                }
            }

            // Retrofit calls this when the request cannot complete or the reply cannot be
            // converted; the throwable is dropped and only the fixed text is posted.
            override fun onFailure(call: Call<ProfileResponse?>, t: Throwable) {
                responseLiveData!!.postValue(ProfileResponse(false, "Network error..."))
            }
        })

        return responseLiveData!!
    }

    /**
     * Follows the same body and status checks as getUserDetails, but its failure texts differ: the
     * bare HTTP reason phrase, or the throwable's own text.
     */
    fun forLogout(auth: String?): LiveData<LogoutResponse> {
        logoutResponse = MutableLiveData<LogoutResponse>()
        // The callback captures this local, so a later forLogout call that replaces the field
        // cannot redirect this call's result.
        val logoutResponse = this.logoutResponse

        var call: Call<LogoutResponse>? = apiInterface?.userLogout(auth)

        call?.enqueue(object : Callback<LogoutResponse?> {
            override fun onResponse(call: Call<LogoutResponse?>, response: Response<LogoutResponse?>) {
                if (response?.body() != null) {
                    if (response?.body()!!?.isStatus == true) {
                        logoutResponse!!.postValue(response?.body())
                    } else {
                        logoutResponse!!.postValue(
                            LogoutResponse(response?.body()!!.isStatus, response?.body()!!.message)
                        )

                    }
                } else {
                    // Unlike getUserDetails, no "Network Issue" prefix is added; under HTTP/2 the
                    // reason phrase can be empty, giving an empty message.
                    logoutResponse!!.postValue(LogoutResponse(false, response?.message()))
                }
            }

            override fun onFailure(call: Call<LogoutResponse?>, t: Throwable) {
                // String concatenation uses the throwable's toString, which is the class name
                // followed by its message, for example "java.net.SocketTimeoutException: timeout".
                logoutResponse!!.postValue(LogoutResponse(false, "" + t))
            }
        })

        return logoutResponse!!
    }

    // Step "1" without a mobile number updates email/photo; with a mobile number it requests an OTP.
    // Step "2" submits the OTP together with the profile data.
    fun getProfileUpdatedDetails(
        auth: String?, mobile: String?, email: String?, image: File?, otp: String?, step: String?
    ): LiveData<ProfileResponse> {

        // This replaces the shared field on every call. Each callback writes to the LiveData
        // made by its own call.
        val responseLiveData = MutableLiveData<ProfileResponse>()
        this.responseLiveData = responseLiveData
        // Both stay null unless a branch below assigns them; fileToUpload stays null whenever
        // image is null and is then passed to the API as a null photo part.
        var call: Call<ProfileResponse>? = null
        var fileToUpload: MultipartBody.Part? = null
        // Only the exact strings "1" and "2" start a request; any other step, including null,
        // falls through to the return, and that LiveData never gets a value.
        if (step == "1") {
            if (mobile == null) {
                Log.d(TAG, "ProfileRepo{} : getProfileUpdatedDetails() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: only step 1")
                var RequestBody = image?.asRequestBody("image/*".toMediaTypeOrNull())

                if (RequestBody != null) {
                    fileToUpload = MultipartBody.Part.createFormData("photo", image?.getName(), RequestBody)
                }
                // These locals shadow the parameters; Kotlin's toString on a null String gives the
                // text "null", so a null email is sent as the four letters "null".
                var email = email.toString().toRequestBody(MultipartBody.FORM)
                var step = step.toString().toRequestBody(MultipartBody.FORM)

                // This endpoint receives no mobile number, only email, the optional photo and
                // step.
                call = apiInterface?.updateProfileData(auth, email, fileToUpload, step)

                if (call != null) {
                    call.enqueue(object : Callback<ProfileResponse?> {
                        override fun onResponse(
                            call: Call<ProfileResponse?>,
                            response: Response<ProfileResponse?>
                        ) {
                            Log.d(TAG, "ProfileRepo{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Called")
                            // Only 2xx replies are handled in this branch. Other codes are logged
                            // and posted as a failure.
                            if (response.isSuccessful){
                                Log.d(TAG, "ProfileRepo{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Success")
                                if (response?.body() != null){
                                    if (response?.body()!!.isStatus) {
                                        Log.d(TAG, "ProfileRepo{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Success : ${response?.body()!!.isStatus}")
                                        responseLiveData!!.postValue(response?.body())
                                    } else {
                                        Log.d(TAG, "ProfileRepo{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Success : ${response?.body()!!.isStatus}")
                                        responseLiveData!!.postValue(
                                            ProfileResponse(
                                                response?.body()!!.isStatus,
                                                response?.body()!!.message
                                            )
                                        )
                                    }
                                } else {
                                    responseLiveData!!.postValue(ProfileResponse(false, "Network Issue... " + response?.message()))
                                }
                            } else {
                                Log.d(TAG, "ProfileRepo{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Not Success")
                                responseLiveData!!.postValue(ProfileResponse(false, "Network Issue... " + response?.message()))
                            }
                        }
                        override fun onFailure(call: Call<ProfileResponse?>, t: Throwable) {
                            Log.d(TAG, "ProfileRepo{} : onFailure() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Called")
                            // The throwable's message can be null, and then the text "null" is
                            // logged.
                            var error = t?.message
                            Log.d("Error", "${error}")
                            responseLiveData!!.postValue(ProfileResponse(false, "Network error..."))
                        }
                    })
                }
            } else {
                Log.d(TAG, "ProfileRepo{} : getProfileUpdatedDetails() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: mobile & step 1")
                var RequestBody = image?.asRequestBody("image/*".toMediaTypeOrNull())
                if (RequestBody != null) {
                    fileToUpload = MultipartBody.Part.createFormData("photo", image?.getName(), RequestBody)
                }

                // In this branch mobile is known to be non-null, so its real text is sent, while a
                // null email or step still becomes "null".
                var mobile = mobile.toString().toRequestBody(MultipartBody.FORM)
                var email = email.toString().toRequestBody(MultipartBody.FORM)
                var step = step.toString().toRequestBody(MultipartBody.FORM)

                // This request carries mobile, email, the optional photo and step; going by the
                // comment on this method, the server answers it by sending an OTP.
                call = apiInterface?.generateOtp(auth, mobile, email, fileToUpload, step)

                if (call != null) {
                    call.enqueue(object : Callback<ProfileResponse?> {
                        override fun onResponse(
                            call: Call<ProfileResponse?>,
                            response: Response<ProfileResponse?>
                        ) {
                            Log.d(TAG, "ProfileRepo{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Called")
                            // As in step "1" without mobile, non-2xx replies are posted as a
                            // failure.
                            if (response.isSuccessful){
                                Log.d(TAG, "ProfileRepo{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Success")
                                if (response?.body() != null){
                                    if (response?.body()!!.isStatus) {
                                        Log.d(TAG, "ProfileRepo{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Success : ${response?.body()!!.isStatus}")
                                        responseLiveData!!.postValue(response?.body())
                                    } else {
                                        Log.d(TAG, "ProfileRepo{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Success : ${response?.body()!!.isStatus}")
                                        responseLiveData!!.postValue(
                                            ProfileResponse(
                                                response?.body()!!.isStatus,
                                                response?.body()!!.message
                                            )
                                        )
                                    }
                                } else {
                                    responseLiveData!!.postValue(ProfileResponse(false, "Network Issue... " + response?.message()))
                                }
                            } else {
                                responseLiveData!!.postValue(ProfileResponse(false, "Network Issue... " + response?.message()))
                            }

                        }
                        override fun onFailure(call: Call<ProfileResponse?>, t: Throwable) {
                            Log.d(TAG, "ProfileRepo{} : onFailure() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Called")
                            responseLiveData!!.postValue(ProfileResponse(false, "Network error..."))
                        }
                    })
                }
            }
        } else if (step == "2") {
            // Step "2" does not check mobile; a null mobile or otp is sent as the text "null",
            // like the other fields.
            Log.d(TAG, "ProfileRepo{} : getProfileUpdatedDetails() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: mobile & otp & step 2")
            var RequestBody = image?.asRequestBody("image/*".toMediaTypeOrNull())
            if (RequestBody != null) {
                fileToUpload = MultipartBody.Part.createFormData("photo", image?.getName(), RequestBody)
            }

            var mobile = mobile.toString().toRequestBody(MultipartBody.FORM)
            var email = email.toString().toRequestBody(MultipartBody.FORM)
            var otp = otp.toString().toRequestBody(MultipartBody.FORM)
            var step = step.toString().toRequestBody(MultipartBody.FORM)

            // This is the only endpoint that receives the otp part, next to mobile, email, the
            // optional photo and step.
            call = apiInterface?.updateProfileDataWithStep(auth, mobile, email, fileToUpload, otp, step)

            if (call != null) {
                call.enqueue(object : Callback<ProfileResponse?> {
                    override fun onResponse(
                        call: Call<ProfileResponse?>,
                        response: Response<ProfileResponse?>
                    ) {
                        Log.d(TAG, "ProfileRepo{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Called")
                        if (response.isSuccessful){
                            Log.d(TAG, "ProfileRepo{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Success")
                            if (response?.body() != null){
                                if (response?.body()!!.isStatus) {
                                    Log.d(TAG, "ProfileRepo{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Success : ${response?.body()!!.isStatus}")
                                    responseLiveData!!.postValue(response?.body())
                                } else {
                                    Log.d(TAG, "ProfileRepo{} : onResponse() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Response Success : ${response?.body()!!.isStatus}")
                                    responseLiveData!!.postValue(
                                        ProfileResponse(
                                            response?.body()!!.isStatus,
                                            response?.body()!!.message
                                        )
                                    )
                                }
                            } else {
                                responseLiveData!!.postValue(ProfileResponse(false, "Network Issue... " + response?.message()))
                            }
                        } else {
                            responseLiveData!!.postValue(ProfileResponse(false, "Network Issue... " + response?.message()))
                        }
                    }
                    override fun onFailure(call: Call<ProfileResponse?>, t: Throwable) {
                        Log.d(TAG, "ProfileRepo{} : onFailure() >> [line ${Thread.currentThread().stackTrace[2].lineNumber}] :: Called")
                        responseLiveData!!.postValue(ProfileResponse(false, "Network error..."))
                    }
                })
            }
        }
        // Returns this call's local LiveData, which stays empty until the enqueued callback posts
        // into it.
        return responseLiveData!!
    }
}
