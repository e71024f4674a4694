/*
 * Holds how the seek bar's background line is painted: thickness, alpha, color, rounding and an
 * optional drawable. Thickness is a float in px that defaults to 8dp on the system display
 * metrics. An alpha of -1 means the value is unset.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import com.ss.android.ugc.mediabox.playerui.R
import com.ss.android.ugc.mediabox.util.ColorResolver
import kotlin.math.roundToInt

class LineStyle(
    private var thickness: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        8f,
        Resources.getSystem().displayMetrics
    ),
    var alpha: Int = -1,
    var color: Int = ColorResolver.getColor(R.color.MediaBoxLineSecondary),
    var rounded: Boolean = false,
    var drawable: Drawable? = null
) {
    /** The line's thickness in whole px, as the seek bar builder sets it. */
    var size: Int
        get() = thickness.roundToInt()
        set(value) {
            // The setter stores whole px exactly, while the getter rounds the stored value. At
            // density 1.33 the 8dp default is 10.64 px, which reads back as 11.
            thickness = value.toFloat()
        }

    companion object {
        @JvmStatic
        fun createDefault(): LineStyle = LineStyle()
    }
}
