/*
 * Reports whether the active network is connected; with no active network the null falls through
 * to false.
 */
package com.elrino.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils
{
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
