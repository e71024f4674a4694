/*
 * Crossfades a view's background between two drawable resources. animateBackground stacks the
 * previous and current drawables in a LayerDrawable and sets it as the background. It returns the
 * ValueAnimator without starting it, so the caller must start it; each update writes the current
 * layer's alpha and invalidates the view.
 */
package com.ss.android.ugc.aweme.tv.profilev2.actions

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.animation.PathInterpolator
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object BackgroundTransition {
    private val interpolator = PathInterpolator(0.15f, 0.12f, 0f, 1f)

    fun animateBackground(
        context: Context,
        view: View,
        @DrawableRes previousResId: Int,
        @DrawableRes currentResId: Int
    ): ValueAnimator {
        val previousDrawable = ContextCompat.getDrawable(context, previousResId)
        val currentDrawable = ContextCompat.getDrawable(context, currentResId)
        
        val layers = arrayOf(previousDrawable, currentDrawable)
        view.background = LayerDrawable(layers)
        
        // Fades the top layer out so the previous background shows through
        val startValue = if (previousResId == currentResId) 0 else 255
        // When both ids match, the range is 0 to 0 and the top layer stays fully transparent.
        // Otherwise its alpha eases from 255 down to 0 over 300 ms.
        val animator = ValueAnimator.ofInt(startValue, 0)
        animator.duration = 300L
        animator.interpolator = interpolator
        
        animator.addUpdateListener { updateBackgroundAlpha(currentDrawable, view, it) }
        return animator
    }

    private fun updateBackgroundAlpha(drawable: Drawable?, view: View, animation: ValueAnimator) {
        drawable?.alpha = animation.animatedValue as Int
        view.invalidate()
    }
}
