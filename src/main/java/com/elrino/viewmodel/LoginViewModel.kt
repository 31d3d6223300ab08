/*
 * Handles authentication screens by forwarding login, social login, sign-up, OTP, password-reset
 * and referral requests to a LoginRepo, and dashboard requests to a UserDashboardRepository. Both
 * repositories are assigned in one init coroutine. Each method returns the repository's LiveData,
 * or null while its repository is unset, so callers must check for null before observing.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.repository.LoginRepo
import com.elrino.data.repository.UserDashboardRepository
import com.elrino.data.response.LoginResponse
import com.elrino.data.response.socialLoginReferral.SocialLoginReferralResponse
import com.elrino.data.response.userDashboard.UserDashboardResponse

import kotlinx.coroutines.launch

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Backs every authentication method except the dashboard call.
     */
    private var loginRepo: LoginRepo? = null
    /**
     * Used only by getUserDashboardData.
     */
    private var userDashboardRepository: UserDashboardRepository? = null

    init {
        // loginRepo is assigned before userDashboardRepository within the same block, so neither
        // is used before the block has assigned it.
        viewModelScope.launch {
            loginRepo = LoginRepo(application.applicationContext)
                .getInstance(application.applicationContext)
            userDashboardRepository = UserDashboardRepository(application.applicationContext)
                .getInstance(application.applicationContext)
        }


    }
    /**
     * Returns null, not an empty LiveData, when loginRepo is not yet assigned.
     */
    fun getLoginResponse(mobile: String?, password: String?, device_token_android: String?, device_token_ios: String?, lang: String?):LiveData<LoginResponse>?{
        return loginRepo?.getLoginResponse(mobile, password, device_token_android, device_token_ios, lang)
    }

    /**
     * name, login_type and login_id are non-null here, while the contact and device-token fields
     * may be null and are forwarded as given.
     */
    fun getSocialLoginResponse(name: String, email: String?,mobile: String?,login_type: String, login_id: String, device_token_android: String?, device_token_ios: String?, lang: String?):LiveData<LoginResponse>?{
        return loginRepo?.getSocialLoginResponse(name, email, mobile, login_type, login_id, device_token_android, device_token_ios, lang)
    }

    fun getSignUpResponse(
        firstName: String?,
        lastName: String?,
        email: String?,
        mobile: String?,
        password: String?,
        device_token_android: String?,
        device_token_ios: String?,
        referral_code: String?,
        lang: String?
    ):LiveData<LoginResponse>?{
        // Delegates to the repository's getLoginSignUpResponse, passing referral_code through
        // unchanged.
        return loginRepo?.getLoginSignUpResponse(firstName, lastName, email, mobile, password, device_token_android, device_token_ios, referral_code, lang)
    }

    fun getOtpResponse(mobile: String?):LiveData<LoginResponse>?{
        return loginRepo?.getOtpResponse(mobile)
    }

    /**
     * The otp from the earlier getOtpResponse step is sent along with the new password for the
     * same mobile.
     */
    fun getPasswordResetResponse(mobile: String?, otp:String?, password:String?):LiveData<LoginResponse>?{
        return loginRepo?.getPasswordResetResult(mobile,otp,password)
    }

    /**
     * Both auth and referralCode must be non-null here, unlike the other login calls.
     */
    fun sendSocialLoginReferral(auth: String, referralCode: String):LiveData<SocialLoginReferralResponse>?{
        return loginRepo?.sendSocialLoginReferral(auth,referralCode)
    }
    fun getUserDashboardData(auth: String):LiveData<UserDashboardResponse>?{
        // The only method served by the dashboard repository, so its availability depends on the
        // second assignment in init.
        return userDashboardRepository?.getUserDashboardData(auth)
    }
}
