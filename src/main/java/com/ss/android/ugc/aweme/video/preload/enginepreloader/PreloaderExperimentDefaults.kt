/*
 * Gives preload settings as fixed integers through @JvmStatic functions, so Java callers reach
 * them as static methods on the class without going through INSTANCE.
 */
package com.ss.android.ugc.aweme.video.preload.enginepreloader

import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment

/**
 * Hardcoded values for IPreloaderExperiment parameters.
 * The experiment argument is not consulted.
 */
object PreloaderExperimentDefaults {

    @JvmStatic
    fun getPreloadDuration(experiment: IPreloaderExperiment): Int {
        return 120
    }

    @JvmStatic
    fun getPreloadMaxCount(experiment: IPreloaderExperiment): Int {
        return 5
    }

    @JvmStatic
    fun getPreloadCacheSeconds(experiment: IPreloaderExperiment): Int {
        return 300
    }

    @JvmStatic
    fun getPreloadMaxCacheSeconds(experiment: IPreloaderExperiment): Int {
        // 600 is twice the 300 returned by getPreloadCacheSeconds.
        return 600
    }

    @JvmStatic
    fun getPreloadRetryCount(experiment: IPreloaderExperiment): Int {
        return 0
    }

    @JvmStatic
    fun getPreloadPriority(experiment: IPreloaderExperiment): Int {
        return 0
    }

    @JvmStatic
    fun isPreloadEnabled(experiment: IPreloaderExperiment): Int {
        // The result is an Int rather than a Boolean, and this function always yields 1.
        return 1
    }
}
