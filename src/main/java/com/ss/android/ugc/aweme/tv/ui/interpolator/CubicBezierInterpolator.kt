/*
 * Eases animation time along a fixed cubic Bezier curve with a slow start and finish. Only the y
 * coordinates are evaluated, and input serves directly as the curve parameter t, so the x
 * coordinates of the points are never read.
 */
package com.ss.android.ugc.aweme.tv.ui.interpolator

import android.animation.TimeInterpolator
import kotlin.math.pow

/**
 * A cubic-bezier curve interpolator.
 */
class CubicBezierInterpolator : TimeInterpolator {

    data class Point(val x: Float, val y: Float)

    override fun getInterpolation(input: Float): Float {
        return cubicBezier(
            START_POINT.y,
            CONTROL_POINT_1.y,
            CONTROL_POINT_2.y,
            END_POINT.y,
            input
        )
    }

    companion object {
        private val START_POINT = Point(0.0f, 0.0f)

        private val CONTROL_POINT_1 = Point(0.65f, 0.00f)

        private val CONTROL_POINT_2 = Point(0.35f, 1f)

        private val END_POINT = Point(1f, 1f)

        private fun cubicBezier(
            start: Float,
            controlPoint1: Float,
            controlPoint2: Float,
            end: Float,
            t: Float
        ): Float {
            // The Bernstein form of a cubic. With y values 0, 0, 1, 1, t = 0.5 gives 0.375 + 0.125
            // = 0.5, and t = 0.25 gives 0.140625 + 0.015625 = 0.15625.
            return (start * (1 - t).pow(3f) +
                    3 * controlPoint1 * t * (1 - t).pow(2f) +
                    3 * controlPoint2 * t.pow(2f) * (1 - t) +
                    end * t.pow(3f))
        }
    }
}
