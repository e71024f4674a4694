package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.c_2
import com.ss.android.ugc.aweme.tv.exp.ExpSwitchGate
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.coldstartup.ColdStartupBackTestExp

/**
 * Decide if we should start the video player manually during the splash
 *
 * 决定在 splash 的时候要不要手动开始启动 player
 */
object StartupPlayerStartExp : StartupExpLogger() {
  fun isEnabled(): Boolean {
    return printBoolean("StartupPlayerStartExp") {
      // Gate block or variant A forces false without touching expValue.
      if (ExpSwitchGate.isBlocked() || ColdStartupBackTestExp.isBackTestVariantA()) {
        return@printBoolean false
      }
      expValue
    }
  }

  const val DEFAULT_GROUP = false

  /**
   * Read once on first use and cached for the process lifetime.
   */
  val expValue by lazy {
    c_2.a().a(true, "tv_android_startup_player_start_opt", 31744, false)
  }
}
