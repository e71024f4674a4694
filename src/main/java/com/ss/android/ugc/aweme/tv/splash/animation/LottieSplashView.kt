/*
 * Builds and plays the Lottie splash, reporting start and progress through the two callbacks.
 * createView must run first because it sets lottieView, which bindView then configures and plays;
 * without it bindView does nothing. With config.animation 1 the long asset plays in two parts,
 * frames 0 to 35 once and then frames 36 to 80 for one pass. With 2 the short asset plays once,
 * and other values play nothing. onProgressCallback receives the milliseconds since part 1
 * started.
 */
package com.ss.android.ugc.aweme.tv.splash.animation

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.perf.stat.StartupTracker
import com.ss.android.ugc.aweme.tv.splash.metrics.SplashMetrics

class LottieSplashView(
  private val metrics: SplashMetrics,
  private val onStartCallback: () -> Unit,
  private val onProgressCallback: (Long) -> Unit,
  private val config: SplashLottieAnimationConfig = SplashLottieAnimationConfig()
) :
  SplashViewBase(onStartCallback, onProgressCallback) {
  var startTime = 0L
  private var lottieView: LottieAnimationView? = null

  override fun createView(context: Context): View {

    // Value 1 fills the screen; any other value centers a smaller view on a black background.
    if (config.animation == 1) {
      val lottieAnimationView = LottieAnimationView(context)
      lottieAnimationView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
      lottieView = lottieAnimationView
      return lottieAnimationView
    } else {
      val layout = RelativeLayout(context)
      layout.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
      layout.setBackgroundColor(Color.BLACK)
      val lottieAnimationView = LottieAnimationView(context)
      val metrics = context.resources.displayMetrics
      // The view takes 31.25% of the width and about 27.8% of the height; on 1920x1080 that is 600
      // by 300 pixels.
      val targetWidth = metrics.widthPixels * 0.3125f
      val targetHeight = metrics.heightPixels * 0.2777778f
      lottieAnimationView.layoutParams = ViewGroup.LayoutParams(
        targetWidth.toInt(),
        targetHeight.toInt()
      )
      // Copies the size into RelativeLayout params so the centering rule can be added.
      val rlp = RelativeLayout.LayoutParams(
        lottieAnimationView.layoutParams.width,
        lottieAnimationView.layoutParams.height
      )
      rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
      lottieAnimationView.layoutParams = rlp
      layout.addView(lottieAnimationView)
      lottieView = lottieAnimationView
      return layout
    }
  }

  override fun bindView(context: Context) {
    lottieView?.apply {
      // Lets the animation play even when the system animator scale is turned off.
      setIgnoreDisabledSystemAnimations(true)
      setImageAssetDelegate(Base64ImageFactory())
      setFrame(30)
      if (config.animation == 1) {
        setAnimation(R.raw.tv_splash_new_design_lottie_long)
        setMinAndMaxFrame(0, 35)
        playPart1 {
          when {
            // Progress fires here at the end of part 1 only when this boot type may skip part 2.
            // Part 2 still plays either way, and RepeatListener covers the case where skipping is
            // not allowed.
            StartupTracker.isWarmBoot && config.canSkipPart2WhenWarmBoot -> {
              onProgressCallback(System.currentTimeMillis() - startTime)
            }
            StartupTracker.isColdBoot && config.canSkipPart2WhenColdBoot -> {
              onProgressCallback(System.currentTimeMillis() - startTime)
            }
          }
          playPart2()
        }
      } else if (config.animation == 2) {
        setAnimation(R.raw.tv_splash_new_design_lottie_short)
        // With the default config, the short asset plays once and progress fires when it ends.
        playPart1 {
          onProgressCallback(System.currentTimeMillis() - startTime)
        }
      }
    }
  }

  private fun playPart1(onEnd: () -> Unit) {
    lottieView?.apply {
      loop(false)
      setSpeed(config.part1Speed)
      addAnimatorListener(
        object : Animator.AnimatorListener {
          override fun onAnimationRepeat(animation: Animator) {}

          override fun onAnimationEnd(animation: Animator) {
            // Removed before onEnd so that part 2, which replays the same view, does not reset
            // startTime or call onStartCallback again.
            removeAnimatorListener(this)
            onEnd()
          }

          override fun onAnimationCancel(animation: Animator) {}

          override fun onAnimationStart(animation: Animator) {
            startTime = System.currentTimeMillis()
            onStartCallback()
          }
        }
      )
      playAnimation()
    }
  }

  private fun playPart2() {
    lottieView?.apply {
      setSpeed(config.part2Speed)
      loop(true)
      setMinAndMaxFrame(36, 80)
      cancelAnimation()
      addAnimatorListener(RepeatListener(this, this@LottieSplashView))
      playAnimation()
    }
  }

  private class RepeatListener(
    private val view: LottieAnimationView,
    private val lottieSplashView: LottieSplashView
  ) : Animator.AnimatorListener {
    /**
     * Fires once part 2 finishes its first pass and cancels the loop, so part 2 plays once. It
     * sends progress only when this boot type may not skip part 2, which complements the check at
     * the end of part 1.
     */
    override fun onAnimationRepeat(animation: Animator) {
      view.cancelAnimation()
      when {
        StartupTracker.isWarmBoot && !lottieSplashView.config.canSkipPart2WhenWarmBoot -> {
          lottieSplashView.onProgressCallback(System.currentTimeMillis() - lottieSplashView.startTime)
        }
        StartupTracker.isColdBoot && !lottieSplashView.config.canSkipPart2WhenColdBoot -> {
          lottieSplashView.onProgressCallback(System.currentTimeMillis() - lottieSplashView.startTime)
        }
      }
    }

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
  }
}
