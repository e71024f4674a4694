package com.ss.android.ugc.aweme.video.preload.model

/**
 * Settings handed to the engine's own preloader: cache folder and size limit.
 */
data class EnginePreloaderConfig(
    val cacheDir: String? = null,
    val maxCacheSizeMb: Int = 0,
)
