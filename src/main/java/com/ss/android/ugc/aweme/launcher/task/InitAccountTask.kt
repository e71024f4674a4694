/*
 * A main-thread startup task that passes the context to AccountInitializer. The cast to
 * Application throws if the context is null or is not an Application.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.app.Application
import android.content.Context
import com.ss.android.ugc.aweme.launcher.task.account.AccountInitializer
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

class InitAccountTask : LegoTask {
    override fun type(): TaskType {
        return TaskType.MAIN
    }

    override fun run(context: Context?) {
        AccountInitializer.init(context as Application)
    }
}
