package com.ss.android.ugc.aweme.base.ui

import android.content.Context
import android.util.AttributeSet
import com.bytedance.lighten.loader.SmartImageView
import com.facebook.drawee.generic.RoundingParams

/**
 * An image view with rounded corners (the covers and avatars of video cards).
 */
open class SmartRoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SmartImageView(context, attrs, defStyle) {

    init {
        hierarchy.roundingParams = RoundingParams.fromCornersRadius(DEFAULT_RADIUS_DP * resources.displayMetrics.density)
    }

    /** Sets the corner radius in pixels. */
    fun setCornerRadius(radiusPx: Float) {
        hierarchy.roundingParams = RoundingParams.fromCornersRadius(radiusPx)
    }

    companion object {
        private const val DEFAULT_RADIUS_DP = 4f
    }
}
