/*
 * Implements every ActivityLifecycleCallbacks method with an empty body, so a subclass registered
 * on an Application handles only the steps it overrides.
 */
package com.bytedance.pumbaa.common.business.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * ActivityLifecycleCallbacks with empty bodies, so a listener overrides only what it needs.
 */
open class ActivityCallbacksAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    /**
     * Unlike onActivityCreated, this takes a non-null Bundle, so overrides must keep that
     * signature.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
