package com.ss.android.ugc.aweme.utils

import android.graphics.Typeface
import android.widget.TextView

/**
 * With the defaults the view gets the default family in normal style.
 */
fun setTypefaceWithDefaults(v: TextView?, bold: Boolean = false, medium: Boolean = false) {
    applyTypeface(v, bold, medium)
}

/**
 * Sets a bold or normal style; when [medium] is true the view's current typeface is kept.
 */
private fun applyTypeface(v: TextView?, bold: Boolean, medium: Boolean) {
    if (v == null) {
        return
    }

    if (medium) {
        v.setTypeface(v.typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
    } else {
        // A null typeface makes setTypeface use the default family in the requested style.
        v.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
}
