package com.ss.android.ugc.aweme.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's live activities, oldest first, kept by [lifecycleCallbacks] (registered by the
 * Application).
 */
object ActivityStack {
    private val stack = ArrayList<Activity>()

    @JvmField
    val lifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            synchronized(stack) { stack.remove(activity); stack.add(activity) }
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            // The resumed activity becomes the top one.
            synchronized(stack) { stack.remove(activity); stack.add(activity) }
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            synchronized(stack) { stack.remove(activity) }
        }
    }

    @JvmStatic
    fun getTopActivity(): Activity? = synchronized(stack) { stack.lastOrNull() }

    /** A copy of the stack, newest first. */
    @JvmStatic
    fun getActivityStack(): List<Activity> = synchronized(stack) { stack.reversed() }
}
