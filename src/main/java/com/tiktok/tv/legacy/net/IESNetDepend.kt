package com.tiktok.tv.legacy.net

import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.common.applog.AppLog

/**
 * What the network stack asks of the app for its common request parameters: the app id, the
 * channel, the version and the device and install ids (empty until the device is registered).
 */
class IESNetDepend {
    fun getAppId(): Int = AppContextHolder.getAppId()

    fun getChannel(): String? = AppContextHolder.getChannel()

    fun getVersionCode(): Int = AppContextHolder.getVersionCode()

    fun getDeviceId(): String = AppLog.getServerDeviceId() ?: ""

    fun getInstallId(): String = AppLog.getInstallId() ?: ""
}
