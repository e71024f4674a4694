/*
 * Reports tracing as enabled only when traceMode equals ATrace or MTrace, ignoring case.
 */
package com.ss.android.ugc.aweme.app.trace

object TraceEnabledChecker {
  private var traceMode = "disabled"

  @JvmStatic
  fun isTraceEnabled(): Boolean {
    return "ATrace".equals(traceMode, ignoreCase = true) || "MTrace".equals(traceMode,
        ignoreCase = true)
  }
}
