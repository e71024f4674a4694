package com.ss.android.ugc.aweme.legoImp.task

import android.content.Context
import android.util.Log
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.lego.component.ProcessInfo

/**
 * Started by Lego when the app comes up in a process it has no mapping for (WILD) or in one it
 * keeps restricted (PRISON): records which process it was, so the unexpected start is visible.
 */
class ProcessExceptionTask(private val info: ProcessInfo?) : LegoTask {

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
        val info = info ?: return
        Log.w(TAG, "unexpected process start: name=${info.processName} id=${info.processId} mode=${info.mode}")
    }

    companion object {
        private const val TAG = "ProcessException"
    }
}
