/*
 * Tracks which activities are live to decide foreground and background state, writing it to
 * ForegroundStatusStore. register adds lifecycleCallbacks to ActivityLifecycleDispatcher, which
 * then calls trackActivity on create, start and resume and untrackActivity on stop. activityNames,
 * guarded by lock, maps hash codes of live activities to class names, and its becoming empty marks
 * the move to background.
 */
package com.bytedance.pumbaa.common.business.lifecycle

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import com.bytedance.pumbaa.common.business.ForegroundStatusStore
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

object ForegroundTracker {

  /**
   * Activity.hashCode() -> activity class name
   */
  private val activityNames = HashMap<Int, String>()
  /**
   * Hash code of the last tracked activity, used to name the current activity; 0 before any.
   */
  private var lastHashCode = 0
  private var lastBackgroundState = false

  private val lock = ReentrantReadWriteLock()

  private var hasActivities = false
  private val listeners = LinkedHashSet<Any>()

  private val lifecycleCallbacks =
    object : ActivityCallbacksAdapter() {

      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        trackActivity(activity)

      override fun onActivityStarted(activity: Activity) = trackActivity(activity)

      override fun onActivityResumed(activity: Activity) = trackActivity(activity)

      override fun onActivityStopped(activity: Activity) = untrackActivity(activity)
    }

  fun trackActivity(activity: Activity) {
    val hashCode = activity.hashCode()
    // Repeated create, start and resume of the same activity return here without taking the lock.
    if (lastHashCode == hashCode && hasActivities) {
      return
    }
    lock.write {
      activityNames[hashCode] = activity.javaClass.name
      lastHashCode = hashCode
    }
    // Only the first activity after none flips the store to foreground.
    if (!hasActivities) {
      ForegroundStatusStore.updateForeground(true)
      // listeners are iterated but not notified
      for (item in listeners) {
      }
    }
    if (!lastBackgroundState) {
      for (item in listeners) {
      }
    }
    hasActivities = true
    lastBackgroundState = true
  }

  fun untrackActivity(activity: Activity) {
    val exitApplication =
      lock.write {
        activityNames.remove(activity.hashCode())
        activityNames.isEmpty()
      }
    // Background is reported only when the last activity stops after one was tracked.
    if (exitApplication && hasActivities) {
      ForegroundStatusStore.updateForeground(false)
      for (item in listeners) {
      }
    }
    val backgrounded = !ForegroundStatusStore.getCurrentState().foreground
    if (backgrounded && lastBackgroundState) {
      for (item in listeners) {
      }
    }
    lastBackgroundState = !backgrounded
    hasActivities = !exitApplication
  }

  val currentActivityName: String?
    get() = runCatching { lock.read { activityNames[lastHashCode] } }.getOrNull()

  fun isBackgroundedFor(timeMs: Long): Boolean {
    val state = ForegroundStatusStore.getCurrentState()
    // Example: background since state.time 10000, now 16000, timeMs 5000 gives true; state.time
    // must be on the elapsedRealtime clock.
    return !state.foreground && SystemClock.elapsedRealtime() - state.time >= timeMs
  }

  fun register() {
    ActivityLifecycleDispatcher.addCallback(lifecycleCallbacks)
  }
}
