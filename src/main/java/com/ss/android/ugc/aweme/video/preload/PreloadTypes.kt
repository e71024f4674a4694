package com.ss.android.ugc.aweme.video.preload

/**
 * Kinds used by the preloader.
 */
object PreloadTypes {
    /** Which loader fetches the bytes ahead of playback. */
    enum class LoaderType {
        MediaLoader,
        VideoCache,
    }
}
