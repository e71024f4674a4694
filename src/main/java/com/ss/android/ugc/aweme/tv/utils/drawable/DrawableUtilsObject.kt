package com.ss.android.ugc.aweme.tv.utils.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * The object form of the resource helpers in DrawableUtils.kt, for callers that write
 * `DrawableUtils.getDrawable(…)`.
 */
object DrawableUtils {
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? =
        com.ss.android.ugc.aweme.tv.utils.drawable.getDrawable(context, id)

    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int =
        com.ss.android.ugc.aweme.tv.utils.drawable.getColor(context, id)
}
