/*
 * Each resume and pause event reported by ActivityLifecycleHelper is passed to AppLog with the
 * same, possibly null, activity. This only starts once init() registers the callback, so events
 * from before init() are never forwarded.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.app.Activity
import com.bytedance.ies.uikit.base.ActivityLifecycleHelper
import com.ss.android.common.applog.AppLog

object ActivityLogLifecycle {

    @JvmStatic
    fun init() {
        registerActivityCallbacks()
    }

    private fun registerActivityCallbacks() {
        ActivityLifecycleHelper.register(object : ActivityLifecycleHelper.Callback {
            override fun onResume(activity: Activity?) {
                AppLog.onResume(activity)
            }

            override fun onPause(activity: Activity?) {
                AppLog.onPause(activity)
            }
        })
    }
}
