package com.ss.android.ugc.mediabox.playerui.api

/**
 * 播放控制器
 */
interface PlaybackControl {
    /**
     * 播放
     */
    fun play()

    /**
     * 暂停
     */
    fun pause()
}
