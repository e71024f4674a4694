/*
 * Initializes Otis with a launch-scene factory, the UI sample plugin and a filter that lets every
 * scene record and report. It also gives Otis an executor that hands its work to the AppLog
 * executor.
 */
package com.ss.android.ugc.aweme.tv.perf.tracking

import android.content.Context
import com.bytedance.otis.core.Otis
import com.bytedance.otis.core.OtisConfig
import com.bytedance.otis.core.monitor.scene.LaunchScenes
import com.ss.android.common.applog.AppLogExecutor
import com.ss.android.ugc.aweme.tv.perf.tracking.plugin.UiSampleReporter
import java.util.concurrent.Executor

object OtisSetup {

    @JvmStatic
    fun init(context: Context) {
        Otis.init(
            OtisConfig.Builder(context)
                .addFactories {
                    add("system_launch" to LaunchScenes.Provider.create())
                }
                .addPlugins {
                    add(UiSampleReporter())
                }
                .executor(appLogExecutor)
                .addSceneFilter(AlwaysEnabledFilter())
                .build()
        )
    }

    /**
     * Adapts AppLogExecutor's post method to the Executor interface, so any command Otis submits
     * is queued there.
     */
    private val appLogExecutor = object : Executor {
        override fun execute(command: Runnable) {
            AppLogExecutor.getInstance().post(command)
        }
    }
}
