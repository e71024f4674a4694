package com.ss.android.ugc.aweme.tv.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * Uses the system display metrics, not a context's. The result truncates, so 1.5 dp at density 1.0
 * gives 1.
 */
fun Number.toPx() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

/** The same conversion read as a property: 20.toPx. */
val Number.toPx: Int
    get() = toPx()

/**
 * The same conversion as a member, for callers that write DimensionUtils.toPx(16).
 */
object DimensionUtils {
    @JvmStatic
    fun toPx(value: Number): Int = value.toPx()
}
