/*
 * Draws a loading indicator of three concentric filled circles in one color, centred in the view,
 * with the outer two drawn faint. startAnimation loops a 1900 ms cycle that writes the radius
 * fields before each invalidate, and onDraw only reads them. In each cycle the small circle
 * shrinks from its max to its default radius while the medium and big circles grow from zero. From
 * 1150 ms on, medium and big collapse back to zero while the small circle swells back to its max.
 */
package com.ss.android.ugc.aweme.tv.feed.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.bytedance.common.utility.DimensionUtils
import com.bytedance.ies.ugc.appcontext.AppContextHolder

class ThreeCycleView(
    context: Context,
    attributeSet: AttributeSet
) : View(context, attributeSet) {

    companion object {
        /**
         * Converted from dp once, through the app context, when the companion is first loaded.
         */
        private val defaultBigCycleRadius = DimensionUtils.dip2Px(AppContextHolder.getContext(), 25.75f)
        private val defaultMediumCycleRadius = DimensionUtils.dip2Px(AppContextHolder.getContext(), 15.25f)
        private val defaultSmallCycleRadius = DimensionUtils.dip2Px(AppContextHolder.getContext(), 5.75f)

        /**
         * Small circle's largest radius, reached at the start and end of each cycle.
         */
        private val maxSmallCycleRadius = DimensionUtils.dip2Px(AppContextHolder.getContext(), 9.25f)
    }

    var bigCycleRadius = defaultBigCycleRadius
    var mediumCycleRadius = defaultMediumCycleRadius
    var smallCycleRadius = defaultSmallCycleRadius

    val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        color = Color.parseColor("#20D5EC")
    }

    /**
     * Holds only the most recent animator from startAnimation, so cancelAnimation stops that one.
     */
    var mAnimator: Animator? = null

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Alphas 20 and 51 out of 255 make the outer rings faint; the opaque small circle is drawn
        // last, on top.
        paint.alpha = 20
        canvas?.drawCircle(width / 2f, height / 2f, bigCycleRadius, paint)

        paint.alpha = 51
        canvas?.drawCircle(width / 2f, height / 2f, mediumCycleRadius, paint)

        paint.alpha = 255
        canvas?.drawCircle(width / 2f, height / 2f, smallCycleRadius, paint)
    }

    fun startAnimation() {
        val valueAnimation = ValueAnimator.ofInt(0, 1900)
        valueAnimation.duration = 1900
        valueAnimation.addUpdateListener { animator ->
            // 100~450ms 中、大圆展开, 1150ms 后三个圆一起收回.
            val value: Int = animator.animatedValue as Int
            // For example, at value 150 the small circle sits halfway from max to default, medium
            // is at 50/150 of its default, and big at 50/350.
            if (value < 300) {
                updateSmallCycle(value / 300f)
            }
            if (value in 100..250) {
                updateMediumCycle((value - 100) / 150f)
            }
            if (value in 100..450) {
                updateBigCycle((value - 100) / 350f)
            }
            // At 1525 alpha is 0.5, so medium and big are at half their defaults and small is
            // halfway from default back to max.
            if (value in 1150..1900) {
                val alpha = (value - 1150) / 750f
                updateSmallCycle(1 - alpha)
                updateMediumCycle(1 - alpha)
                updateBigCycle(1 - alpha)
            }
            invalidate()
        }
        // Loops forever until cancelAnimation.
        valueAnimation.repeatMode = ValueAnimator.RESTART
        valueAnimation.repeatCount = ValueAnimator.INFINITE
        valueAnimation.start()
        mAnimator = valueAnimation
    }

    fun cancelAnimation() {
        mAnimator?.cancel()
    }

    /**
     * An input of 0 gives the max radius and 1 gives the default radius.
     */
    private fun updateSmallCycle(outsider: Float) {
        val outside = (maxSmallCycleRadius - defaultSmallCycleRadius) * (1 - outsider)
        smallCycleRadius = defaultSmallCycleRadius + outside
    }

    /**
     * Scales linearly from zero at 0 to the default radius at 1.
     */
    private fun updateMediumCycle(inner: Float) {
        mediumCycleRadius = defaultMediumCycleRadius * inner
    }

    private fun updateBigCycle(inner: Float) {
        bigCycleRadius = defaultBigCycleRadius * inner
    }
}
