/*
 * Fixed preloader experiment settings that select the MediaLoader preloader. Every getter returns
 * a constant and none reads state. Timeouts, retry count, preload and cache sizes, and network
 * type all come back as 0. The task config, engine config and model entries come back as null, so
 * callers must handle null for those.
 */
package com.ss.android.ugc.aweme.simkit.config.preload;

import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment;
import com.ss.android.ugc.aweme.video.preload.VideoPreloader;
import com.ss.android.ugc.aweme.video.preload.model.EnginePreloaderConfig;
import com.ss.android.ugc.aweme.video.preload.model.PreloadTaskConfig;
import com.ss.android.ugc.playerkit.model.PlayerModelEntry;

import java.util.List;

public class PreloaderExperiment implements IPreloaderExperiment {

    @Override
    public VideoPreloader.Type getPreloaderType() {
        return VideoPreloader.Type.MediaLoader;
    }

    @Override
    public PreloadTaskConfig getPreloadTaskConfig() {
        return null;
    }

    @Override
    public int getPreloadCount() {
        // Two preloads, at most five tasks in total and one running at a time.
        return 2;
    }

    @Override
    public int getMaxTaskCount() {
        return 5;
    }

    @Override
    public int getConcurrentCount() {
        return 1;
    }

    @Override
    public int getPreloadSize() {
        return 0;
    }

    @Override
    public int getCacheSize() {
        return 0;
    }

    @Override
    public int getCacheLimit() {
        // -1 is the only negative value this class returns.
        return -1;
    }

    @Override
    public final Boolean isEnabled() {
        return true;
    }

    @Override
    public int getOpenTimeout() {
        return 0;
    }

    @Override
    public int getReadTimeout() {
        return 0;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public int getSocketTimeout() {
        return 0;
    }

    @Override
    public int getNetworkType() {
        return 0;
    }

    @Override
    public String getDnsHost() {
        return "dns.google.com";
    }

    @Override
    public String getBackupDnsHost() {
        return "";
    }

    @Override
    public EnginePreloaderConfig getEnginePreloaderConfig() {
        return null;
    }

    @Override
    public List<PlayerModelEntry> getModelEntries() {
        return null;
    }
}
