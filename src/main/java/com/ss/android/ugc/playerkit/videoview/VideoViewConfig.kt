package com.ss.android.ugc.playerkit.videoview

/**
 * Process-wide switches of the video views. [enableH265]: H.265 (bytevc1) addresses may be
 * played; turned off for good once too many H.265 plays failed (VideoCodecStatus).
 */
object VideoViewConfig {
    @JvmStatic
    @Volatile
    var enableH265: Boolean = true
}
