/*
 * Implements the activity lifecycle callbacks so one instance can be registered on an Application,
 * as TiktokTvApplication.onCreate does; each callback only joins the event name with the
 * activity's localClassName and keeps no state between calls.
 */
package com.bytedance.android.aweme.lite.launch

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Builds a trace message for each activity lifecycle event; the message is not emitted.
 */
class ActivityLifecycleLogger(private val application: Application) :
    Application.ActivityLifecycleCallbacks {
    /**
     * localClassName drops the application package prefix, so a paused activity named
     * ui.MainActivity yields "onActivityPaused at ui.MainActivity".
     */
    override fun onActivityPaused(activity: Activity) {
        "onActivityPaused at " + activity.localClassName
    }

    override fun onActivityResumed(activity: Activity) {
        "onActivityResumed at " + activity.localClassName
    }

    override fun onActivityStarted(activity: Activity) {
        "onActivityStarted at " + activity.localClassName
    }

    override fun onActivityDestroyed(activity: Activity) {
        "onActivityDestroyed at " + activity.localClassName
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        "onActivitySaveInstanceState at " + activity.localClassName
    }

    override fun onActivityStopped(activity: Activity) {
        "onActivityStopped at " + activity.localClassName
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        "onActivityCreated at " + activity.localClassName
    }
}
