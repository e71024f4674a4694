/*
 * Pixel sizes for the result icon and banner, converted from 32 and 72 once, when the object is
 * first accessed.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result

import com.ss.android.ugc.aweme.tv.utils.DimensionUtils

object SearchResultDimens {
    val iconSize = DimensionUtils.toPx(32)
    val bannerHeight = DimensionUtils.toPx(72)
}
