/*
 * Picks a layout-preload group for each cold start, and isEnable logs it and treats any group
 * other than 0 as enabled, so unknown groups also count as on.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.c_2
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.coldstartup.ColdStartupBackTestExp

/**
 * Whether to preload the layout of second tab fragment
 */

object StartupLayoutPreloadExp : StartupExpLogger() {

  fun isEnable(): Boolean {
    return printBoolean("StartupLayoutPreloadExp") {
      value() != DEFAULT_GROUP
    }
  }

  val DEFAULT_GROUP = 0

  /**
   *  0 is the default group
   */
  val ASYNC_PRELOAD_BY_ULTIMATE = 1

  internal fun value(): Int {
    // During a back test, variant A forces group 0 and any other variant forces group 1.
    return if (ColdStartupBackTestExp.isBackTestEnabled()) {
      if (ColdStartupBackTestExp.isBackTestVariantA()) DEFAULT_GROUP
      else ASYNC_PRELOAD_BY_ULTIMATE
    } else {
      c_2.a().a(true, "tv_android_layout_preload", 31744, 0)
    }
  }
}
