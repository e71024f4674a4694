package com.ss.android.ugc.aweme.video.preload.api

/**
 * The preloader's experiment values. PreloaderExperimentDefaults gives the fixed values used when
 * no experiment is set.
 */
interface IPreloaderExperiment {
    fun getPreloadDuration(): Int = 120
    fun getPreloadMaxCount(): Int = 5
    fun isPreloadEnabled(): Boolean = true
}
