/*
 * Play view host that hands the player the given layout and reads the muted and loading flags from
 * the factory's playerHost on each call.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.playcontainer

import android.widget.FrameLayout
import com.ss.android.ugc.aweme.simkit.api.PlayViewHost

/**
 * 播放容器通信类，SimPlayer和PlayViewContainer的桥梁
 */
class PlayContainerCallback(
    private val layout: FrameLayout,
    private val factory: PlayContainerFactory
) : PlayViewHost {

    override fun getPlayViewContainer(): FrameLayout = layout
    /**
     * Null flags count as not muted and not loading, so auto-play is true and fullscreen is false.
     */
    override fun isAutoPlay(): Boolean = factory.playerHost.playbackFlags?.isMuted != true
    override fun isFullscreen(): Boolean = factory.playerHost.playbackFlags?.isLoading == true
}
