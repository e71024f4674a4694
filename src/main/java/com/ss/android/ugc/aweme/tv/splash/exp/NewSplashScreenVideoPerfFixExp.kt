/*
 * Exposes a startup experiment flag for splash video performance, read through printBoolean with a
 * provider that returns the experiment value directly.
 */
package com.ss.android.ugc.aweme.tv.splash.exp

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger

object NewSplashScreenVideoPerfFixExp : StartupExpLogger() {

  const val DEFAULT_GROUP = false

  val isEnabled: Boolean
    get() = printBoolean("NewSplashScreenVideoPerfFixExp", PerfFixEnabledProvider)

  /**
   * Unlike the placeholder experiment, this provider does no splash variant check;
   * TvPlayerKitInitTask pairs it with SplashVariants.isNewVideo.
   */
  private object PerfFixEnabledProvider : () -> Boolean {
    override fun invoke(): Boolean {
      return AbMock.getInstance().getBoolean(true, "tv_android_startup_new_splash_perf_opt", 31744, false)
    }
  }
}
