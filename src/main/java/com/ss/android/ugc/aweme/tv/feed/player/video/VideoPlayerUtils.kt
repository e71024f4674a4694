package com.ss.android.ugc.aweme.tv.feed.player.video

import com.ss.android.ugc.aweme.feed.model.Video
import com.ss.android.ugc.aweme.feed.model.VideoUrlModel
import com.ss.android.ugc.playerkit.model.PlaybackMeta

/** Player helpers of the feed: the play address of a video for a player type (see [VideoUrlSelector]). */
object VideoPlayerUtils {
    @JvmStatic
    fun getVideoUrlModel(video: Video?, playerType: PlaybackMeta.PlayerType?): VideoUrlModel? =
        VideoUrlSelector.selectVideoUrl(video, playerType)
}
