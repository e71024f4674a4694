package com.ss.android.ugc.mediabox.playerui.model

interface VideoMeta {
    /**
     * video is ready to play
     */
    val isReady: Boolean

    val duration: Long

    val size: Pair<Int, Int>
}
