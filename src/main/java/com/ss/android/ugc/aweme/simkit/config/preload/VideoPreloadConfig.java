/*
 * Preload configuration built around an injected preloader experiment, which it returns unchanged.
 * Its network-speed hooks pass every call to SimKit's speed predictor, looked up again on each
 * call, so speed data from the preloader flows into that shared predictor. The request client
 * comes from an overridable factory that returns null here. Other settings are constants: a
 * preload size of 500 for any business id; preload, cancel, smart, async and logging all off; zero
 * ratios; null monitor, resolution, DASH bitrate choice and player tag; and new empty strategy and
 * callback objects.
 */
package com.ss.android.ugc.aweme.simkit.config.preload;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerTag;
import com.ss.android.ugc.aweme.player.sdk.api.RequestClient;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.aweme.player.sdk.model.VideoSource;
import com.ss.android.ugc.aweme.simkit.SimKit;
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig;
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment;
import com.ss.android.ugc.aweme.video.preload.api.IRequestConfig;
import com.ss.android.ugc.aweme.video.preload.api.NetworkSpeedConfig;
import com.ss.android.ugc.aweme.video.preload.api.PreloadCallback;
import com.ss.android.ugc.aweme.video.preload.api.PreloadMonitor;
import com.ss.android.ugc.aweme.video.preload.api.StrategyConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;
import com.ss.android.ugc.playerkit.videoview.model.DashBitrateSelectResult;

public class VideoPreloadConfig implements IVideoPreloadConfig {

    /**
     * Stored as given, with no null check; getPreloaderExperiment hands back this same reference.
     */
    private IPreloaderExperiment experiment;

    public VideoPreloadConfig(IPreloaderExperiment experiment) {
        this.experiment = experiment;
    }

    @Override
    public final IPreloaderExperiment getPreloaderExperiment() {
        return experiment;
    }

    @Override
    public IRequestConfig getRequestConfig() {
        return null;
    }

    @Override
    public StrategyConfig getStrategyConfig() {
        return new StrategyConfig() {
        };
    }

    @Override
    public RequestClient getRequestClient() {
        // Calls createPlayerImpl on every call, so a subclass override decides which client, if
        // any, is used.
        return createPlayerImpl();
    }

    /**
     * The network client the preloader's requests go through; null (none) unless a subclass makes
     * one.
     */
    public RequestClient createPlayerImpl() {
        return null;
    }

    @Override
    public final com.ss.android.ugc.aweme.video.preload.api.PreloadSizeConfig getPreloadSizeConfig() {
        return new com.ss.android.ugc.aweme.video.preload.api.PreloadSizeConfig() {
            @Override
            public final Integer getSize(int bizId) {
                return 500;
            }
        };
    }

    @Override
    public final PreloadMonitor getPreloadMonitor() {
        return null;
    }

    @Override
    public final boolean isPreloadLogEnabled() {
        return false;
    }

    @Override
    public final float getPreloadRatio() {
        return 0;
    }

    @Override
    public final float getBufferRatio() {
        return 0;
    }

    @Override
    public final boolean isPreloadCancelEnabled() {
        return false;
    }

    @Override
    public final boolean isSmartPreloadEnabled() {
        return false;
    }

    @Override
    public final boolean isAsyncPreloadEnabled() {
        return false;
    }

    /**
     * 网速相关回调全部转发给 SimKit 的测速器
     */
    @Override
    public final NetworkSpeedConfig getNetworkSpeedConfig() {
        // A new anonymous instance on each call; it holds no state and resolves the predictor
        // through SimKit.getInstance() each time.
        return new NetworkSpeedConfig() {
            @Override
            public final int getPredictedSpeed() {
                return SimKit.getInstance().getSpeedPredictor().getPredictedSpeed();
            }

            @Override
            public final void onCacheDuration(int cacheDuration) {
                // The int duration is widened to double for the predictor, while
                // updatePlayDuration below receives its int unchanged.
                SimKit.getInstance().getSpeedPredictor().updateCacheDuration((double) cacheDuration);
            }

            @Override
            public final void onPlayDuration(int duration) {
                SimKit.getInstance().getSpeedPredictor().updatePlayDuration(duration);
            }

            @Override
            public final void onBitrateSample(double curMediaMilli, double realBRKbps, long averageSizeBits) {
                // The rate is multiplied by 8 before sampling, so a realBRKbps of 100.0 enters the
                // sample as 800.0, next to the unchanged averageSizeBits.
                SimKit.getInstance().getSpeedPredictor().addSample(new com.ss.android.ugc.aweme.speedpredictor.api.SpeedSample(realBRKbps * 8,
                        averageSizeBits
                ));
            }

            @Override
            public final void reset() {
                // Resets the predictor held by the SimKit instance, which every user of that
                // instance shares.
                SimKit.getInstance().getSpeedPredictor().reset();
            }


            @Override
            public final int getSpeedLevel() {
                return SimKit.getInstance().getSpeedPredictor().getSpeedLevel();
            }
        };
    }

    @Override
    public final PreloadCallback getPreloadCallback() {
        return new PreloadCallback() {
        };
    }

    @Override
    public PlayerResolution getResolution(String quality, VideoSource videoSource) {
        return null;
    }

    @Override
    public DashBitrateSelectResult selectDashBitrate(PlayRequest model, VideoSource videoSource, boolean isExclude720P, int networkSpeed) {
        return null;
    }

    /**
     * Reports this config as enabled, whatever the experiment's own isEnabled returns.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public PlayerTag getPlayerTag() {
        return null;
    }
}
