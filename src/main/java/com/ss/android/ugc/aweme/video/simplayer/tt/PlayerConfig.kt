package com.ss.android.ugc.aweme.video.simplayer.tt

/**
 * Settings of a simplified player wrapper: whether it loops and whether it starts muted.
 */
data class PlayerConfig(
    val looping: Boolean = false,
    val muted: Boolean = false,
)
