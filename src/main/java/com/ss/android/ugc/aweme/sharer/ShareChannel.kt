package com.ss.android.ugc.aweme.sharer

import android.content.Context
import androidx.annotation.DrawableRes

/**
 * One place a share can go (a messenger, "copy link", …), as the share panel's channel row shows
 * it. keepsPanelOpen channels leave the panel showing after their click; a channel that is not
 * available on this device is dropped when the panel filters its channels.
 */
interface ShareChannel {
    val key: String
    val label: String
    @get:DrawableRes
    val iconRes: Int get() = 0
    val keepsPanelOpen: Boolean get() = false
    fun isAvailable(context: Context): Boolean = true
}
