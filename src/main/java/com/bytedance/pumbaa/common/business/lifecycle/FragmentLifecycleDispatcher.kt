/*
 * Relays fragment lifecycle events to a shared set of FragmentLifecycleCallbacks. register adds
 * activityCallbacks to ActivityLifecycleDispatcher; when a FragmentActivity is created, its
 * support FragmentManager gets the single fragmentCallbacks relay, which is removed again when
 * that activity is destroyed. Each relay method forwards its arguments unchanged to every callback
 * in fragmentCallbackSet, in set iteration order. Plain Activity instances, which have no support
 * FragmentManager, are ignored.
 */
package com.bytedance.pumbaa.common.business.lifecycle

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object FragmentLifecycleDispatcher {

  /**
   * Backed by ConcurrentHashMap, so it may change while a relay loop iterates without throwing,
   * and it holds each callback once.
   */
  private val fragmentCallbackSet: MutableSet<FragmentManager.FragmentLifecycleCallbacks> =
    Collections.newSetFromMap(ConcurrentHashMap<FragmentManager.FragmentLifecycleCallbacks, Boolean>())

  /**
   * One relay object serves every activity; the fm argument tells callbacks which FragmentManager
   * raised the event.
   */
  private val fragmentCallbacks =
    object : FragmentManager.FragmentLifecycleCallbacks() {
      override fun onFragmentCreated(
        fm: FragmentManager,
        fragment: Fragment,
        savedInstanceState: Bundle?
      ) {
        // Unlike ActivityLifecycleDispatcher, exceptions are not caught here, so a throwing
        // callback ends this loop and propagates into the FragmentManager's dispatch.
        for (callback in fragmentCallbackSet) {
          callback.onFragmentCreated(fm, fragment, savedInstanceState)
        }
      }

      override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
        for (callback in fragmentCallbackSet) {
          callback.onFragmentStarted(fm, fragment)
        }
      }

      override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        for (callback in fragmentCallbackSet) {
          callback.onFragmentResumed(fm, fragment)
        }
      }

      override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
        for (callback in fragmentCallbackSet) {
          callback.onFragmentPaused(fm, fragment)
        }
      }

      override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
        for (callback in fragmentCallbackSet) {
          callback.onFragmentStopped(fm, fragment)
        }
      }

      override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
        for (callback in fragmentCallbackSet) {
          callback.onFragmentDestroyed(fm, fragment)
        }
      }

      // PreAttached fires before the fragment's own onAttach, Attached after it.
      override fun onFragmentPreAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
        for (callback in fragmentCallbackSet) {
          callback.onFragmentPreAttached(fm, fragment, context)
        }
      }

      override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
        for (callback in fragmentCallbackSet) {
          callback.onFragmentAttached(fm, fragment, context)
        }
      }

      override fun onFragmentPreCreated(
        fm: FragmentManager,
        fragment: Fragment,
        savedInstanceState: Bundle?
      ) {
        for (callback in fragmentCallbackSet) {
          callback.onFragmentPreCreated(fm, fragment, savedInstanceState)
        }
      }

      override fun onFragmentActivityCreated(
        fm: FragmentManager,
        fragment: Fragment,
        savedInstanceState: Bundle?
      ) {
        for (callback in fragmentCallbackSet) {
          callback.onFragmentActivityCreated(fm, fragment, savedInstanceState)
        }
      }

      override fun onFragmentViewCreated(
        fm: FragmentManager,
        fragment: Fragment,
        v: View,
        savedInstanceState: Bundle?
      ) {
        for (callback in fragmentCallbackSet) {
          callback.onFragmentViewCreated(fm, fragment, v, savedInstanceState)
        }
      }

      override fun onFragmentSaveInstanceState(
        fm: FragmentManager,
        fragment: Fragment,
        outState: Bundle
      ) {
        // outState is the Bundle being saved, so callbacks can write into it.
        for (callback in fragmentCallbackSet) {
          callback.onFragmentSaveInstanceState(fm, fragment, outState)
        }
      }

      // ViewDestroyed can fire while the fragment stays alive, for example when it is put on the
      // back stack.
      override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
        for (callback in fragmentCallbackSet) {
          callback.onFragmentViewDestroyed(fm, fragment)
        }
      }

      override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
        for (callback in fragmentCallbackSet) {
          callback.onFragmentDetached(fm, fragment)
        }
      }
    }

  private val activityCallbacks =
    object : ActivityCallbacksAdapter() {
      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // 在 FragmentActivity 的 FragmentManager 上递归注册 Fragment 生命周期回调
        if (activity is FragmentActivity) {
          // With recursive true, events from child FragmentManagers of nested fragments also reach
          // the relay.
          activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
        }
      }

      override fun onActivityDestroyed(activity: Activity) {
        // Unregistering on destroy pairs with the create-time registration, so the FragmentManager
        // does not keep the relay after its activity ends.
        if (activity is FragmentActivity) {
          activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        }
      }
    }

  fun register() {
    // Calling register again adds the same activityCallbacks object, which the dispatcher's set
    // keeps only once.
    ActivityLifecycleDispatcher.addCallback(activityCallbacks)
  }
}
