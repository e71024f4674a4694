package com.ss.android.ugc.aweme.network

/**
 * Told by [INetwork.init] when the network stack reaches its two start steps: the security SDK
 * may start ([onSecInit]), then the HTTP stack is up ([onTtNetInit]).
 */
interface NetworkInitListener {
    fun onSecInit(networkParams: NetworkParams)

    fun onTtNetInit(networkParams: NetworkParams)
}
