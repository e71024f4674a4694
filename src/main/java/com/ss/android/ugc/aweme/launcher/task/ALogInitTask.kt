/*
 * Sets up ALog for Application contexts only, and only when local testing or the feedback
 * experiment is on. Logs are compressed and encrypted in a directory capped at 20 MiB. Debug
 * output follows the local-test flag. When crash collection is enabled, Npth is given the log
 * directory and a flush action, so crash reports can include logs.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.app.Application
import android.content.Context
import com.bytedance.crash.Npth
import com.bytedance.crash.hotfile.HotFileFinder
import com.ss.android.agilelogger.ALog
import com.ss.android.agilelogger.config.ALogConfigBuilder
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.exp.AlogFeedbackExp
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings
import com.ss.android.ugc.aweme.tv.utils.ALogConfigs

class ALogInitTask : LegoTask {
    override fun type(): TaskType {
        return TaskType.MAIN
    }

    override fun run(context: Context) {
        // Non-Application contexts return silently without any logging setup.
        if (context !is Application) return

        if (!DebugSettings.isLocalTest() && !AlogFeedbackExp.isEnabled()) return

        ALog.setDebug(DebugSettings.isLocalTest())
        // 20 * 1024 * 1024 = 20,971,520 bytes.
        val config = ALogConfigBuilder(context)
            .setMaxDirSize(20 * 1024 * 1024)
            .setCompress(true)
            .setEncrypt(true)
            .build()
        ALog.init(config)

        if (ALogConfigs.isCrashEnabled()) {
            // init ALog collector for crash
            initNpthALogCollector()
        }
    }


    /**
     * Lets Npth collect the ALog files, flushing ALog first, when a crash is reported.
     */
    private fun initNpthALogCollector() {
        // Reads ALog.config, so it must run after ALog.init.
        Npth.enableALogCollector(
            ALog.config.getLogDirPath(),
            { ALog.flush() },
            HotFileFinder()
        )
    }
}
