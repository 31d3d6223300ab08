/*
 * Handles the reply to a mobile-and-password login. It always hides the loading state and
 * re-enables the sign-in button first. On a true status it shows the message, marks loginDone, may
 * start a dashboard fetch, and passes the response to networkValidation. A false status shows an
 * invalid-credentials message, and a null reply a network-issue message.
 */
package com.elrino.ui.activity

import android.widget.Toast
import androidx.lifecycle.Observer
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.response.LoginResponse
import com.elrino.data.response.userDashboard.UserDashboardResponse
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.ViewUtil
import com.google.android.material.button.MaterialButton

class LoginResultObserver(private val activity: LoginActivity) : Observer<LoginResponse> {
    override fun onChanged(response: LoginResponse?) {
        activity.hideLoading()
        ViewUtil().setButtonEnable(activity, activity.findViewById<MaterialButton>(R.id.singInButton))
        if (response != null) {
            if (response.isStatus) {
                Toast.makeText(activity, response.message, Toast.LENGTH_LONG).show()
                activity.loginDone = true
                val token = response.userDetailsModel?.accessToken
                // The dashboard is requested only for a non-null, non-empty access token, which is
                // sent as a Bearer header.
                if (!token.isNullOrEmpty()) {
                    activity.loginViewModel.getUserDashboardData("Bearer $token")?.observe(activity, object : Observer<UserDashboardResponse> {
                        override fun onChanged(response: UserDashboardResponse) {
                            if (response.success) {
                                // The wallet balance is saved only when present, but the currency
                                // is assigned even when it is null.
                                response.data?.walletBalance?.let {
                                    SharedPrefManager
                                            .getInstance(activity)
                                            .saveWalletBalance(it)
                                }
                                MainApplication.currency = response.data?.currency
                            }
                        }
                    })
                }
                // Called without waiting for the dashboard reply, so the saved balance and
                // currency may not be set yet.
                activity.networkValidation(response)
            } else {
                Toast.makeText(activity, activity.resources.getString(R.string.invalid_mobile_or_password), Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(activity, activity.resources.getString(R.string.network_issue), Toast.LENGTH_LONG).show()
        }
    }
}
