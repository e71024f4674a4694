/*
 * Supplies the player kit with its TV-specific configuration objects through the ISimKitConfig
 * getters. Each getter returns a lazily built instance that is created on first call and reused
 * afterwards for this provider. Synchronized lazy delegates ensure that concurrent first calls
 * from player threads build only one instance per getter. The video preload config is built around
 * the same preloader experiment object that its own getter returns, so the two share state.
 */
package com.ss.android.ugc.aweme.tv.task

import com.ss.android.ugc.aweme.simkit.ISimKitConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.AlogConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.AppConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.PlayerExperimentConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.PlayerFactoryConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.PreloaderExperimentConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.TvPlayerGlobalConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.TvPlayerReporter
import com.ss.android.ugc.aweme.tv.task.playerconfig.TvPlayerSettingService
import com.ss.android.ugc.aweme.tv.task.playerconfig.TvSimPlayerConfig
import com.ss.android.ugc.aweme.video.config.IPlayerExperiment
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment
import com.ss.android.ugc.playerkit.exp.PlayerSettingService
import com.ss.android.ugc.playerkit.model.PlayerGlobalConfig
import com.ss.android.ugc.playerkit.simapicommon.IAppConfig
import com.ss.android.ugc.playerkit.simapicommon.reporter.IALog
import com.ss.android.ugc.playerkit.simapicommon.reporter.IEvent

/**
 * Each provider instance owns its own set of config objects, so separate providers do not share
 * them.
 */
class PlayerConfigProvider : ISimKitConfig {
    /**
     * SYNCHRONIZED locks on first access, so two threads asking at once still receive the same
     * AppConfig.
     */
    private val appConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AppConfig()
    }

    private val preloaderExperiment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PreloaderExperimentConfig()
    }

    private val simPlayerConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TvSimPlayerConfig()
    }

    private val playerGlobalConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TvPlayerGlobalConfig()
    }

    private val aLog by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AlogConfig()
    }

    private val playerExperiment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PlayerExperimentConfig()
    }

    /**
     * Reuses the preloaderExperiment delegate, so calling getVideoPreloadConfig first also creates
     * the preloader experiment, and both getters then see one shared object.
     */
    private val videoPreloadConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PlayerFactoryConfig(preloaderExperiment)
    }

    private val event by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TvPlayerReporter()
    }

    private val playerSettingService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TvPlayerSettingService()
    }

    /**
     * The getters simply expose the lazy fields, so the first call to each one pays that object's
     * construction cost.
     */
    override fun getAppConfig(): IAppConfig = appConfig

    override fun getPreloaderExperiment(): IPreloaderExperiment = preloaderExperiment

    override fun getSimPlayerConfig(): ISimPlayerConfig = simPlayerConfig

    override fun getPlayerGlobalConfig(): PlayerGlobalConfig = playerGlobalConfig

    override fun getALog(): IALog = aLog

    override fun getPlayerExperiment(): IPlayerExperiment = playerExperiment

    override fun getVideoPreloadConfig(): IVideoPreloadConfig = videoPreloadConfig

    override fun getEvent(): IEvent = event

    override fun getPlayerSettingService(): PlayerSettingService = playerSettingService
}
