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
    /** The thumb's size (corner radius) in px, as the seek bar builder sets it; -1 keeps the drawable's. */
    var size: Int = -1

    companion object {
        @JvmStatic
        fun createDefault(): ThumbStyle = ThumbStyle()
    }
}
