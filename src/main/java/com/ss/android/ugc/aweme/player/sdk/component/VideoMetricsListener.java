package com.ss.android.ugc.aweme.player.sdk.component;

import android.os.SystemClock;

import com.ss.android.ugc.aweme.player.sdk.PlayerLog;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerState;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStats;
import com.ss.android.ugc.aweme.player.sdk.bridge.PlayerEngine;
import com.ss.android.ugc.aweme.player.sdk.bridge.VideoModelSource;
import com.ss.android.ugc.playerkit.exp.PlayerExperiments;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.metrics.IMediaMetrics;
import com.ss.ttvideoengine.model.VideoModel;

import java.util.Map;

/**
 * Collects and exposes video playback metrics from the VideoEngine. It implements
 * {@link EngineHost.PlayerListener} and registers engine callbacks to gather
 * playback statistics over the prepare, start and end phases.
 * <p>
 * Usage:
 * - Attach this listener to an engine host to receive playback lifecycle events.
 * - Call {@link #getEngineInfo()} to retrieve the latest snapshot of playback metrics.
 * - Call {@link #getPlayState()} to retrieve the current play state.
 *
 * Engine interactions:
 * - Uses {@link TTVideoEngine} to fetch metrics, session ID, and various
 *   playback options.
 * - Uses {@link VideoEngineCallback} to receive video size changes and render start.
 */
public final class VideoMetricsListener extends BaseEngineListener implements EngineHost.PlayerListener {

    /**
     * A single instance is reused: getEngineInfo returns this same object on every call, and its
     * fields are overwritten in place.
     */
    private final PlayerState engineInfo = new PlayerState();

    private long startTimeMs;
    private long elapsedMs;
    private long markTimeMs;
    private long delayMs;
    /**
     * Stays -1 until the first onPrepare.
     */
    private int playState = -1;
    private IMediaMetrics mediaMetrics;
    private boolean cookieTokenSet = false;


    /**
     * Constructs the metrics listener with the given engine host.
     * @param engineHost The host that provides access to the underlying video engine and
     *                       playback state.
     */
    public VideoMetricsListener(EngineHost engineHost) {
        super(engineHost);
    }

    @Override
    public final void onPlayParams(Map<String, Object> map) {
        // The value must be a Boolean or the cast throws. A missing key resets the flag to false,
        // so each call replaces the previous one.
        if (map.get("set_cookie_token") != null) {
            this.cookieTokenSet = (boolean) map.get("set_cookie_token");
        } else {
            this.cookieTokenSet = false;
        }
    }

    @Override
    public final void onEngineReady() {
        TTVideoEngine engine = this.engine.getEngine();

        if (engine == null) {
            return;
        }

        // Start of the timing window that onEnd closes. elapsedRealtime is monotonic, so
        // wall-clock changes do not skew it.
        startTimeMs = SystemClock.elapsedRealtime();

        // Cached so getEngineInfo can read it later; getEngineInfo calls getMetrics(0) itself only
        // while this is null.
        mediaMetrics = engine.getMetrics(0);
        engineInfo.position = engine.getLongOption(315);
    }

