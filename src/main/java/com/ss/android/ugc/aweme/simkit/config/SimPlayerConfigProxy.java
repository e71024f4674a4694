/*
 * Wraps an ISimPlayerConfig so that callers always hold a non-null config. The constructor picks
 * the app's config, or a new default SimPlayerConfig. Every interface method then forwards
 * unchanged to that one target, returning its result and letting any exception pass through. No
 * state is kept beyond the target, so threading and caching behave as the target's do.
 */
package com.ss.android.ugc.aweme.simkit.config;

import android.content.Context;

import com.ss.android.ugc.aweme.player.sdk.async.SessionConfig;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.aweme.player.sdk.model.VideoSource;
import com.ss.android.ugc.aweme.simkit.config.player.SimPlayerConfig;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;
import com.ss.android.ugc.playerkit.model.PlaybackMeta;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;
import com.ss.android.ugc.playerkit.simapicommon.model.SimVideo;
import com.ss.android.ugc.playerkit.videoview.url.AudioSelector;
import com.ss.android.ugc.playerkit.videoview.url.VideoProcessor;
import com.ss.android.ugc.playerkit.videoview.url.VideoSelector;

import org.json.JSONObject;

/**
 * Puts the app's player config in front of the kit's defaults: every question goes to the app's
 * config, or to a default SimPlayerConfig when the app gave none.
 */
public class SimPlayerConfigProxy implements ISimPlayerConfig {
    /**
     * Set once in the constructor and never null, so the forwarding methods need no null checks.
     */
    private final ISimPlayerConfig target;

    public SimPlayerConfigProxy(ISimPlayerConfig config) {
        // Null is the only case that falls back. A config passed in is used as it is, with no
        // defaults merged into it.
        this.target = config != null ? config : new SimPlayerConfig();
    }

    @Override
    public PlayRequest getPlayAddr(SimVideo video, PlaybackMeta.PlayerType deviceLevel) {
        // The address lookup goes wholly to the target, so whatever it returns, null included,
        // reaches the caller.
        return target.getPlayAddr(video, deviceLevel);
    }

    @Override
    public PlaybackMeta createPlaybackMeta(PlaybackMeta.PlayerType deviceLevel, boolean isPreload, boolean needSeek) {
        return target.createPlaybackMeta(deviceLevel, isPreload, needSeek);
    }

    @Override
    public boolean isFeatureEnabled() { return target.isFeatureEnabled(); }

    @Override
    public int getPlayerType() { return target.getPlayerType(); }

    @Override
    public SessionConfig createSessionConfig(boolean innerPlayer) { return target.createSessionConfig(innerPlayer); }

    @Override
    public boolean isDebugEnabled() { return target.isDebugEnabled(); }

    @Override
    public VideoProcessor getVideoProcessor() { return target.getVideoProcessor(); }

    @Override
    public VideoSelector getVideoSelector() { return target.getVideoSelector(); }

    @Override
    public AudioSelector getAudioSelector() { return target.getAudioSelector(); }

    @Override
    public PlayerResolution getResolution(String uri, VideoSource source) { return target.getResolution(uri, source); }

    /**
     * Reports go straight to the target as well; the proxy adds no logging of its own.
     */
    @Override
    public void reportStatus(Context context, String status, JSONObject res) { target.reportStatus(context, status, res); }

    @Override
    public void reportPlayInfo(String status, String vid, String t, String sharpnessMap) {
        target.reportPlayInfo(status, vid, t, sharpnessMap);
    }

    @Override
    public boolean isValidRequest(PlayRequest request) { return target.isValidRequest(request); }

    @Override
    public boolean isCachedRequest(PlayRequest request) { return target.isCachedRequest(request); }

    @Override
    public int getMode() { return target.getMode(); }
}
