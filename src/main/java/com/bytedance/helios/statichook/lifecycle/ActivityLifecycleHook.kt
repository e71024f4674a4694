package com.bytedance.helios.statichook.lifecycle

import android.app.Activity
import android.os.Bundle

/**
 * Receives the activity lifecycle steps that the Helios hooks see.
 */
interface ActivityLifecycleHook {
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)
    fun onActivityStarted(activity: Activity)
    fun onActivityResumed(activity: Activity)
    fun onActivityPaused(activity: Activity)
    fun onActivityStopped(activity: Activity)
    fun onActivityDestroyed(activity: Activity)
}
