/*
 * Exposes a startup experiment flag for a placeholder on the new-design video splash, read through
 * printBoolean with a provider that checks the splash variant before the experiment value.
 */
package com.ss.android.ugc.aweme.tv.splash.exp

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.splash.SplashVariants

object NewDesignVideoSplashPlaceHolderExp : StartupExpLogger() {

  const val DEFAULT_GROUP = false

  val isEnabled: Boolean
    get() = printBoolean("NewDesignVideoSplashPlaceHolderExp", PlaceHolderEnabledProvider)

  private object PlaceHolderEnabledProvider : () -> Boolean {
    override fun invoke(): Boolean {
      // Any other splash variant returns false, so the experiment value is read only for the
      // new-design video.
      if (!SplashVariants.isNewDesignVideo()) {
        return false
      }

      return AbMock.getInstance().getBoolean(true, "tv_android_startup_new_design_splash_placeholder", 31744, false)
    }
  }
}
