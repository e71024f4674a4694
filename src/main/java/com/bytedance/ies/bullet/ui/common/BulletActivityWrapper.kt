/*
 * Forwards every ActivityWrapper lifecycle callback through forward, which compares the given
 * Activity by reference with the one held weakly and then calls whichever ViewLifecycleCallback
 * was set last.
 */
package com.bytedance.ies.bullet.ui.common

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.bytedance.ies.bullet.ui.common.view.ViewLifecycleCallback
import java.lang.ref.WeakReference

/**
 * The fragment's ActivityWrapper: passes each lifecycle call of its Activity on to the delegate
 * set through setDelegate; calls for another Activity, or before a delegate is set, are dropped.
 */
class BulletActivityWrapper(activity: Activity) : ActivityWrapper {

    /**
     * Held weakly so the wrapper does not keep the Activity alive; once the Activity is collected,
     * get() returns null, which never matches a live Activity, so all later calls are dropped.
     */
    private val activityRef = WeakReference(activity)
    private var delegate: ViewLifecycleCallback? = null

    /**
     * Replaces any earlier delegate; only one is held, and it stays until the next call.
     */
    override fun setDelegate(callback: ViewLifecycleCallback) {
        delegate = callback
    }

    private inline fun forward(activity: Activity, call: ViewLifecycleCallback.() -> Unit) {
        // === compares references, so another instance of the same Activity class, such as one
        // recreated after a configuration change, does not pass.
        if (activityRef.get() === activity) {
            delegate?.call()
        }
    }

    override fun onCreate(activity: Activity, savedInstanceState: Bundle?) =
        forward(activity) { onCreate(activity, savedInstanceState) }

    override fun onStart(activity: Activity) = forward(activity) { onStart(activity) }

    override fun onResume(activity: Activity) = forward(activity) { onResume(activity) }

    override fun onPause(activity: Activity) = forward(activity) { onPause(activity) }

    override fun onStop(activity: Activity) = forward(activity) { onStop(activity) }

    override fun onDestroy(activity: Activity) = forward(activity) { onDestroy(activity) }

    override fun onConfigurationChanged(activity: Activity, newConfig: Configuration) =
        forward(activity) { onConfigurationChanged(activity, newConfig) }

    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) = forward(activity) { onRequestPermissionsResult(activity, requestCode, permissions, grantResults) }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
        forward(activity) { onActivityResult(activity, requestCode, resultCode, data) }
}
