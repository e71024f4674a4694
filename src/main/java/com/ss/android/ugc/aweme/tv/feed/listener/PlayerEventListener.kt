/*
 * Playback callbacks: advancing with a NextEvent, hardware failure with its stats, completion with
 * an advance flag, pausing or completing, and first frame render. updatePlayType returns an Int
 * chosen by the listener.
 */
package com.ss.android.ugc.aweme.tv.feed.listener

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.analytics.NextEvent
import com.ss.android.ugc.aweme.tv.analytics.PlaybackStats
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo

interface PlayerEventListener {
    fun moveToNextVideo(event : NextEvent)

    fun updatePlayType(): Int

    fun onHardwarePlayFailed(aweme: Aweme, playbackStats: PlaybackStats)

    fun onPlayCompleted(aweme: Aweme?, toNext: Boolean)

    fun pauseOrCompletePlay()

    fun onRenderFirstFrame(info: PlayerFirstFrameInfo)
}
