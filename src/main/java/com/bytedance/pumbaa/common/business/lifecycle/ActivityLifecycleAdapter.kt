/*
 * Forwards each activity lifecycle event from ActivityLifecycleHook to the matching
 * ActivityLifecycleDispatcher method, unchanged, so the dispatcher's duplicate check and its
 * registered callbacks see every event the hook reports.
 */
package com.bytedance.pumbaa.common.business.lifecycle

import android.app.Activity
import android.os.Bundle
import com.bytedance.helios.statichook.lifecycle.ActivityLifecycleHook

class ActivityLifecycleAdapter : ActivityLifecycleHook {

  /**
   * savedInstanceState passes through as received, null for a fresh creation.
   */
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    ActivityLifecycleDispatcher.dispatchCreated(activity, savedInstanceState)
  }

  override fun onActivityStarted(activity: Activity) {
    ActivityLifecycleDispatcher.dispatchStarted(activity)
  }

  override fun onActivityResumed(activity: Activity) {
    ActivityLifecycleDispatcher.dispatchResumed(activity)
  }

  override fun onActivityPaused(activity: Activity) {
    ActivityLifecycleDispatcher.dispatchPaused(activity)
  }

  override fun onActivityStopped(activity: Activity) {
    ActivityLifecycleDispatcher.dispatchStopped(activity)
  }

  override fun onActivityDestroyed(activity: Activity) {
    ActivityLifecycleDispatcher.dispatchDestroyed(activity)
  }
}
