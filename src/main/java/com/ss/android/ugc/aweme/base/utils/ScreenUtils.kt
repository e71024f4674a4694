package com.ss.android.ugc.aweme.base.utils

import android.app.Activity
import android.content.res.Resources
import android.util.DisplayMetrics

/** Screen size and dp-to-px with the device's display density. */
object ScreenUtils {
    /** dp to whole px, rounded. */
    @JvmStatic
    fun dp2px(dp: Double): Int = Math.round(dp * Resources.getSystem().displayMetrics.density).toInt()

    /** Same as [dp2px]. */
    @JvmStatic
    fun dp(dp: Double): Int = dp2px(dp)

    /** The height of the activity's display in px. */
    @JvmStatic
    fun getScreenHeight(activity: Activity?): Int {
        if (activity == null) return Resources.getSystem().displayMetrics.heightPixels
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }
}
