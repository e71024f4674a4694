/*
 * When SimKit.init is given an object of this type, it passes the app config and event sink to
 * SimApiProvider and injects the global config. It also starts PlayerSettingService when the
 * setting service is non-null.
 */
package com.ss.android.ugc.aweme.simkit;

import com.ss.android.ugc.aweme.video.config.IPlayerExperiment;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig;
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment;
import com.ss.android.ugc.playerkit.exp.PlayerSettingService;
import com.ss.android.ugc.playerkit.model.PlayerGlobalConfig;
import com.ss.android.ugc.playerkit.simapicommon.IAppConfig;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IALog;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IEvent;

/**
 * The app's configs handed to {@link SimKit#init}: identity, experiments, player and preload
 * configs, log switch, event sink and setting lookup.
 */
public interface ISimKitConfig {
    IAppConfig getAppConfig();

    IPreloaderExperiment getPreloaderExperiment();

    ISimPlayerConfig getSimPlayerConfig();

    /**
     * When this value is non-null, its isDebug flag becomes the debug switch passed to
     * PlayerSettingService.init.
     */
    PlayerGlobalConfig getPlayerGlobalConfig();

    IALog getALog();

    IPlayerExperiment getPlayerExperiment();

    IVideoPreloadConfig getVideoPreloadConfig();

    IEvent getEvent();

    /**
     * May return null; SimKit.init then skips setting up the setting service.
     */
    PlayerSettingService getPlayerSettingService();
}
