/*
 * Reports through printBoolean whether startup task optimization is on: during a back test only
 * variant A disables it, and otherwise startup_opt_tasks_opt decides, with true as the fallback.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.c_2
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.coldstartup.ColdStartupBackTestExp

object StartupOptTasksOptExp: StartupExpLogger() {

  fun isEnabled(): Boolean {
    return printBoolean("startup_opt_tasks_opt") {
      if (ColdStartupBackTestExp.isBackTestEnabled()) {
        return@printBoolean !ColdStartupBackTestExp.isBackTestVariantA()
      }
      c_2.a().a(true, "startup_opt_tasks_opt", 31744, true)
    }
  }

  const val DISABLE = false
  const val ENABLE = true
}
