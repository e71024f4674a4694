package com.ss.android.ugc.aweme.tv.utils

/**
 * The object form of the dp helpers in DimensionUtils.kt, for callers that write
 * `DimensionUtils.toPx(…)`.
 */
object DimensionUtils {
    /** dp to whole pixels with the system display metrics (see [Number.toPx]). */
    @JvmStatic
    fun toPx(dp: Number): Int = dp.toPx()
}
