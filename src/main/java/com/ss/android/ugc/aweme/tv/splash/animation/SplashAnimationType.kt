/*
 * Animation styles with their integer codes; fromType returns null for any code other than 1, 2 or
 * 3.
 */
package com.ss.android.ugc.aweme.tv.splash.animation

enum class SplashAnimationType(val type: Int) {
  LOTTIE(1),
  NATIVE(2),
  NATIVE_125_PERCENT(3);

  companion object {
    @JvmStatic
    fun fromType(type: Int): SplashAnimationType? {
      return values().find { it.type == type }
    }
  }
}
