package com.ss.android.ugc.aweme.commercialize

/**
 * Preloads the creatives of the full-screen ("awesome") splash ad before the next cold start.
 * The splash ad server is not part of this build: with no ad configuration there is nothing to
 * fetch, so a preload only records that it ran.
 */
object AwesomeSplashPreloader {
    /** Number of preload runs in this process (LiveAwesomeSplashPreloadTask starts them). */
    @Volatile
    var preloadCount = 0
        private set

    @JvmStatic
    fun preload() {
        preloadCount++
    }
}
