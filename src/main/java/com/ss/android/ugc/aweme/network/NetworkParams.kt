package com.ss.android.ugc.aweme.network

import java.util.concurrent.atomic.AtomicLong

/**
 * What network init hands to its listeners: the app id and key, the SDK version, the process hook
 * for non-main processes and the delay (ms) before the network engine starts.
 */
class NetworkParams(
    val appId: Int = 0,
    val appKey: String? = null,
    val sdkVersion: String? = null,
    val processHook: Any? = null
) {
    val delayTime: AtomicLong = AtomicLong(0)
}
