/*
 * Converts dp to pixels by display density; 10dp at 2.0 yields 20.5.
 */
package com.ss.android.ugc.display.utils

import android.content.Context

object DensityUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density + 0.5f
    }
}
