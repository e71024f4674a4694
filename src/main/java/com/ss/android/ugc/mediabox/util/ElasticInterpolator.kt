/*
 * Animation interpolator that overshoots 1 with a damped sine wave, using a period of 4 set in
 * init.
 */
package com.ss.android.ugc.mediabox.util

import android.view.animation.Interpolator
import kotlin.math.pow
import kotlin.math.sin

class ElasticInterpolator(amplitude: Float) : Interpolator {
    private var mPeriod = 0.5f

    init {
        mPeriod = 4.0f
    }

    // Damped sine overshoot; the end points are returned unchanged
    override fun getInterpolation(input: Float): Float {
        // For example, input 0.5 gives 2^-5 × sin(-π/4) + 1 ≈ 0.978. The 2^(-10·input) factor
        // shrinks the swing as input nears 1.
        return if (input == 0f || input == 1.0f) {
            input
        } else {
            ((2.0.pow((-10.0f * input).toDouble())) *
                    sin(((input - mPeriod / 4.0) * 6.283185307179586) / mPeriod) + 1.0).toFloat()
        }
    }
}
