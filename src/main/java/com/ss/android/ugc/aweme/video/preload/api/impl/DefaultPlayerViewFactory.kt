/*
 * Implements VideoProcessor with every state, prepare and process method returning null, so a
 * caller given this processor gets no VideoModel2 or SelectedVideo for any request or player type.
 * DefaultVideoPreloadConfig returns this single object from getPlayerViewFactory, and
 * FallbackVideoPreloadConfig reaches it when it has no delegate. It holds no fields, so the same
 * object can be returned to every caller.
 */
package com.ss.android.ugc.aweme.video.preload.api.impl

import com.ss.android.ugc.playerkit.model.PlaybackMeta.PlayerType
import com.ss.android.ugc.playerkit.model.VideoModel2
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest
import com.ss.android.ugc.playerkit.videoview.model.PlayerState
import com.ss.android.ugc.playerkit.videoview.model.SelectedVideo
import com.ss.android.ugc.playerkit.videoview.url.VideoProcessor

internal object DefaultPlayerViewFactory : VideoProcessor {
    override fun processVideoState(playerState: PlayerState?): VideoModel2? {
        return null
    }

    override fun prepareVideoWithFlags(
        pg: PlayRequest?,
        playerType: PlayerType?,
        historyFeed: Boolean,
        requestId: Boolean
    ): SelectedVideo? {
        return null
    }

    override fun processVideo(
        pg: PlayRequest?,
        playerType: PlayerType?,
        historyFeed: Boolean
    ): VideoModel2? {
        return null
    }

    override fun processVideoWithFlags(
        pg: PlayRequest?,
        playerType: PlayerType?,
        historyFeed: Boolean,
        requestId: Boolean
    ): VideoModel2? {
        return null
    }

    override fun prepareVideo(
        pg: PlayRequest?,
        playerType: PlayerType?,
        historyFeed: Boolean
    ): SelectedVideo? {
        return null
    }

    /**
     * The detailed variant also ignores extraFlag, requestId and preloadSize, so every combination
     * of arguments yields null.
     */
    override fun prepareVideoDetailed(
        pg: PlayRequest?,
        playerType: PlayerType?,
        historyFeed: Boolean,
        extraFlag: Boolean,
        requestId: Boolean,
        preloadSize: Int
    ): SelectedVideo? {
        return null
    }
}
