package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings

import android.graphics.drawable.Drawable
import com.ss.android.ugc.mediabox.playerui.R
import com.ss.android.ugc.mediabox.util.ColorResolver

/**
 * A negative alpha means it is taken from color. StyleFactory fills it in before interpolating.
 */
class ThumbStyle(
    var alpha: Int = -1,
    var color: Int = ColorResolver.getColor(R.color.MediaBoxConstTextInverse5),
    var drawable: Drawable? = null
) {
    companion object {
        @JvmStatic
        fun createDefault(): ThumbStyle = ThumbStyle()
    }
}
