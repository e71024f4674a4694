package com.ss.android.ugc.aweme.tv.feed.player.meta

import com.ss.android.ugc.aweme.feed.model.Video
import com.ss.android.ugc.mediabox.playerui.model.VideoMeta
import com.ss.android.ugc.mediabox.playerui.model.VideoMetaProvider

/**
 * The player UI's view of a feed video (VideoPlayerModel hands it to the media box presenters):
 * its length, picture size and whether it has an address to play.
 */
object VideoInfoProviderFactory {
    @JvmStatic
    fun create(video: Video?): VideoMetaProvider = object : VideoMetaProvider {
        override val videoMeta: VideoMeta = object : VideoMeta {
            /** A video with no play address (none of the server's, H.264 or bytevc1) can't start. */
            override val isReady: Boolean
                get() = video?.properPlayAddr != null

            /** In ms; 0 when unknown. */
            override val duration: Long
                get() = (video?.duration ?: 0).toLong()

            /** width to height, in pixels; 0 to 0 when unknown. */
            override val size: Pair<Int, Int>
                get() = (video?.width ?: 0) to (video?.height ?: 0)
        }
    }
}
