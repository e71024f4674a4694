package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings

import android.graphics.drawable.Drawable
import com.ss.android.ugc.mediabox.attachment.Attachment

/**
 * Null fields leave that aspect unset. Only enabled and dashed have concrete defaults.
 */
class ExtraStyle(
    val enabled: Boolean = true,
    val trackColor: Int? = null,
    val progressColor: Int? = null,
    val progressAlpha: Float? = null,
    val thumbColor: Int? = null,
    val thumbAlpha: Int? = null,
    val thumbScale: Float? = null,
    val thumbRadius: Int? = null,
    val icon: Drawable? = null,
    val range: Pair<Int, Int>? = null,
    val markerCount: Int? = null,
    val dashed: Boolean = false,
    /** A layout that replaces the bundled time description (sb_time_desc); null keeps it. */
    val layoutId: Int? = null,
) : Attachment {
    /** [dashed], as the time description reads it. */
    val isDashed: Boolean
        get() = dashed
}
