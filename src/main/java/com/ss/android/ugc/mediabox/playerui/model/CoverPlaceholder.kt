/*
 * Placeholder settings. A placeholderRes of -1 means no resource, and null drawables are not
 * applied.
 */
package com.ss.android.ugc.mediabox.playerui.model

import android.graphics.drawable.Drawable

open class CoverPlaceholder(
        val background: Drawable? = null,
        val placeholderRes: Int = -1,
        val placeholder: Drawable? = null
)
