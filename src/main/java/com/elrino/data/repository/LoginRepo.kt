/*
 * Wraps the backend's login, social login, sign-up, forgot-password, password-reset and
 * social-referral endpoints as Retrofit calls whose results arrive as LiveData. Each request
 * method creates a fresh MutableLiveData, enqueues the call asynchronously and returns the
 * LiveData at once. The callback later posts one value, or none if no ApiInterface could be
 * created. HTTP errors, empty bodies and transport failures all become a response object with a
 * false status and a message, so observers only need to check the status flag. The five
 * LoginResponse methods also record their latest LiveData in a shared field.
 */
package com.elrino.data.repository

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elrino.data.response.LoginResponse
import com.elrino.data.response.socialLoginReferral.SocialLoginReferralResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The constructor Context is used only to build the API client in the init block.
 */
class LoginRepo(context: Context) {
    private val TAG = "LoginRepo"
    private var context: Context? = null
    private var apiInterface: ApiInterface? = null
    /**
     * Cache for getInstance. It is a per-object field, not a shared one, so the same LoginRepo
     * comes back only from repeated getInstance calls on the same receiver.
     */
    private var instance: LoginRepo? = null
    /**
     * Shared by getLoginResponse, getSocialLoginResponse, getLoginSignUpResponse, getOtpResponse
     * and getPasswordResetResult. Each call replaces it, while its callbacks post into the local
     * LiveData that the same call returned to its caller.
     */
    private var responseLiveData: MutableLiveData<LoginResponse>? = null
    /**
     * Creates and caches a LoginRepo on the first call. A null context throws NullPointerException
     * only while nothing is cached; later calls ignore the argument.
     */
    fun getInstance(context: Context?): LoginRepo? {
        if (instance == null) {
            if (context == null) {
                throw NullPointerException()
            }
            instance = LoginRepo(context)
        }
        return instance
    }

