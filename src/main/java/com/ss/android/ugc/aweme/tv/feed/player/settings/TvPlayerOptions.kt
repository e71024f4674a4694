package com.ss.android.ugc.aweme.tv.feed.player.settings

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.tv.exp.UseSurfaceViewVideoCoverExp

/**
 * The defaults here apply whenever the settings read gives null or throws.
 */
data class TvPlayerOptions(
        @SerializedName("open_data_loader")
        val openDataLoader: Boolean = true,
        @SerializedName("open_codec_pool")
        val openCodecPool: Boolean = false,
        @SerializedName("cache_count")
        val cacheCount: Int = 6,
        @SerializedName("user_surface_")
        val useSurfaceView: Boolean = UseSurfaceViewVideoCoverExp.isUseSurfaceViewAndVideoCoverEnabled(),
        @SerializedName("cache_size")
        val cacheSize: Int = 500,
        /** How many videos after the current one the feed preloads. */
        @SerializedName("preload_count")
        val preloadCount: Int = 3
) {
    /** [preloadCount], as the feed lists ask for it. */
    fun getPreloadVideoCount(): Int = preloadCount
}
