/*
 * Forces the system animator duration scale to 1.0 through reflection on ValueAnimator and can
 * later write the old value back. disableAnimations stores the replaced scale in savedScale, and
 * restoreAnimations writes it back only when it is nonzero.
 */
package com.ss.android.ugc.aweme.tv.splash.animation

import android.animation.ValueAnimator
import com.bytedance.crash.CrashReporter

/**
 * Magic code to disable disabled system animator duration scale.
 */
object AnimatorDurationScale {
  private var savedScale: Float = 0F

  @JvmStatic
  fun disableAnimations(): Boolean {
    return try {
      val getDurationScaleMethod = ValueAnimator::class.java.getMethod("getDurationScale")
        ?: return false
      val durationScale = getDurationScaleMethod.invoke(ValueAnimator::class.java) as Float
      return if (durationScale != 1.0f) {
        savedScale = durationScale
        val setDurationScaleMethod = ValueAnimator::class.java.getDeclaredMethod(
          "setDurationScale",
          Float::class.javaPrimitiveType
        ) ?: return false
        setDurationScaleMethod.isAccessible = true
        setDurationScaleMethod.invoke(ValueAnimator::class.java, 1f)
        true
      } else {
        false
      }
    } catch (t: Throwable) {
      CrashReporter.logException(t, "setScaleToNormal")
      false
    }
  }

  @JvmStatic
  fun restoreAnimations() {
    try {
      if (savedScale != 0F) {
        val setDurationScaleMethod = ValueAnimator::class.java.getDeclaredMethod(
          "setDurationScale",
          Float::class.javaPrimitiveType
        )
          ?: return
        setDurationScaleMethod.isAccessible = true
        setDurationScaleMethod.invoke(ValueAnimator::class.java, savedScale)
      }
    } catch (t: Throwable) {
      CrashReporter.logException(t, "resetScale")
    }
  }
}
