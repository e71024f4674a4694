/*
 * Background Lego task that builds an SdkConfig from AppContextHolder and AppLog values, then
 * initializes SdkManager with it for the current process.
 */
package com.bytedance.ies.ugc.statisticlogger.config

import android.app.Application
import android.content.Context
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.common.applog.AppLog
import com.ss.android.common.util.ProcessUtils
import com.ss.android.sdk.SdkConfig
import com.ss.android.sdk.SdkManager
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

class LazyLoadLegoTask(
    val application: Application
) : LegoTask {
    override fun type(): TaskType {
        return TaskType.BACKGROUND
    }

    override fun run(context: Context) {
        // Values are read when the task runs, not when it is built, so the server device id is
        // whatever AppLog holds at that moment.
        val config = SdkConfig.Builder()
            .setSdkInfo(AppContextHolder.getSdkName(), AppContextHolder.getSdkVersion())
            .setHostUrl(AppContextHolder.getHostUrl())
            .setEnv(SdkConfig.Env.RELEASE)
            .setServerDeviceId(AppLog.getServerDeviceId())
            .setDeviceId(AppContextHolder.getDeviceId())
            .setAid(AppContextHolder.getSdkAidLong().toInt())
            .setVersionCode(AppContextHolder.getVersionCode())
            .build()
        // Passes the constructor's application together with the process name taken from the run
        // context.
        SdkManager.getInstance().init(application, config, ProcessUtils.getProcessName(context))
    }
}
