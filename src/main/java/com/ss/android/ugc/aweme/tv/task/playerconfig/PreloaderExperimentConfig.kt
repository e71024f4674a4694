package com.ss.android.ugc.aweme.tv.task.playerconfig

import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment
import com.ss.android.ugc.aweme.video.preload.api.impl.DefaultPreloaderExperiment

/**
 * The TV app's preloader experiment: the preload API's default values.
 */
class PreloaderExperimentConfig : IPreloaderExperiment by DefaultPreloaderExperiment()
