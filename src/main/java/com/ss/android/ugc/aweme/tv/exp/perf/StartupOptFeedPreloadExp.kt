/*
 * Reports through printBoolean whether startup feed preload runs: back-test variant A forces it
 * off, and otherwise the startup_opt_feed_preload setting decides, with true as the fallback.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.c_2
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.coldstartup.ColdStartupBackTestExp

object StartupOptFeedPreloadExp : StartupExpLogger() {

  fun isEnabled(): Boolean {
    return printBoolean("startup_opt_feed_preload") {
      if (ColdStartupBackTestExp.isBackTestVariantA()) {
        DISABLE
      } else {
        c_2.a().a(true, "startup_opt_feed_preload", 31744, true)
      }
    }
  }

  const val DISABLE = false
  const val ENABLE = true
}
