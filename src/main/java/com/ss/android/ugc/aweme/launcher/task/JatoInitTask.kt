/*
 * Initializes JatoBooster on the main thread, and applies its settings when the Jato experiment
 * flag is on. A null or non-Application context skips both steps.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.app.Application
import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.exp.StartupOptExp

class JatoInitTask : LegoTask {

    override fun type(): TaskType = TaskType.MAIN

    override fun run(context: Context?) {
        if (context !is Application) return
        com.tiktok.tv.legacy.JatoBooster.init(context)
        if (StartupOptExp.isJatoEnabled) {
            startupOptimizations(context)
        }
    }

    private fun startupOptimizations(application: Application) {
        com.tiktok.tv.legacy.JatoBooster.applySettings()
    }
}
