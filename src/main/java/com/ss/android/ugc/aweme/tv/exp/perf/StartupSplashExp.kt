/*
 * Chooses the splash variant code through printInt. A back test picks 1 for variant A and 2
 * otherwise, while normal runs read startup_opt_splash, falling back to 2.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.c_2
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.coldstartup.ColdStartupBackTestExp

/**
 * Configure which splash page to be used.
 */
object StartupSplashExp : StartupExpLogger() {

  fun getSplashVariant(): Int {
    return printInt("startup_opt_splash") {
      if (ColdStartupBackTestExp.isBackTestEnabled()) {
        if (ColdStartupBackTestExp.isBackTestVariantA()) {
          OLD_VIDEO_SPLASH
        } else {
          NEW_VIDEO_SPLASH
        }
      } else {
        when (val value = c_2.a().a(true, "startup_opt_splash", 31744, NEW_VIDEO_SPLASH)) {
          STATIC_IMAGE, NEW_DESIGN_NATIVE, NEW_DESIGN_LOTTIE, NEW_DESIGN_NATIVE_125_PERCENT, NEW_DESIGN_VIDEO -> {
            // Codes 3 to 7 call markHitPerformanceCache before being returned. Codes 1 and 2 and
            // any unknown code are returned unchanged; for example, 2 skips the mark.
            markHitPerformanceCache()
            value
          }
          else -> value
        }
      }
    }
  }

  const val OLD_VIDEO_SPLASH = 1
  const val NEW_VIDEO_SPLASH = 2
  const val STATIC_IMAGE = 3
  const val NEW_DESIGN_LOTTIE = 4
  const val NEW_DESIGN_NATIVE = 5
  const val NEW_DESIGN_NATIVE_125_PERCENT = 6
  const val NEW_DESIGN_VIDEO = 7
}
