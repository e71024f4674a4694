/*
 * Restarts the app from its launcher entry when a kids-mode check passes. Each public method runs
 * the check through a bolts Task and restarts only on a Boolean true result, so a failed or
 * non-Boolean result leaves the app running. restartApp launches a fresh task, finishes the other
 * stacked activities and exits the process.
 */
package com.ss.android.ugc.kidsmode.childmode

import android.content.Context
import android.content.Intent
import bolts.Task
import com.ss.android.ugc.aweme.utils.ActivityStack
import java.util.concurrent.Callable

object AppRestarter {

    @JvmStatic
    fun restartIfChildMode(context: Context) {
        Task
            .call(Callable { KidsModeHelper.isChildMode() })
            .continueWith { task ->
                if (task?.result as? Boolean == true) {
                    restartApp(context)
                }
            }
    }

    @JvmStatic
    fun restartIfNotChildMode(context: Context) {
        // Unlike restartIfChildMode, which passes no executor, this method posts the restart to
        // Task.UI_THREAD_EXECUTOR.
        Task
            .call(Callable { KidsModeHelper.isNotChildMode() })
            .continueWith({ task ->
                if (task?.result as? Boolean == true) {
                    restartApp(context)
                }
            }, Task.UI_THREAD_EXECUTOR)
    }

    private fun buildRestartIntent(context: Context): Intent? {
        val packageName = context.packageName
        return context.packageManager.getLaunchIntentForPackage(packageName)?.apply {
            // NEW_TASK with CLEAR_TASK replaces the existing task. When there is no launch intent,
            // restartApp does nothing.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    private fun restartApp(context: Context) {
        buildRestartIntent(context)?.run {
            context.startActivity(this)
            // Finish every stacked activity except the first one, then kill the process.
            ActivityStack.getActivityStack().drop(1).forEach {
                if (!it.isFinishing) {
                    it.finish()
                }
            }
            Runtime.getRuntime().exit(0)
        }
    }
}
