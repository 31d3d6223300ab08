package com.elrino.genericclasses.internetChecker

interface InternetConnectionStatusListener {
    /**
     * Called when the internet connection state changes.
     * @param isConnected
     */
    fun onConnectionChanged(isConnected: Boolean)

    /**
     * Kept separate from onConnectionChanged so implementers can react to each state alone.
     */
    fun onIsConnected()
    fun onIsNotConnected()
}
