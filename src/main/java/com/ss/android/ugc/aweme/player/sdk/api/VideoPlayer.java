/*
 * Contract for one playback engine: callers set surfaces, a data source (which may throw
 * IOException), options, looping and listeners, call prepareAsync, then start, pause, resume, stop
 * and release it, with isPrepared, isPlaying, isPaused and isReleased reporting where it stands.
 * Engine events go to the Listener passed to setListener, and a fuller picture can be pulled as an
 * EngineSnapShot. Optional capabilities have default bodies that do nothing or return fixed
 * values: -1.0f for speed and volume level, false for muted, foreground and seekable, true for
 * surface validity and null for getSurface.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.aweme.player.sdk.model.VideoSource;
import com.ss.android.ugc.playerkit.model.PlayerDataSource;
import com.ss.android.ugc.playerkit.model.PlayerModel;
import com.ss.android.ugc.playerkit.render.PlayerCallback;

public interface VideoPlayer {

    /** Listener that ignores every callback. */
    public static final class EmptyListener implements Listener {
        /**
         * Only the seven abstract Listener methods need bodies, plus onStarted here; every other
         * callback falls back to its empty default.
         */
        @Override
        public final void onPrepared() {
        }

        @Override
        public final void onError(int what, int extra, Object info, Map extraInfo) {
        }

        @Override
        public final void onRenderFirstFrame(long renderTime) {
        }

        @Override
        public final void onBitrateChanged(PlayerResolution resolution, int bitrate) {
        }

        @Override
        public final void onBuffering(boolean isBuffering) {
        }

        @Override
        public final void onStarted() {
        }

        @Override
        public final void onCompletion() {
        }

        @Override
        public final void onPaused() {
        }
    }

    /**
     * Every field is volatile, so a value written on one thread is visible to readers on another,
     * but reading several fields gives no consistent combined view.
     */
    public static final class EngineSnapShot {
        public volatile int state;

        public volatile int videoWidth;

        public volatile int videoHeight;

        public volatile int bitrate;

        public volatile int codecType;

        public volatile long duration;

        /**
         * Only the reference is volatile; TimeStats holds plain long fields.
         */
        public volatile TimeStats timeStats;

        public volatile VideoSource videoSource;

        public volatile int bufferPercent;

        public volatile int loopCount;

        public volatile int retryCount;

        public volatile int errorCode;

        public volatile boolean prepared;

        public volatile String videoId;

        /**
         * Starts as an empty string, whereas videoId, videoSource and timeStats start null.
         */
        public volatile String playUrl = "";
    }

    /**
     * One timestamp per lifecycle step from creation to release, each zero until assigned.
     */
    public static final class TimeStats {
        public long createTime;

        public long prepareTime;

        public long preparedTime;

        public long startTime;

        public long firstFrameTime;

        public long pauseTime;

        public long stopTime;

        public long releaseTime;
    }

    /**
     * Ordinal order runs from LOW to CRITICAL; taken by setConfig here and by
     * PlayerController.setPriority.
     */
    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        CRITICAL
    }

    /**
     * Seven methods are abstract (onPrepared, onError, onRenderFirstFrame, onBitrateChanged,
     * onBuffering, onCompletion, onPaused) and the rest default to nothing; unlike
     * OnUIPlayListener, callbacks carry no video id, onCompleteLoaded being the exception.
     */
    public interface Listener {
        void onPrepared();

        default void onSpeedChanged(float speed) {
        }

        default void onSeekStart(int reason, float progress) {
        }

        void onError(int what, int extra, Object info, Map extraInfo);

        default void onInfo(int what, int extra, String info) {
        }

        default void onFrameAboutToBeRendered(int type, long position, long time, Map<Integer, String> info) {
        }

        default void onInternalEvent(int type, JSONObject data) {
        }

        void onRenderFirstFrame(long renderTime);

        default void onBufferedPercent(long bufferedTime, int percent) {
        }

        void onBitrateChanged(PlayerResolution resolution, int bitrate);

        default void onCompleteLoaded(String videoId, boolean loaded) {
        }

        void onBuffering(boolean isBuffering);

        default void onStarted() {
        }

        default void onBufferedTimeMs(long bufferedTime) {
        }

        default void onDecoderBuffering(boolean isBuffering) {
        }

        void onCompletion();

        void onPaused();

        default void onPreRenderSessionMissed() {
        }

        @Deprecated
        default void onRenderFirstFrameFromResume() {
        }

        default void onResumed() {
        }

        default void onStopped() {
        }

        default void onReleased() {
        }

        default void onVideoSecondFrame() {
        }
    }

    /**
     * Default just calls stop(), so anything stop throws reaches the caller unless an
     * implementation overrides it.
     */
    default void stopSafely() {
        stop();
    }

    /**
     * Default returns playerStat.getValue with a message naming this player and saying execCommand
     * was not overridden.
     */
    default <T> T execCommand(PlayerStat<T> playerStat) {
        return playerStat.getValue(this + " has not override execCommand");
    }

    float getFloatParam(int paramType);

    void prepareAsync();

    void setSpeed(float speed);

    void setVolume(float leftVol, float rightVol);

    default void setDisplaySize(int viewWidth, int viewHeight) {
    }

    default void onPlayerEvent(int event, Bundle bundle) {
    }

    default void onPlayerMessage(int action, String msgStr) {
    }

    default void onPlayerData(int type, JSONObject data) {
    }

    default void setOptions(Bundle optionsBundle) {
    }

    void setSurface(Surface surface);

    void setSurfaceHolder(SurfaceHolder surfaceHolder);

    default void setStatsListener(PlayerEventMarker listener) {
    }

    default void setExtra(PlayerExtra extra) {
    }

    void setSessionListener(PlayerSessionListener playerSessionListener);

    void setListener(Listener listener);

    default void setConfig(Priority priority) {
    }

    void setIntEventListener(IntEventListener listener);

    default void setInfoProvider(PlayerInfoProvider infoProvider) {
    }

    void setLifecycle(PlayerLifecycle lifecycle);

    void setRenderConfig(PlayerCallback renderCallback);

    /**
     * Throws IOException, as does setDataSourceWithHeaders, so callers must catch or declare it.
     */
    void setDataSource(PlayerDataSource dataSource, Map<String, Object> map) throws IOException;

    default void setPlayerModel(PlayerModel playerModel) {
    }

    default void setTag(String msg) {
    }

    void setIntOption(String key, int value);

    /**
     * Unlike PlayerController.setPlayInfo, this one takes a String key along with the PlayInfo.
     */
    void setPlayInfo(String key, PlayInfo playInfo);

    void setDataSourceWithHeaders(String playUrl, Map<String, Object> cookieMap) throws IOException;

    /**
     * Takes a list of surfaces, alongside the single-surface setSurface and setSurfaceHolder.
     */
    void setSurfaces(List<Surface> surfaces);

    void setLooping(boolean loop);

    default void setLoopingWithOptions(boolean loop, Bundle bundle) {
    }

    int getIntParam(int paramType);

    void start();

    default void onPlayerStatus(int playerStatus, JSONObject data) {
    }

    void setMuted(boolean mute);

    void pause();

    default void onBufferingUpdate(int percentage) {
    }

    default void forceTpl(boolean flag) {
    }

    void stop();

    default void onSeekTo(int percentage) {
    }

    default void defaultScaleTo16_9(boolean set) {
    }

    void release();

    default void onProgressChanged(int progress) {
    }

    default void onSrAvailableChange(boolean available) {
    }

    /**
     * The default -1.0f is outside any real playback speed, marking that this implementation does
     * not report one; getVolumeLevel uses the same value.
     */
    default float getCurrentSpeed() {
        return -1.0f;
    }

    default void interruptForeground(boolean toInvert) {
    }

    default float getVolumeLevel() {
        return -1.0f;
    }

    void resume();

    boolean isPrepared();

    boolean isPlaying();

    boolean isReleased();

    default boolean isMuted() {
        return false;
    }

    default boolean isInForeground() {
        return false;
    }

    default boolean isSeekable() {
        return false;
    }

    boolean isPaused();

    /**
     * Defaults to true, so checks that gate on it pass unless an implementation overrides it.
     */
    default boolean isSurfaceValid() {
        return true;
    }

    long getCurrentPosition();

    long getDuration();

    String getPlayUrl();

    String getVideoId();

    /**
     * Abstract here; PlayerController exposes the same type through getPlayerState.
     */
    EngineSnapShot getEngineSnapShot();

    boolean isLooping();

    default void detachSurface() {
    }

    default void onDestroy() {
    }

    /**
     * Defaults to null, so callers must handle a player that does not expose its Surface.
     */
    default Surface getSurface() {
        return null;
    }
}
