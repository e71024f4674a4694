package com.ss.android.ugc.aweme.video.preload.api

/**
 * The preload strategy's switches; every one has its default.
 */
interface StrategyConfig {
    fun isSmartStrategyEnabled(): Boolean = false
    fun getMaxPreloadCount(): Int = -1
}
