package com.ss.android.ugc.aweme.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The app's live activities, oldest first, kept by [lifecycleCallbacks] once the Application has
 * registered them. Activities are held weakly.
 */
object ActivityStack {

    private val stack = ArrayList<WeakReference<Activity>>()

    @JvmStatic
    val lifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                synchronized(stack) {
                    prune()
                    stack.add(WeakReference(activity))
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                synchronized(stack) {
                    stack.removeAll { it.get() == null || it.get() === activity }
                }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        }

    /**
     * The live activities, oldest first.
     */
    @JvmStatic
    fun getActivityStack(): List<Activity> = synchronized(stack) {
        prune()
        stack.mapNotNull { it.get() }
    }

    /**
     * The newest live activity that is not finishing, or null.
     */
    @JvmStatic
    fun getTopActivity(): Activity? = getActivityStack().lastOrNull { !it.isFinishing }

    private fun prune() {
        stack.removeAll { it.get() == null }
    }
}
