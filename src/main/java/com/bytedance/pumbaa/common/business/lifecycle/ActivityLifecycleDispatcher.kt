/*
 * Fans activity lifecycle events out to a set of registered callbacks. Each dispatch method builds
 * a ProcessRecord of the activity and event, drops the call if it equals the last dispatched
 * record, stores it, then calls every callback with their failures isolated. All six methods share
 * the single lastState, so only back-to-back repeats are filtered.
 */
package com.bytedance.pumbaa.common.business.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object ActivityLifecycleDispatcher {

  /**
   * A set backed by ConcurrentHashMap: registering during a dispatch loop does not throw, and
   * adding the same callback twice keeps one entry.
   */
  private val callbacks: MutableSet<Application.ActivityLifecycleCallbacks> =
    Collections.newSetFromMap(ConcurrentHashMap<Application.ActivityLifecycleCallbacks, Boolean>())

  var lastState: ProcessRecord? = null
    private set

  fun addCallback(callback: Application.ActivityLifecycleCallbacks?) {
    // A null callback is ignored.
    callback?.also { callbacks.add(it) }
  }

  fun dispatchCreated(activity: Activity, bundle: Bundle?) {
    val lifecycle = ProcessRecord(activity, Lifecycle.Event.ON_CREATE)
    if (lastState == lifecycle) {
      return
    }
    // Stored before the loop, so a callback reading lastState already sees this event.
    lastState = lifecycle
    for (callback in callbacks) {
      // runCatching discards any exception, so one failing callback does not stop the others.
      runCatching { callback.onActivityCreated(activity, bundle) }
    }
  }

  fun dispatchStarted(activity: Activity) {
    val lifecycle = ProcessRecord(activity, Lifecycle.Event.ON_START)
    if (lastState == lifecycle) {
      return
    }
    lastState = lifecycle
    for (callback in callbacks) {
      runCatching { callback.onActivityStarted(activity) }
    }
  }

  fun dispatchResumed(activity: Activity) {
    val lifecycle = ProcessRecord(activity, Lifecycle.Event.ON_RESUME)
    if (lastState == lifecycle) {
      return
    }
    lastState = lifecycle
    for (callback in callbacks) {
      runCatching { callback.onActivityResumed(activity) }
    }
  }

  fun dispatchPaused(activity: Activity) {
    val lifecycle = ProcessRecord(activity, Lifecycle.Event.ON_PAUSE)
    if (lastState == lifecycle) {
      return
    }
    lastState = lifecycle
    for (callback in callbacks) {
      runCatching { callback.onActivityPaused(activity) }
    }
  }

  fun dispatchStopped(activity: Activity) {
    val lifecycle = ProcessRecord(activity, Lifecycle.Event.ON_STOP)
    if (lastState == lifecycle) {
      return
    }
    lastState = lifecycle
    for (callback in callbacks) {
      runCatching { callback.onActivityStopped(activity) }
    }
  }

  fun dispatchDestroyed(activity: Activity) {
    val lifecycle = ProcessRecord(activity, Lifecycle.Event.ON_DESTROY)
    if (lastState == lifecycle) {
      return
    }
    lastState = lifecycle
    for (callback in callbacks) {
      runCatching { callback.onActivityDestroyed(activity) }
    }
  }
}
