/*
 * Singleton handler that tracks boot timing and foreground state. Its first use queues message
 * 1205, which reports a boot timeout after 15 s. BootState later queues 1207 and 1208, which
 * become the delayed cold-boot-end stages. register() adds a tracker that pauses
 * TASK_APP_BACKGROUND while any activity is started and resumes it once none is.
 */
package com.ss.android.ugc.aweme.lego.boot

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Message
import com.ss.android.ugc.aweme.lego.LegoKey
import com.ss.android.ugc.aweme.lego.LegoManager

/**
 * 启动监控：监听简单的定时计数器和ActivityLifecycleCallback
 */
object BootMonitor : DelayedHandler() {

    private var background = false

    init {
        // The 15000 ms countdown starts at the first access of this object, not at process start.
        scheduleDelayed(1205, 15000L)
    }

    @JvmStatic
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(ForegroundTracker())
    }

    @JvmStatic
    fun setBackground(background: Boolean) {
        this.background = background
    }

    override fun handleMessage(msg: Message) {
        when (msg?.what) {
            1205 -> LegoManager.onBootTimeout()
            1207 -> LegoManager.stageListener?.onStage(ColdBootStage.COLD_BOOT_END_SHORT)
            1208 -> LegoManager.stageListener?.onStage(ColdBootStage.COLD_BOOT_END_LONG)
        }
    }

    private class ForegroundTracker : Application.ActivityLifecycleCallbacks {

        private var activeCount = 0

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            // Only the 0-to-1 and 1-to-0 transitions act. When the next activity starts before the
            // previous one stops, the count never reaches zero and nothing toggles.
            activeCount++
            if (activeCount == 1) {
                setBackground(false)
                LegoManager.pauseTask(LegoKey.TASK_APP_BACKGROUND)
            }
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            activeCount--
            if (activeCount == 0) {
                setBackground(true)
                LegoManager.resumeTask(LegoKey.TASK_APP_BACKGROUND)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }
}
