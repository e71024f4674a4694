package com.ss.android.ugc.aweme.tv.splash.animation

/**
 * Each event string is the constant's name in lower case.
 */
enum class SplashEvent(val event: String) {
  /**
   * Splash screen animation start.
   */
  ANIMATION_START("animation_start"),
  /**
   * Splash screen animation end.
   */
  ANIMATION_END("animation_end"),
  SPLASH_STATIC_VIEW_READY("splash_static_view_ready")
}
