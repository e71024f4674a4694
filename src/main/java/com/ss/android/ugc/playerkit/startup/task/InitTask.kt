/*
 * Wraps a named startup action. The name decides which experiment flag isEnabled reads, and the
 * wrapped runnable runs the action and then logs the name to SimRadar. Instances come only from
 * the companion's create.
 */
package com.ss.android.ugc.playerkit.startup.task

import com.ss.android.ugc.playerkit.exp.PlayerExperiments
import com.ss.android.ugc.playerkit.radar.SimRadar

class InitTask private constructor(
    private val name: String,
    private val action: Runnable
) {

    /**
     * Unknown names return false, TASK_POWER_MONITOR_REGISTER is always enabled, and
     * TASK_INIT_CACHE_DIR shares the flag of TASK_MDL_START.
     */
    fun isEnabled(): Boolean {
        return when (name) {
            "TASK_PRELOAD_MANAGER_SERVICE_INIT" -> PlayerExperiments.deferPreloadManagerServiceInit()
            "TASK_VIDEO_PLUGIN_INIT" -> PlayerExperiments.deferVideoPluginInit()
            "TASK_BMF_PLUGIN_INIT" -> PlayerExperiments.deferBmfPluginInit()
            "TASK_PRELOAD_MANAGER_SERVICE_IMPL_INIT" -> PlayerExperiments.deferPreloadManagerServiceImplInit()
            "TASK_MDL_START" -> PlayerExperiments.deferMdlStart()
            "TASK_FEED_PRERENDER_ENABLE" -> PlayerExperiments.deferFeedPrerender()
            "TASK_BRIGHTNESS_MONITOR_INIT" -> PlayerExperiments.deferBrightnessMonitorInit()
            "TASK_INIT_CACHE_DIR" -> PlayerExperiments.deferMdlStart()
            "TASK_POWER_MONITOR_REGISTER" -> true
            else -> false
        }
    }

    /**
     * Each call builds a new Runnable around the same action.
     */
    fun toRunnable(): Runnable {
        return Runnable {
            action.run()
            // Logging follows the action, so if the action throws, nothing is logged.
            logExecuted()
        }
    }

    private fun logExecuted() {
        SimRadar.keyScan("CBOF", "[$name] executed")
    }

    companion object CbofTaskFactory {
        fun create(name: String, action: Runnable): InitTask {
            return InitTask(name, action)
        }
    }
}
