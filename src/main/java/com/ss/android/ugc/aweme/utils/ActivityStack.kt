package com.ss.android.ugc.aweme.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The app's live activities in the order they were created (oldest first, top last), kept by
 * [lifecycleCallbacks], which the Application registers at start.
 */
object ActivityStack {
    private val stack = ArrayList<WeakReference<Activity>>()

    @JvmStatic
    val lifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                synchronized(stack) { stack.add(WeakReference(activity)) }
            }

            override fun onActivityDestroyed(activity: Activity) {
                synchronized(stack) { stack.removeAll { it.get() == null || it.get() === activity } }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        }

    /** The live activities, oldest first. */
    @JvmStatic
    fun getActivityStack(): List<Activity> = synchronized(stack) { stack.mapNotNull { it.get() } }

    /** The most recently created live activity, or null. */
    @JvmStatic
    fun getTopActivity(): Activity? = getActivityStack().lastOrNull()
}
