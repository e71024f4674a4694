/*
 * Reports through printBoolean whether the Jato startup optimization is on: an enabled back test
 * turns it on for every variant except A, and otherwise tv_android_startup_jato_optimize decides,
 * falling back to true.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.c_2
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.coldstartup.ColdStartupBackTestExp

object StartupOptJatoExp : StartupExpLogger() {

  fun jatoEnabled(): Boolean {
    return printBoolean("StartupOptJatoExp") {
      if (ColdStartupBackTestExp.isBackTestEnabled()) {
        return@printBoolean !ColdStartupBackTestExp.isBackTestVariantA()
      }
      c_2.a().a(true, "tv_android_startup_jato_optimize", 31744, true)
    }
  }

  const val DEFAULT_GROUP = true
}
