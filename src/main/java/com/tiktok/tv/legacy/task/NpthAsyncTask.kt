package com.tiktok.tv.legacy.task

import android.content.Context
import com.bytedance.crash.Npth
import com.bytedance.crash.crash.CrashUploadRunner
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Off the main thread after start: sends the crashes stored by earlier runs.
 */
class NpthAsyncTask : LegoTask {

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context) {
        if (!Npth.isInit()) {
            return
        }
        CrashUploadRunner.uploadAll(Npth.getInstance()?.crashContext)
    }
}
