/*
 * Contract for controlling one player: callers attach a surface, supply a MediaSourceList, prepare
 * synchronously or asynchronously, then pause, resume, stop, reset or release, while
 * OnUIPlayListener instances added through addListener receive events. Queries cover position,
 * duration, URL, video id and state, the last as an int code or as a VideoPlayer.EngineSnapShot.
 * Optional setters and event hooks default to doing nothing.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.json.JSONObject;

import com.ss.android.ugc.playerkit.model.PlayerModel;
import com.ss.android.ugc.playerkit.model.PlaybackMeta.PlayerType;
import com.ss.android.ugc.playerkit.model.PrepareData;
import com.ss.android.ugc.playerkit.render.PlayerCallback;

public interface PlayerController {
    void addListener(OnUIPlayListener onUIPlayListener);

    void attachSurface(Surface surface);

    void onForeground();

    void onBackground();

    /**
     * Defaults to false, so only implementations that override it report live playback.
     */
    default boolean isLive() {
        return false;
    }

    /**
     * Default passes PlayerStat.getValue a message naming this controller and saying it has not
     * overridden execCommand, and returns whatever that yields.
     */
    default <T> T execCommand(PlayerStat<T> stat) {
        return stat.getValue(this + " has not override execCommand");
    }

    float getFloatParam(int paramType);

    PlayerType getPlayInfo();

    long getCurrentPosition();

    long getDuration();

    String getPlayUrl();

    VideoPlayer.EngineSnapShot getPlayerState();

    /**
     * An int code; getStateName gives labels for 0 through 7 and "Unknown" for anything else.
     */
    int getState();

    String getVideoId();

    int getVideoWidth();

    boolean isPlaying();

    boolean isPaused();

    boolean isPrepared();

    default void onPlayerEvent(int msg, Bundle bundle) {
    }

    default void onPlayerData(int msg, JSONObject data) {
    }

    default void onDestroy() {
    }

    void onUpdate();

    void detachSurface();

    void pause();

    void prepare();

    void prepareAsync();

    boolean removeListener(OnUIPlayListener onUIPlayListener);

    void reset();

    void resume();

    void setDataSource(MediaSourceList nativeMediaSourceList);

    void setSpeed(float speed);

    void setVolume(float leftVol, float rightVol);

    void setDisplaySize(int w, int h);

    default void setOptions(Bundle optionsBundle) {
    }

    void setSurface(Surface surface);

    void setSurfaceHolder(SurfaceHolder surfaceHolder);

    default void setStatsListener(PlayerEventMarker statsListener) {
    }

    default void setExtra(PlayerExtra playerExtra) {
    }

    void setSessionListener(PlayerSessionListener playerSessionListener);

    void setPlayInfo(PlayInfo playInfo);

    void setPlayerProvider(PlayerProvider playerProvider);

    default void setPlayerModel(PlayerModel playerModel) {
    }

    /**
     * Defaulted here, whereas VideoPlayer declares setIntEventListener abstract, so every
     * VideoPlayer must implement it.
     */
    default void setIntEventListener(IntEventListener listener) {
    }

    default void setMetricReporter(MetricReporter metricReporter) {
    }

    default void setInfoProvider(PlayerInfoProvider infoProvider) {
    }

    void setRenderConfig(PlayerCallback playerCallback);

    void setTag(String tag);

    default void setLooping(boolean looping) {
    }

    /**
     * Whether the player repeats its video; false unless overridden, like setLooping's default.
     */
    default boolean isLooping() {
        return false;
    }

    default void setLoopingWithOptions(boolean loop, Bundle options) {
    }

    default void setVideoInfo(PrepareData data) {
    }

    default void setPriority(VideoPlayer.Priority priority) {
    }

    /**
     * Pure lookup with no instance state: e.g. 5 gives "Pause" and 7 gives "Release", while
     * negatives or anything above 7 fall to "Unknown".
     */
    static String getStateName(int playState) {
        switch (playState) {
            case 0:
                return "Reset";
            case 1:
                return "Prepare";
            case 2:
                return "Prepared";
            case 3:
                return "Start";
            case 4:
                return "Resume";
            case 5:
                return "Pause";
            case 6:
                return "Stop";
            case 7:
                return "Release";
            default:
                return "Unknown";
        }
    }

    /**
     * Default just calls stop() with no extra checks, so anything stop throws reaches the caller;
     * implementations can override to add their own handling.
     */
    default void stopSafely() {
        stop();
    }

    default void onProgressChanged(int progress) {
    }

    default void onSeekTo(int percentage) {
    }

    default void onBufferingUpdate(int percentage) {
    }

    void setPlayerEvent(PrepareData prepareData);

    void release();

    void stop();
}
