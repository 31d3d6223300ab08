/*
 * Gives the profile screen user details, logout and profile updates through a ProfileRepo obtained
 * at construction. Each method forwards to that repository and returns its LiveData, or null while
 * the repository field is still unset.
 */
package com.elrino.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.elrino.data.repository.ProfileRepo
import com.elrino.data.response.LogoutResponse
import com.elrino.data.response.ProfileResponse
import kotlinx.coroutines.launch
import java.io.File

class ProfileViewModel(application: Application) : AndroidViewModel(application) {

    private var profileRepo: ProfileRepo? = null

    init {
        viewModelScope.launch {
            // Assigned inside a coroutine: on the main thread the immediate dispatcher sets it
            // during construction, otherwise calls made before the launch runs get null.
            profileRepo = ProfileRepo(application.applicationContext).getInstance(application.applicationContext)
        }
    }

    fun getUserDetailsResponse(auth: String?): LiveData<ProfileResponse>? {
        return profileRepo?.getUserDetails(auth)
    }

    fun forLogoutResponse(auth: String?): LiveData<LogoutResponse>? {
        return profileRepo?.forLogout(auth)
    }

    fun sendProfileUpdateRequest(auth: String, mobile: String?,
                                 email: String?, image: File?,
                                 otp: String?,
                                 step: String?
    ): LiveData<ProfileResponse>? {

        return profileRepo?.getProfileUpdatedDetails(auth, mobile, email, image, otp, step)

    }


}
