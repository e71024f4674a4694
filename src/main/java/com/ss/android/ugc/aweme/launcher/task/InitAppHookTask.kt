/*
 * A main-thread startup task that ignores its context and calls ActivityLogLifecycle.init on every
 * run, with no guard against repeats.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

class InitAppHookTask : LegoTask {

    override fun run(context: Context?) {
        ActivityLogLifecycle.init()
    }

    override fun type(): TaskType {
        return TaskType.MAIN
    }
}
