/*
 * Raises a float to a non-negative integer power by recursive multiplication.
 */
package com.ss.android.ugc.aweme.tv.follow.widget

object PowerUtils {
    fun power(base: Float, power: Int): Float {
        return if (power == 0) {
            1F
        } else {
            base * power(base, power - 1)
        }
    }
}