    /**
     * Sends mobile, password, device tokens and language. Observers get the full server body when
     * its status is true; otherwise they get a LoginResponse carrying only status and message.
     */
    fun getLoginResponse(
        mobile: String?,
        password: String?,
        device_token_android: String?,
        device_token_ios: String?,
        lang: String?
    ): LiveData<LoginResponse>? {
        // Writes the mobile number to logcat under the MyTest tag.
        Log.i("MyTest", "$mobile")
        // The callbacks capture this local rather than the field, so each caller's LiveData
        // receives its own result even after a later call replaces the shared field.
        val responseLiveData = MutableLiveData<LoginResponse>().also { this.responseLiveData = it }
        val listCall =
            apiInterface?.getUserDetails(mobile, password, device_token_android, device_token_ios, lang)
        // When the API client could not be created, nothing is enqueued and the returned LiveData
        // never emits.
        if (listCall != null) {
            listCall.enqueue(object : Callback<LoginResponse?> {
                override fun onResponse(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
                    // Retrofit leaves the body null for non-2xx responses and for empty bodies,
                    // and both cases fall to the else branch.
                    if (response.body() != null) {
                        // A false status is reposted as a new LoginResponse holding only status
                        // and message, so any other fields the server sent are dropped.
                        if (response.body()!!.isStatus) {
                            (responseLiveData ?: throw NullPointerException()).postValue(response.body())
                        } else {
                            (responseLiveData ?: throw NullPointerException()).postValue(
                                LoginResponse(
                                    response.body()!!.isStatus,
                                    response.body()!!.message
                                )
                            )
                        }
                    } else {
                        Log.i("MyTest", "" + response.body())
                        (responseLiveData ?: throw NullPointerException()).postValue(
                            LoginResponse(
                                false,
                                response.message()
                            )
                        )
                    }
                }

                // Only this method uses the throwable's string form as the message, which is
                // typically its class name followed by its message.
                override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                    (responseLiveData ?: throw NullPointerException()).postValue(
                        LoginResponse(
                            false,
                            "$t"
                        )
                    )
                }
            })
        }
        // Returned before the request completes; observers see the value once a callback posts it.
        return responseLiveData
    }

    /**
     * Follows the same flow as getLoginResponse, with the provider's login_type and login_id in
     * place of a password; name, login_type and login_id must be non-null.
     */
    fun getSocialLoginResponse(
        name: String,
        email: String?,
        mobile: String?,
        login_type: String,
        login_id: String,
        device_token_android: String?,
        device_token_ios: String?,
        lang: String?
    ): LiveData<LoginResponse>? {
        val responseLiveData = MutableLiveData<LoginResponse>().also { this.responseLiveData = it }
        val listCall = apiInterface?.getSocialUserDetails(
            name,
            email,
            mobile,
            login_type,
            login_id,
            device_token_android,
            device_token_ios,
            lang
        )
        if (listCall != null) {
            listCall.enqueue(object : Callback<LoginResponse?> {
                override fun onResponse(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
                    if (response.body() != null) {
                        if (response.body()!!.isStatus) {
                            (responseLiveData ?: throw NullPointerException()).postValue(response.body())
                        } else {
                            (responseLiveData ?: throw NullPointerException()).postValue(
                                LoginResponse(
                                    response.body()!!.isStatus,
                                    response.body()!!.message
                                )
                            )
                        }
                    } else {
                        Log.i("MyTest", "" + response.body())
                        (responseLiveData ?: throw NullPointerException()).postValue(
                            LoginResponse(
                                false,
                                response.message()
                            )
                        )
                    }
                }

                // Every transport failure becomes the fixed text "Network error...", and the
                // throwable is not kept.
                override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                    (responseLiveData ?: throw NullPointerException()).postValue(
                        LoginResponse(
                            false,
                            "Network error..."
                        )
                    )
                }
            })
        }
        return responseLiveData
    }

    /**
     * Registers an account with an optional referral code. A missing body yields "Network Issue...
     * " plus the HTTP reason; for example, a 500 with reason Internal Server Error posts (false,
     * "Network Issue... Internal Server Error").
     */
    fun getLoginSignUpResponse(
        firstName: String?,
        lastname: String?,
        email: String?,
        mobile: String?,
        password: String?,
        device_token_android: String?,
        device_token_ios: String?,
        referral_code: String?,
        lang: String?
    ): LiveData<LoginResponse>? {
        Log.i("MyTest", "$mobile")
        val responseLiveData = MutableLiveData<LoginResponse>().also { this.responseLiveData = it }
        val listCall = apiInterface?.doSignUp(
            firstName,
            lastname,
            email,
            mobile,
            password,
            device_token_android,
            device_token_ios,
            referral_code,
            lang
        )
        // The ?. call takes the place of the explicit null check used above; with a null
        // apiInterface the LiveData again never gets a value.
        listCall?.enqueue(object : Callback<LoginResponse?> {
            override fun onResponse(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
                if (response.body() != null) {
                    if (response.body()!!.isStatus) {
                        (responseLiveData ?: throw NullPointerException()).postValue(response.body())
                    } else {
                        (responseLiveData ?: throw NullPointerException()).postValue(
                            LoginResponse(
                                response.body()!!.isStatus,
                                response.body()!!.message
                            )
                        )
                    }
                } else {
                    (responseLiveData ?: throw NullPointerException()).postValue(
                        LoginResponse(
                            false,
                            "Network Issue... " + response.message()
                        )
                    )
                }
            }

            // Same fixed failure text as the social login, with the throwable discarded.
            override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                (responseLiveData ?: throw NullPointerException()).postValue(
                    LoginResponse(
                        false,
                        "Network error..."
                    )
                )
            }
        })
        return responseLiveData
    }

    /**
     * Calls the forgotPassword endpoint with only the mobile number and maps results the same way
     * as getLoginSignUpResponse.
     */
    fun getOtpResponse(
        mobile: String?
    ): LiveData<LoginResponse>? {
        val responseLiveData = MutableLiveData<LoginResponse>().also { this.responseLiveData = it }
        val listCall = apiInterface?.forgotPassword(mobile)
        listCall?.enqueue(object : Callback<LoginResponse?> {
            override fun onResponse(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
                if (response.body() != null) {
                    if (response.body()!!.isStatus) {
                        (responseLiveData ?: throw NullPointerException()).postValue(response.body())
                    } else {
                        (responseLiveData ?: throw NullPointerException()).postValue(
                            LoginResponse(
                                response.body()!!.isStatus,
                                response.body()!!.message
                            )
                        )
                    }
                } else {
                    (responseLiveData ?: throw NullPointerException()).postValue(
                        LoginResponse(
                            false,
                            "Network Issue... " + response.message()
                        )
                    )
                }
            }

            override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                (responseLiveData ?: throw NullPointerException()).postValue(
                    LoginResponse(
                        false,
                        "Network error..."
                    )
                )
            }
        })
        return responseLiveData
    }

    /**
     * Sends mobile, OTP and new password to resetPassword, mapping the result exactly as
     * getLoginSignUpResponse does.
     */
    fun getPasswordResetResult(
        mobile: String?,
        otp: String?,
        password: String?
    ): LiveData<LoginResponse>? {
        val responseLiveData = MutableLiveData<LoginResponse>().also { this.responseLiveData = it }
        val listCall = apiInterface?.resetPassword(mobile, otp, password)
        listCall?.enqueue(object : Callback<LoginResponse?> {
            override fun onResponse(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
                // Logs the body, or null, under this class's tag on every response before
                // branching.
                Log.i(TAG, "FailResponse " + response.body())
                if (response.body() != null) {
                    if (response.body()!!.isStatus) {
                        (responseLiveData ?: throw NullPointerException()).postValue(response.body())
                    } else {
                        (responseLiveData ?: throw NullPointerException()).postValue(
                            LoginResponse(
                                response.body()!!.isStatus,
                                response.body()!!.message
                            )
                        )
                    }
                } else {
                    (responseLiveData ?: throw NullPointerException()).postValue(
                        LoginResponse(
                            false,
                            "Network Issue... " + response.message()
                        )
                    )
                }
            }

            override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                (responseLiveData ?: throw NullPointerException()).postValue(
                    LoginResponse(
                        false,
                        "Network error..."
                    )
                )
            }
        })
        return responseLiveData

    }

    /**
     * Does not touch the shared field. It returns a non-null LiveData of a different type and
     * branches on the body's success flag instead of isStatus.
     */
    fun sendSocialLoginReferral(auth:String, referralCode:String): LiveData<SocialLoginReferralResponse> {
        val responseLiveData = MutableLiveData<SocialLoginReferralResponse>()
        val call = apiInterface?.sendSocialLoginReferral(auth, referralCode)
        call?.enqueue(object: Callback<SocialLoginReferralResponse?>{
            override fun onFailure(
                call: Call<SocialLoginReferralResponse?>,
                t: Throwable
            ) {
                // Prints the stack trace, then posts the throwable's message, which may be null.
                t.printStackTrace()
                responseLiveData.postValue(SocialLoginReferralResponse(false, t.message))
            }

            override fun onResponse(
                call: Call<SocialLoginReferralResponse?>,
                response: Response<SocialLoginReferralResponse?>
            ) {
                val response1 = response.body()
                // A null body becomes (false, HTTP reason phrase); a false success flag keeps only
                // the server's message.
                if (response1 != null){
                    if (response1.success){
                        responseLiveData.postValue(response1)
                    }else responseLiveData.postValue(SocialLoginReferralResponse(false,response1.message))
                }else responseLiveData.postValue(SocialLoginReferralResponse(false,response.message()))
            }
        })

        return responseLiveData
    }

    /**
     * Sits after the property declarations, so it runs after apiInterface has been initialised to
     * null and its result is kept. Moving it above that declaration would let the null initializer
     * overwrite the created interface. If getApiClient returns null, apiInterface stays null and
     * every request method skips its call.
     */
    init {
        val apiClient = ApiClient().getApiClient(context)
        apiInterface = apiClient?.create(ApiInterface::class.java)
    }
}
