package com.ss.android.ugc.aweme.tv.task.playerconfig

import android.content.Context
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.common.applog.AppLog
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.playerkit.simapicommon.IAppConfig

/**
 * The app's identity as the player layer reports it with its events: app id, name, version,
 * device id and channel from the app context and the analytics SDK, the API host.
 */
class AppConfig : IAppConfig {
    override fun getAppId(): Int = AppContextHolder.getAppId()

    override fun getAppName(): String = AppContextHolder.getAppName() ?: ""

    override fun getVersionName(): String = AppContextHolder.getVersionName() ?: ""

    override fun getDeviceId(): String? = AppLog.getServerDeviceId()

    override fun isDebug(): Boolean = AppContextHolder.isDebug()

    override fun getHosts(): List<String> = listOf(ApiConfig.API_HOST)

    override fun getChannel(): String = AppContextHolder.getChannel() ?: ""

    override fun getProcessName(context: Context?): String? =
        (context ?: AppContextHolder.getContext())?.applicationInfo?.processName
}
