package com.ss.android.ugc.aweme.video.config;

import android.content.Context;

import com.ss.android.ugc.aweme.player.sdk.async.SessionConfig;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.aweme.player.sdk.model.VideoSource;
import com.ss.android.ugc.playerkit.model.PlaybackMeta;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;
import com.ss.android.ugc.playerkit.simapicommon.model.SimVideo;
import com.ss.android.ugc.playerkit.videoview.url.AudioSelector;
import com.ss.android.ugc.playerkit.videoview.url.VideoProcessor;
import com.ss.android.ugc.playerkit.videoview.url.VideoSelector;

import org.json.JSONObject;

/**
 * The app's player configuration as the player kit asks for it: which address of a video to play,
 * how to set up a playback, the URL pipeline parts, and where to report.
 */
public interface ISimPlayerConfig {
    PlayRequest getPlayAddr(SimVideo video, PlaybackMeta.PlayerType deviceLevel);

    PlaybackMeta createPlaybackMeta(PlaybackMeta.PlayerType deviceLevel, boolean isPreload, boolean needSeek);

    boolean isFeatureEnabled();

    int getPlayerType();

    SessionConfig createSessionConfig(boolean innerPlayer);

    boolean isDebugEnabled();

    VideoProcessor getVideoProcessor();

    VideoSelector getVideoSelector();

    AudioSelector getAudioSelector();

    PlayerResolution getResolution(String uri, VideoSource source);

    void reportStatus(Context context, String status, JSONObject res);

    void reportPlayInfo(String status, String vid, String t, String sharpnessMap);

    boolean isValidRequest(PlayRequest request);

    boolean isCachedRequest(PlayRequest request);

    int getMode();
}
