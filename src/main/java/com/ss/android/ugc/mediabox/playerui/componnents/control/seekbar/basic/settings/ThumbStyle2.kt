/*
 * Mutable holder for a seek bar thumb's sizes and colours. The pixel sizes are converted from dp
 * once, at construction, using the system display metrics.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import com.ss.android.ugc.mediabox.playerui.R
import com.ss.android.ugc.mediabox.util.ColorResolver
import kotlin.math.roundToInt

class ThumbStyle2 {
    /**
     * 4dp rounded to whole pixels: at density 2.625 it is 10.5, which roundToInt turns into 11; at
     * density 3 it is 12.
     */
    var thumbWidth: Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            Resources.getSystem().displayMetrics
        ).roundToInt()

    var thumbHeight: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f,
        Resources.getSystem().displayMetrics
    ).roundToInt()

    /**
     * 2dp: at density 2.625 this is 5.25, which rounds down to 5.
     */
    var trackHeight: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        2f,
        Resources.getSystem().displayMetrics
    ).roundToInt()

    /**
     * Opaque white, stored as a packed ARGB Int.
     */
    var progressColor = Color.WHITE

    var textColor = ColorResolver.getColor(R.color.MediaBoxConstTextInverse5)

    /**
     * Null by default; nothing in this class supplies a drawable.
     */
    var thumbDrawable: Drawable? = null

    companion object {

        // Creates an instance and writes each of its default values back onto it.
        @JvmStatic
        fun createDefault(): ThumbStyle2 {
            val thumbStyle2 = ThumbStyle2()
            thumbStyle2.thumbWidth = thumbStyle2.thumbWidth
            thumbStyle2.thumbHeight = thumbStyle2.thumbHeight
            thumbStyle2.trackHeight = thumbStyle2.trackHeight
            thumbStyle2.progressColor = thumbStyle2.progressColor
            thumbStyle2.textColor = thumbStyle2.textColor
            thumbStyle2.thumbDrawable = thumbStyle2.thumbDrawable
            return thumbStyle2
        }
    }

}