    @Override
    public final void onPrepare() {
        // Set before the null check, so the state advances even when no engine exists yet.
        playState = 0;

        PlayerEngine engine = this.engine.getEngine();

        if (engine == null) {
            return;
        }

        // Every video model the engine resolves replaces engineInfo.codec.
        engine.addVideoModelInterceptor(this::attachVideoModel);

        engine.bindEngineCallback(new VideoEngineCallback() {
            @Override
            public final void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
                if (PlayerLog.enabled) {
                    PlayerLog.log("TTPlayer", "EngineVideoInfoHelper: onVideoSizeChanged(): " + engine +
                            " -> " + width + "X" + height);
                }

                engineInfo.bufferedPercent = width;
                engineInfo.volume = height;
            }

            @Override
            public final void onRenderStart(TTVideoEngine renderedEngine) {
                // Options are read from the engine this callback was bound to.
                if (engine == null) {
                    return;
                }

                // This mirrors the block in getEngineInfo. With lazy cache info on, these fields
                // are read when the snapshot is taken instead of at render start. In either place,
                // options 46 and 44 replace both values when either of 45 or 43 is negative.
                if (!PlayerExperiments.isLazyCacheInfoEnabled()) {
                    engineInfo.playState = engine.getIntOption(43);
                    engineInfo.width = engine.getIntOption(45);

                    if (engineInfo.width < 0 || engineInfo.playState < 0) {
                        engineInfo.width = engine.getIntOption(46);
                        engineInfo.playState = engine.getIntOption(44);
                    }
                }

                engineInfo.height = engine.getIntOption(47);
                engineInfo.fps = engine.getIntOption(371);
                engineInfo.bitrate = isLoudnessEnabled() ? 1 : 0;
                // Captures the play state as it stood at render start, not at snapshot time.
                engineInfo.errorCode = playState;
                engineInfo.retryCount = engine.getIntOption(667);

                // If there is no logger, sessionId keeps whatever value it held before.
                if (engine.getLogger() != null) {
                    engineInfo.sessionId = engine.getLogger().getTraceID();
                }
            }
        });
    }

    @Override
    public final void onStart() {
        playState = 1;

        // A missing option 51 reads as 0 and leaves the state at 1.
        if (engine.getIntOptions().get(51, 0) > 0) {
            playState = 2;
        }

        // onEnd subtracts startTimeMs from this value. Example: ready at 1000 ms and start at 1300
        // ms give a delay of 300 ms.
        markTimeMs = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onEnd() {
        // Reset on every end. If no onEngineReady has run since the last end, elapsed stays 0 and
        // delayMs keeps its previous value.
        elapsedMs = 0L;

        if (startTimeMs != 0L) {
            elapsedMs = SystemClock.elapsedRealtime() - startTimeMs;
            // If onStart did not run in this window, markTimeMs is 0 and the delay comes out
            // negative.
            delayMs = markTimeMs - startTimeMs;
            // Both marks are cleared, so a repeated onEnd without a new onEngineReady reports an
            // elapsed time of 0.
            startTimeMs = 0L;
            markTimeMs = 0L;
        }
    }

    /**
     * Returns a snapshot of the current engine information and metrics as a {@link PlayerState}.
     * This method pulls the latest metrics from the underlying TTVideoEngine and assembles
     * the playback timing statistics along with the other collected information.
     *
     * @return The latest PlayerState containing engine metrics and playback information.
     * If the engine is unavailable, the returned state reflects the last known values.
     */

    public final PlayerState getEngineInfo() {
        TTVideoEngine engine = this.engine.getEngine();

        if (engine != null) {
            // The metrics cached at engine ready take precedence over a fresh fetch.
            IMediaMetrics mediaMetrics = this.mediaMetrics;
            if (mediaMetrics == null) {
                mediaMetrics = engine.getMetrics(0);
            }

            if (mediaMetrics != null) {
                PlayerStats stats = new PlayerStats();
                stats.prepareTime = elapsedMs;
                stats.firstFrameTime = delayMs;
                stats.bufferTime = mediaMetrics.popMetricLong("ffr_read_head_duration");
                stats.bufferCount = mediaMetrics.popMetricLong("ffr_read_first_data_duration");
                stats.playTime = mediaMetrics.popMetricLong("ffr_decode_duration");
                stats.seekTime = mediaMetrics.popMetricLong("ffr_render_duration");
                stats.stallCount = mediaMetrics.popMetricLong("ffr_playback_buffering_duration");
                stats.totalTime = mediaMetrics.popMetricLong("ffr_prender_duration");

                engineInfo.stats = stats;
            }

            if (PlayerExperiments.isLazyCacheInfoEnabled()) {
                engineInfo.playState = engine.getIntOption(43);
                engineInfo.width = engine.getIntOption(45);

                if (engineInfo.width < 0 || engineInfo.playState < 0) {
                    engineInfo.width = engine.getIntOption(46);
                    engineInfo.playState = engine.getIntOption(44);
                }
            }
        }

        // Always written, even with no engine, from the flag set by the last onPlayParams.
        engineInfo.muted = cookieTokenSet;
        return engineInfo;
    }

    /**
     * Returns the current play state code.
     * The internal state is updated as the engine goes through the prepare and
     * start callbacks (-1 initially, 0 after prepare, 1 after start, 2 after start
     * when option 51 is set).
     *
     * @return The current play state.
     */
    public final int getPlayState() {
        return playState;
    }

    private boolean isLoudnessEnabled() {
       TTVideoEngine engine = this.engine.getEngine();

       if (engine == null) {
            return false;
       }

        // Either option 199 equal to 1 or the volume hook counts as enabled.
        boolean loudnessNormOn = engine.getIntOption(199) == 1;
        boolean volumeHook = AudioEffectHelper.isVolumeHookEnabled(engine);
        return loudnessNormOn || volumeHook;
    }

    private boolean attachVideoModel(VideoModel model) {
        this.engineInfo.codec = new VideoModelSource(model);
        return false;
    }

    @Override
    public final void onPlayConfig(Map<String, Object> map) {}
}
