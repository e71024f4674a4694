package com.ss.android.ugc.aweme.simkit.config

import com.ss.android.ugc.aweme.simkit.config.preload.PreloaderExperiment
import com.ss.android.ugc.aweme.simkit.config.preload.VideoPreloadConfig
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig

/**
 * Puts the app's preload config in front of the kit's defaults: every question goes to the app's
 * config, or to the kit's own VideoPreloadConfig (with its PreloaderExperiment) when the app gave
 * none.
 */
class SimPreloadConfigProxy(config: IVideoPreloadConfig?) :
    IVideoPreloadConfig by (config ?: VideoPreloadConfig(PreloaderExperiment()))
