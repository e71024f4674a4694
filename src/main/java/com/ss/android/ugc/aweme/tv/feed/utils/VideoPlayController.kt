/*
 * Drives one VideoPlayer for the feed item given to setAweme. play starts from the beginning and
 * playFrom resumes at a position, and both refuse when no item is set or the item is flagged
 * deleted. Before each start or resume it resolves the play address through the VideoProvider,
 * stamps the video with the source aweme's id and binds playerContext. pause, stop, reset and
 * prepare go straight to the player without these checks.
 */
package com.ss.android.ugc.aweme.tv.feed.utils

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.VideoUrlModel
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.player.controller.VideoPlayer

class VideoPlayController(
    private var playerContext: Any,
    private var videoProvider: VideoProvider
) {
    /**
     * Fetched once at construction; it has a private setter and nothing here reassigns it.
     */
    var player: VideoPlayer = PlayerFlags.getPlayerSecondaryConfig()
        private set
    private var originalAweme: Aweme? = null
    private var currentAweme: Aweme? = null

    // 0 after play(), 1 after pause(), 2 after playFrom()
    private var playState: Int = 0

    val currentPosition: Long
        get() = player.currentPosition()

    private fun isDeleted(): Boolean {
        // A missing item counts as deleted, so play and playFrom do nothing before setAweme.
        val aweme = currentAweme ?: return true
        if (aweme.status != null && aweme.status.isDelete) {
            return true
        }
        return false
    }

    private fun startPlay(position: Int = 0) {
        val videoUrlModel = prepareUrlModel()
        // A null address returns before the player is bound or started.
        val player = if (videoUrlModel != null) this.player else null ?: return
        player.bindContext(playerContext)
        // Position 0 picks the overload without a position; any other value, negative included, is
        // passed on.
        if (position == 0) {
            player.startPlay(currentAweme, videoProvider.getVideo(currentAweme), playerContext)
        } else {
            player.startPlay(
                currentAweme, videoProvider.getVideo(currentAweme), playerContext, position
            )
        }
    }

    private fun resumePlay(position: Int) {
        val videoUrlModel = prepareUrlModel()
        val player = if (videoUrlModel != null) this.player else null
        if (player != null) {
            player.bindContext(playerContext)
            // Unlike startPlay, only positive positions are passed on; 0 or a negative value
            // resumes without one.
            if (position > 0) {
                player.resumePlay(currentAweme, videoProvider.getVideo(currentAweme), true, position)
            } else {
                player.resumePlay(currentAweme, videoProvider.getVideo(currentAweme), true)
            }
        }
    }

    private fun prepareUrlModel(): VideoUrlModel? {
        val video = videoProvider.getVideo(currentAweme) ?: return null
        val properPlayAddr = video.getProperPlayAddr() ?: return null
        // For a forwarded item, the wrapper's id wins over the played item's id.
        video.setRationAndSourceId((originalAweme?.getAid() ?: (currentAweme?.getAid() ?: null)))
        return properPlayAddr
    }

    fun setAweme(aweme: Aweme?) {
        // A forwarded item (type 13) plays its forward item and keeps the wrapper as the source
        if (aweme != null && aweme.awemeType == 13) {
            originalAweme = aweme
            currentAweme = aweme.forwardItem
            return
        }
        originalAweme = null
        currentAweme = aweme
    }

    fun play() {
        if (!isPlayable()) {
            return
        }
        playState = 0
        startPlay()
    }

    fun pause() {
        player.pause()
        playState = 1
    }

    fun playFrom(position: Int = 0) {
        if (!isPlayable()) {
            return
        }
        resumePlay(position)
        playState = 2
    }

    fun prepare() {
        player.prepare()
    }

    fun stop() {
        player.stop()
        // Stopping also notifies the preload config.
        PlayerFlags.getVideoPreloadConfig().onPlayerStop()
    }

    fun reset() {
        player.reset()
    }

    fun isPlaying(): Boolean {
        return player.isPlaying()
    }

    private fun isPlayable(): Boolean {
        return !isDeleted()
    }

    companion object
}
