/*
 * Abstract keyed view that observes a lifecycle; when the owner is destroyed it passes the held
 * activity to NitaHolder.register, which clears the cached views stored under this view's key.
 */
package com.bytedance.nita.api

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.nita.NitaHolder

abstract class NitaActivityDynamicView : NitaViewBase(), LifecycleObserver {

    private var mode = 1

    private var activity: Activity? = null

    private var lifecycleOwner: LifecycleOwner? = null


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Skipped if activity is null; must run before it is cleared below.
        activity?.let { NitaHolder.register(key, it) }
        // Dropping both references lets the destroyed activity be garbage collected.
        activity = null
        lifecycleOwner = null
    }
}
