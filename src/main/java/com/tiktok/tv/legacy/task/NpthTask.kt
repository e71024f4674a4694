package com.tiktok.tv.legacy.task

import android.content.Context
import com.bytedance.crash.Npth
import com.bytedance.crash.config.CrashConfig
import com.bytedance.platform.godzilla.b.UncaughtExceptionPlugin
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.tiktok.tv.legacy.task.fix.SecurityBroadcastCrashConsumer
import com.tiktok.tv.legacy.task.fix.SurfaceHolderCrashConsumer
import com.tiktok.tv.legacy.task.fix.TclBeyondTVBlockReporterConsumer
import com.tiktok.tv.legacy.task.fix.TclBeyondTVByteCastCrashConsumer

/**
 * Starts crash monitoring early in onCreate: Npth (Java crash handler, looper monitor, ANR watch),
 * then the crash consumers in front of it, so the known device crashes they match are swallowed
 * and every other crash still reaches Npth.
 */
class NpthTask : LegoTask {

    override fun type(): TaskType = TaskType.MAIN

    override fun run(context: Context) {
        val config = CrashConfig()
            .setUploadHost(System.getProperty(UPLOAD_HOST_PROPERTY))
        Npth.init(context, config, mapOf("aid" to APP_ID))
        val plugin = UncaughtExceptionPlugin.install()
        plugin.register(SecurityBroadcastCrashConsumer())
        plugin.register(SurfaceHolderCrashConsumer())
        plugin.register(TclBeyondTVBlockReporterConsumer())
        plugin.register(TclBeyondTVByteCastCrashConsumer())
    }

    companion object {
        /** Setting with the crash upload server's base URL; unset keeps crashes on disk. */
        const val UPLOAD_HOST_PROPERTY = "npth.upload.host"
        const val APP_ID = "4082"
    }
}
