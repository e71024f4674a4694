/*
 * Installs a global RxJava error handler on the main thread. Errors that reach RxJavaPlugins
 * because no subscriber handled them are then reported to ExceptionReporter with a fixed message
 * instead of getting RxJava's default handling.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.content.Context
import com.bytedance.apm.ensure.report.api.ExceptionReporter
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import io.reactivex.plugins.RxJavaPlugins

class RxJavaInitTask : LegoTask {

    override fun run(context: Context?) {
        RxJavaPlugins.setErrorHandler {
            ExceptionReporter.report(it, "rxjava get error not catch")
        }
    }

    override fun type(): TaskType = TaskType.MAIN
}
