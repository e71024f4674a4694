package com.ss.android.ugc.aweme.tv.feed.utils

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.Video

/**
 * Where a single-aweme view model's video comes from. Only the default source is used by the code
 * (SingleAwemeViewModel starts and stays on it).
 */
enum class VideoProvider {
    DEFAULT;

    /** The video to play for [aweme]: the default source plays the aweme's own video. */
    fun getVideo(aweme: Aweme?): Video? = aweme?.video
}
