/*
 * Watches system connectivity only while something observes it. The callback is registered when
 * the first observer becomes active and removed when the last one leaves.
 */
package com.elrino.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

/** Connectivity as LiveData: the current state when first observed, then each change. */
class NetworkStatus(private val context: Context) : LiveData<Boolean>()
{
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback()
    {
        override fun onAvailable(network: Network) = postValue(true)

        // Losing one network need not mean being offline, so the overall state is read again
        // rather than posting false.
        override fun onLost(network: Network) = postValue(NetworkUtils.isNetworkConnected(context))
    }

    override fun onActive()
    {
        value = NetworkUtils.isNetworkConnected(context)
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
    }

    override fun onInactive() = connectivityManager.unregisterNetworkCallback(callback)
}
