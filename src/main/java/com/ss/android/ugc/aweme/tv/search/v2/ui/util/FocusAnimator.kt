/*
 * Builds animators for focus effects: a fade between two drawable resources stacked in a view's
 * background, and an endless alpha pulse. Both drive their targets from update listeners. The
 * transition animator is returned unstarted; the pulse starts at once and runs until the caller
 * cancels it.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.util

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.animation.PathInterpolator
import androidx.core.content.ContextCompat

object FocusAnimator {
    private val interpolator = PathInterpolator(0.15f, 0.12f, 0f, 1f)

    private fun updateBackground(first: Drawable?, view: View, animation: ValueAnimator) {
        first?.alpha = animation.animatedValue as Int
        view.invalidate()
    }

    fun createBackgroundTransition(
        context: Context,
        view: View,
        from: Int,
        to: Int,
        duration: Long = 300
    ): ValueAnimator {
        val first = ContextCompat.getDrawable(context, from)
        val second = ContextCompat.getDrawable(context, to)
        view.background = LayerDrawable(arrayOf(first, second))
        // Shadows the resource id. The top layer (the to drawable) fades from 255 to 0 and reveals
        // the from drawable beneath it. When both ids are equal it animates from 0 to 0, so the
        // top layer stays transparent.
        val from = if (from == to) 0 else 255
        return ValueAnimator.ofInt(from, 0).also {
            it.duration = duration
            it.interpolator = interpolator
            it.addUpdateListener { animation ->
                updateBackground(second, view, animation)
            }
        }
    }

    private fun updateAlpha(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }

    fun pulseAlpha(view: View): ValueAnimator? {
        view.setVisibility(View.VISIBLE)
        view.setAlpha(0.3F)
        val animator = ValueAnimator.ofFloat(0.3F, 1.0F)
        animator.setDuration(1000L)
        animator.setStartDelay(1L)
        // -1 is ValueAnimator.INFINITE; with REVERSE the alpha swings from 0.3 to 1.0 and back,
        // one second each way.
        animator.setRepeatCount(-1)
        animator.setRepeatMode(ValueAnimator.REVERSE)
        animator.addUpdateListener { updateAlpha(view, it) }
        animator.start()
        return animator
    }
}
