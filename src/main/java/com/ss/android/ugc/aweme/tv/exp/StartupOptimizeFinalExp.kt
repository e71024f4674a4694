/*
 * Integer codes for a startup optimization setting: zero means off, one means on.
 */
package com.ss.android.ugc.aweme.tv.exp

object StartupOptimizeFinalExp {
    const val DISABLED = 0

    val ENABLED = 1
}
