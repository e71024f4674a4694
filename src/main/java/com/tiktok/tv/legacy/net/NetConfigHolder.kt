package com.tiktok.tv.legacy.net

import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.network.NetworkBuilder

/**
 * The network stack's identity: the app id, the app name as key and the app's SDK version, read
 * from the app context; no process hook (the app runs in one process).
 */
object NetConfigHolder : NetworkBuilder.NetworkConfig {
    override val appId: Int
        get() = AppContextHolder.getAppId()
    override val appKey: String?
        get() = AppContextHolder.getAppName()
    override val sdkVersion: String?
        get() = AppContextHolder.getSdkVersion().toString()
    override val processHook: Any?
        get() = null
}
