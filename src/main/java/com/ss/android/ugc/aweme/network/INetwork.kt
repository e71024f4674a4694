package com.ss.android.ugc.aweme.network

/**
 * The app's network stack: [init] starts it with the parameters a [NetworkBuilder] made;
 * [waitTTNetInit] blocks until that start has finished (the HTTP client waits on it).
 */
interface INetwork {
    fun init(networkParams: NetworkParams, listener: NetworkInitListener)

    fun waitTTNetInit()
}
