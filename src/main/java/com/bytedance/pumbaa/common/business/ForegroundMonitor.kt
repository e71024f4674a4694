/*
 * Starts app-wide activity tracking once and decides whether the app begins in the foreground.
 * startMonitoring registers lifecycle callbacks that forward every event except
 * save-instance-state to ActivityLifecycleDispatcher. It marks ForegroundStatusStore as foreground
 * at once, then on the given executor initializes the store and replaces that guess with a check
 * of running processes, or of /proc/self/oom_adj when no process list is available. Touching the
 * object first registers ForegroundTracker and FragmentLifecycleDispatcher. getProcessName reports
 * an activity name taken from ForegroundTracker or from the dispatcher's last state.
 */
package com.bytedance.pumbaa.common.business

import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import com.bytedance.pumbaa.common.business.lifecycle.ActivityLifecycleDispatcher
import com.bytedance.pumbaa.common.business.lifecycle.FragmentLifecycleDispatcher
import com.bytedance.pumbaa.common.business.lifecycle.ForegroundTracker
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

object ForegroundMonitor {

    /**
     * Set only after all of startMonitoring's setup has run, and checked first so later calls
     * return without registering the callbacks again.
     */
    private val initStarted = AtomicBoolean(false)

    /**
     * Becomes true once the executor task has written its checked result to ForegroundStatusStore.
     */
    private val foregroundChecked = AtomicBoolean(false)

    @Volatile
    private lateinit var application: Application

    /**
     * Runs on first access to the object, before startMonitoring's body, so the tracker and the
     * fragment dispatcher are registered ahead of any activity callbacks.
     */
    init {
        ForegroundTracker.register()
        FragmentLifecycleDispatcher.register()
    }

    /**
     * Starts true and is overwritten by the executor task with the checked result.
     */
    private var foreground = true
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    @JvmStatic
    fun getProcessName(): String {
        val name = ForegroundTracker.currentActivityName
        // The literal string "null" counts as no name, and the same string is the final fallback
        // when the dispatcher has no last state.
        if (name != null && "null" != name) {
            return name
        }
        return (ActivityLifecycleDispatcher.lastState?.activityName
            ?: "null")
    }

    @JvmStatic
    fun startMonitoring(app: Application, executor: Executor) {
        if (initStarted.get()) {
            return
        }
        synchronized(this) {
            application = app
            lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    ActivityLifecycleDispatcher.dispatchCreated(activity, savedInstanceState)
                }

                override fun onActivityStarted(activity: Activity) {
                    ActivityLifecycleDispatcher.dispatchStarted(activity)
                }

                override fun onActivityResumed(activity: Activity) {
                    ActivityLifecycleDispatcher.dispatchResumed(activity)
                }

                override fun onActivityPaused(activity: Activity) {
                    ActivityLifecycleDispatcher.dispatchPaused(activity)
                }

                override fun onActivityStopped(activity: Activity) {
                    ActivityLifecycleDispatcher.dispatchStopped(activity)
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

                }

                override fun onActivityDestroyed(activity: Activity) {
                    ActivityLifecycleDispatcher.dispatchDestroyed(activity)
                }
            }
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks!!)
            // Assumes foreground until the executor task finishes, so
            // ForegroundStatusStore.getCurrentState answers from memory in the meantime.
            ForegroundStatusStore.setForeground(true)
            executor.execute(object : Runnable {
                override fun run() {
                    // The store's init takes effect only on its first call and opens the status
                    // file; the true passed here is replaced by setForeground a few lines later.
                    ForegroundStatusStore.init(app, true)
                    val activityManager =
                        app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val appRunningProcessList = activityManager.runningAppProcesses
                    if (appRunningProcessList != null) {
                        // Importance 100 is IMPORTANCE_FOREGROUND and lower numbers rank higher,
                        // so only this uid's entries at foreground level count; a visible-only
                        // entry at 200 does not.
                        foreground =
                            appRunningProcessList.any { process: RunningAppProcessInfo ->
                                process.uid == Process.myUid() && (process.importance <= 100)
                            }
                        ForegroundStatusStore.setForeground(foreground)
                        foregroundChecked.set(true)
                    } else {
                        // Without a process list, judge by the process's OOM adjustment
                        foreground =
                            runCatching { File("/proc/self/oom_adj").readText().trim().toInt() <= 1 }
                                .getOrElse { false }
                        ForegroundStatusStore.setForeground(foreground)
                        foregroundChecked.set(true)
                    }
                }
            })
            initStarted.set(true)
        }
    }

}
