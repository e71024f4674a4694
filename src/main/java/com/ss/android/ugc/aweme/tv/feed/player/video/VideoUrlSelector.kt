package com.ss.android.ugc.aweme.tv.feed.player.video

import com.ss.android.ugc.aweme.feed.model.Video
import com.ss.android.ugc.aweme.feed.model.VideoUrlModel
import com.ss.android.ugc.playerkit.PlayerKitUtils
import com.ss.android.ugc.playerkit.model.PlaybackMeta
import com.ss.android.ugc.playerkit.videoview.VideoViewConfig

/**
 * Picks the play address of a video for a player type: the H.265 (bytevc1) address when the
 * player can decode it, H.265 is still allowed (VideoViewConfig, VideoCodecStatus) and the video
 * has one; else the H.264 address, else the plain play address. Null without a video or address.
 */
object VideoUrlSelector {
    @JvmStatic
    fun selectVideoUrl(video: Video?, playerType: PlaybackMeta.PlayerType?): VideoUrlModel? {
        video ?: return null
        val h265 = video.playAddrBytevc1
        if (h265 != null && hasUrls(h265) && playerType != null && PlayerKitUtils.isSupported(playerType) &&
            VideoViewConfig.enableH265 && !VideoCodecStatus.isH265Disabled()
        ) {
            return h265.also { it.isBytevc1 = true }
        }
        return video.h264PlayAddr?.takeIf { hasUrls(it) } ?: video.playAddr?.takeIf { hasUrls(it) }
    }

    private fun hasUrls(model: VideoUrlModel): Boolean = !model.urlList.isNullOrEmpty()
}

/** The feed model's and the feed player's name for [VideoUrlSelector]. */
object VideoUrlResolver {
    @JvmStatic
    fun resolve(video: Video?, playerType: PlaybackMeta.PlayerType?): VideoUrlModel? =
        VideoUrlSelector.selectVideoUrl(video, playerType)
}
