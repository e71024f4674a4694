/*
 * Settings for LottieSplashView: the speed of each part, the asset choice (1 for the long two-part
 * asset, 2 for the short one) and whether progress may fire before part 2.
 */
package com.ss.android.ugc.aweme.tv.splash.animation

data class SplashLottieAnimationConfig(
  val part1Speed: Float = 0.6f,
  val part2Speed: Float = 1.2f,
  val canSkipPart2WhenWarmBoot: Boolean = true,
  val canSkipPart2WhenColdBoot: Boolean = true,
  val animation: Int = 2
)
