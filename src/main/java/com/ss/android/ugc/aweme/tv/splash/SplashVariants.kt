/*
 * Maps the integer splash variant from StartupSplashExp to a splash fragment and to yes/no checks
 * about that variant. Every member calls getSplashVariant() again instead of caching it, so each
 * one reflects the value at the moment it is read. Variants 1, 2 and 7 play video. Variant 3 shows
 * a static image. Variants 4 to 6 are the new design with Lottie, native or native 125 percent
 * animation, and 7 is the new-design video.
 */
package com.ss.android.ugc.aweme.tv.splash

import com.ss.android.ugc.aweme.tv.exp.perf.StartupSplashExp
import com.ss.android.ugc.aweme.tv.splash.animation.SplashAnimationType
import com.ss.android.ugc.aweme.tv.welcome.SplashScreenVideoFragment

object SplashVariants {

  /**
   * Builds a new fragment on every read. An unknown value, such as 0 or 8, falls back to the
   * variant-1 fragment, while every check below returns false for it.
   */
  @JvmStatic
  val currentSplash: BaseSplashFragment
    get() = when (StartupSplashExp.getSplashVariant()) {
      1 -> SplashScreenVideoFragment.create()
      2 -> NewSplashScreenVideoFragment.newInstance()
      3 -> StaticImageSplashFragment.newInstance()
      4 -> NewDesignSplashFragment.newInstance(SplashAnimationType.LOTTIE)
      5 -> NewDesignSplashFragment.newInstance(SplashAnimationType.NATIVE)
      6 -> NewDesignSplashFragment.newInstance(SplashAnimationType.NATIVE_125_PERCENT)
      7 -> NewDesignVideoSplashFragment.newInstance()
      else -> SplashScreenVideoFragment.create()
    }

  @JvmStatic
  fun hasVideoSplash(): Boolean {
      val splashVariant = StartupSplashExp.getSplashVariant()
      return splashVariant == 2
        || splashVariant == 1
        || splashVariant == 7
  }

  @JvmStatic
  val isStaticImage: Boolean
    get() = StartupSplashExp.getSplashVariant() == 3

  @JvmStatic
  fun isNewVideo(): Boolean = StartupSplashExp.getSplashVariant() == 2
      || StartupSplashExp.getSplashVariant() == 7

  /**
   * True for 3 through 7; isStaticOrDesign below is the same set without 7.
   */
  @JvmStatic
  val isStaticOrNewDesign: Boolean
    get() {
      val splashVariant = StartupSplashExp.getSplashVariant()
      return splashVariant == 3
        || splashVariant == 4
        || splashVariant == 5
        || splashVariant == 6
        || splashVariant == 7
    }

  @JvmStatic
  val isNewDesign: Boolean
    get() = StartupSplashExp.getSplashVariant() == 5
      || StartupSplashExp.getSplashVariant() == 4
      || StartupSplashExp.getSplashVariant() == 6

  @JvmStatic
  fun isLottieDesign(): Boolean = StartupSplashExp.getSplashVariant() == 4

  @JvmStatic
  val isNativeDesign: Boolean
    get() = StartupSplashExp.getSplashVariant() == 5 || StartupSplashExp.getSplashVariant() == 6

  @JvmStatic
  val isStaticOrDesign: Boolean
    get() {
      val splashVariant = StartupSplashExp.getSplashVariant()
      return splashVariant == 3
        || splashVariant == 4
        || splashVariant == 5
        || splashVariant == 6
    }

  @JvmStatic
  fun isNewDesignVideo(): Boolean = StartupSplashExp.getSplashVariant() == 7

}
