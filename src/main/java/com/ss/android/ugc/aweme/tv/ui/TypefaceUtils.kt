package com.ss.android.ugc.aweme.tv.ui

import android.graphics.Typeface
import android.widget.TextView

/**
 * Sets a text view's font weight (100–900, 400 regular, 500 medium, 700 bold) on the view's
 * current family.
 */
object TypefaceUtils {
    @JvmStatic
    fun setTypeface(view: TextView?, weight: Int) {
        view ?: return
        val w = weight.coerceIn(1, 1000)
        view.typeface = Typeface.create(view.typeface ?: Typeface.DEFAULT, w, false)
    }
}
