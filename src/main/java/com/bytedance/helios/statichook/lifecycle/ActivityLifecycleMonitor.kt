/*
 * Fans each activity lifecycle call out to the registered ActivityLifecycleHook listeners in
 * registration order, with ActivityLifecycleAdapter always first because it is in the list from
 * creation. Calls are made on the caller's thread, and a hook that throws stops the later hooks
 * for that call.
 */
package com.bytedance.helios.statichook.lifecycle

import android.app.Activity
import android.os.Bundle
import com.bytedance.pumbaa.common.business.lifecycle.ActivityLifecycleAdapter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Activities report their lifecycle steps here (hook sites in their onCreate/onStart/…); each
 * registered ActivityLifecycleHook hears them. The privacy SDK's foreground tracking listens by
 * default.
 */
object ActivityLifecycleMonitor {
    /**
     * A copy-on-write list lets hooks be registered while a lifecycle call is iterating; that call
     * sees the list as it was when it began.
     */
    private val hooks = CopyOnWriteArrayList<ActivityLifecycleHook>(listOf(ActivityLifecycleAdapter()))

    @JvmStatic
    fun register(hook: ActivityLifecycleHook) {
        // addIfAbsent compares with equals, so registering the same hook twice still delivers each
        // step to it once.
        hooks.addIfAbsent(hook)
    }

    @JvmStatic
    fun onActivityCreate(activity: Activity, savedInstanceState: Bundle?) =
        hooks.forEach { it.onActivityCreated(activity, savedInstanceState) }

    @JvmStatic
    fun onActivityStart(activity: Activity) = hooks.forEach { it.onActivityStarted(activity) }

    @JvmStatic
    fun onActivityResume(activity: Activity) = hooks.forEach { it.onActivityResumed(activity) }

    @JvmStatic
    fun onActivityPause(activity: Activity) = hooks.forEach { it.onActivityPaused(activity) }

    @JvmStatic
    fun onActivityStop(activity: Activity) = hooks.forEach { it.onActivityStopped(activity) }

    @JvmStatic
    fun onActivityDestroy(activity: Activity) = hooks.forEach { it.onActivityDestroyed(activity) }
}
