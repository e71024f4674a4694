package com.ss.android.ugc.aweme.sharer.ui

import androidx.annotation.DrawableRes

/**
 * One entry of the share panel's action row (report, save, …). Either dismissOnClick or
 * closeOnClick closes the panel after the click.
 */
class ShareActionItem(
    val key: String,
    val label: String,
    @DrawableRes val iconRes: Int = 0,
    val dismissOnClick: Boolean = false,
    val closeOnClick: Boolean = false,
    val onClick: ((ShareActionItem) -> Unit)? = null
)
