package com.tiktok.tv.legacy.task

import android.app.Application
import android.content.Context
import com.bytedance.common.utility.UtilityConfig
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.ies.ugc.statisticlogger.config.AppConfigBase
import com.bytedance.ies.ugc.statisticlogger.config.AppLogInitializer
import com.bytedance.ies.ugc.statisticlogger.config.StatisticConfig
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Starts the event logger (AppLogInitializer, analytics part).
 * Its BACKGROUND place in the launch order is kept; the work itself is done by the part named above.
 */
class StatisticLoggerInitTask : LegoTask {

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
        val app = context?.applicationContext as? Application ?: AppContextHolder.getApplication() ?: return
        // Every event the app logs through ExecutorProvider (EventLogger and the feature
        // reporters) is handed to the analytics SDK from now on.
        ExecutorProvider.addEventListener(appLogForwarder)
        AppLogInitializer.initialize(object : AppConfigBase(app) {
            override val provider = object : ConfigProvider {
                override fun config(): UtilityConfig = UtilityConfig()
            }
        }, object : StatisticConfig {})
    }

    private companion object {
        val appLogForwarder = ExecutorProvider.EventListener { event, params ->
            AppLogNewUtils.onEventV3(event, params)
        }
    }
}
