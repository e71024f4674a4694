/*
 * Singleton AppContext that forwards each query to AppContextHolder. It narrows the Long version
 * code, aid and sdk aid to Int with toInt(), which keeps only the low 32 bits.
 */
package com.bytedance.ies.ugc.statisticlogger.config

import android.content.Context
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.common.AppContext

object AppContextProvider : AppContext {

    // When set, getOptionalDeviceId exposes the device id
    @JvmStatic
    var enabled: Boolean = false

    override fun getAppName() = AppContextHolder.getAppName()

    override fun getVersionCode() = AppContextHolder.getVersionCode()

    override fun getContext(): Context = AppContextHolder.getContext()

    override fun getUpdateVersionCode() = AppContextHolder.getVersionCodeLong().toInt()

    /**
     * Returns null until AppLogInitializer.initialize sets enabled to true.
     */
    override fun getOptionalDeviceId(): String? = if (enabled) getDeviceId() else null

    override fun getAid() = AppContextHolder.getAidLong().toInt()

    override fun getDeviceId(): String = AppContextHolder.getDeviceId()

    override fun getChannel(): String = AppContextHolder.getChannel()

    override fun getSdkAid(): Int = AppContextHolder.getSdkAidLong().toInt()
}
