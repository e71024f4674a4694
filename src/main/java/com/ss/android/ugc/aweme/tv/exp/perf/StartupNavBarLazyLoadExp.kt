/*
 * Decides whether the nav bar loads lazily: an active back test returns false before printBoolean
 * runs, and otherwise the result needs both SplashVariants.isStaticOrNewDesign and the
 * tv_android_nav_bar_lazy_load setting.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.c_2
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.coldstartup.ColdStartupBackTestExp
import com.ss.android.ugc.aweme.tv.splash.SplashVariants

object StartupNavBarLazyLoadExp : StartupExpLogger() {

  fun isEnabled(): Boolean {
    if (ColdStartupBackTestExp.isBackTestEnabled()) return DEFAULT_GROUP

    return printBoolean("StartupNavBarLazyLoadExp") {
      value()
    }
  }

  val DEFAULT_GROUP = false
  val AFTER_SPLASH_VISIBLE = true

  internal fun value(): Boolean {
    return SplashVariants.isStaticOrNewDesign && c_2.a().a(true, "tv_android_nav_bar_lazy_load", 31744, false)
  }
}
