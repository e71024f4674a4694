/*
 * Holds the playback settings for one player in private fields, each read through a final getter.
 * Only readyToPlay, muted, speedAdjustable, mirrored, qualityAdaptive, preRenderListener, bitrate,
 * forceReuse and scene have setters. All of these setters except setMuted return this, so they can
 * be chained, for example setReadyToPlay(false).setScene("feed"). Every other field is set only by
 * its initializer in this class.
 */
package com.ss.android.ugc.aweme.simkit.api;

import android.view.Surface;

import com.ss.android.ugc.aweme.player.sdk.api.OnPreRenderListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerCallback;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerExtra;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.aweme.video.VideoQuality;
import com.ss.android.ugc.playerkit.util.InfoFactory;
import com.ss.android.ugc.playerkit.exp.PlayerExperiments;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class SimPlayerConfig {
    /**
     * Starts true; setReadyToPlay is the only way it changes.
     */
    private boolean readyToPlay = true;
    /**
     * 1.0f means normal speed. No setter changes it, so getPlaybackSpeed returns 1.0f.
     */
    private float playbackSpeed = 1.0f;
    private boolean prefetchEnabled = true;
    private boolean qualityAdaptive = true;
    private boolean muted;
    private boolean cacheEnabled;
    private boolean prerenderEnabled;
    private boolean autoPlayEnabled = true;
    private int bitrate;
    /**
     * Starts at -1, like minHeight. getMinWidth returns it unchanged, and nothing here replaces
     * it.
     */
    private int minWidth = -1;
    private int minHeight = -1;
    private boolean fastStart = true;
    private boolean keepScreenOn = true;
    private boolean paused;
    private boolean fullscreen;
    private boolean forceReuse;

    private String scene = "";
    private String userAgent = "";

    private VideoQuality videoQuality = VideoQuality.Normal;
    /**
     * Read from PlayerExperiments once, when the instance is built. A later change to the
     * experiment does not reach a config that already exists.
     */
    private boolean hardwareDecode = PlayerExperiments.isHardwareDecodeEnabled();

    /**
     * Starts null, and getRenderOption returns it as is.
     */
    private PlayerResolution renderOption = null;

    /**
     * Reads looping, which is declared further down; Java lets a method use an instance field
     * declared after it.
     */
    public final boolean isLooping() {
        return looping;
    }

    public final boolean isMuted() {
        return muted;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit in the middle of a chain.
     */
    public final void setMuted(boolean muted) {
        this.muted = muted;
    }

    public final boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public final boolean isPrerenderEnabled() {
        return prerenderEnabled;
    }

    private boolean looping;
    /**
     * Starts at -1. It is separate from PlayerFactory.getPlayerType, whose default is 1.
     */
    private int playerType = -1;

    public final int getPlayerType() {
        return playerType;
    }

    private boolean reusePlayer;

    public final boolean isReadyToPlay() {
        return readyToPlay;
    }

    /**
     * Stores the flag and returns this, so the call can be chained.
     */
    public final SimPlayerConfig setReadyToPlay(boolean readyToPlay) {
        this.readyToPlay = readyToPlay;
        return this;
    }

    private boolean playing;

    public final boolean isPlaying() {
        return playing;
    }

    public final float getPlaybackSpeed() {
        return playbackSpeed;
    }

    private boolean firstFrameRendered;

    public final boolean isFirstFrameRendered() {
        return firstFrameRendered;
    }

    private boolean bufferingEnabled;

    public final boolean isBufferingEnabled() {
        return bufferingEnabled;
    }

    private boolean backgroundPlay;

    public final boolean isBackgroundPlay() {
        return backgroundPlay;
    }

    private boolean audioEnabled;

    public final boolean isAudioEnabled() {
        return audioEnabled;
    }

    private boolean speedAdjustable;

    public final boolean isSpeedAdjustable() {
        return speedAdjustable;
    }

    // Sets the flag to the argument.
    public final SimPlayerConfig setSpeedAdjustable(boolean adjustable) {
        this.speedAdjustable = adjustable;
        return this;
    }

    private boolean reuseSurface;

    public final boolean isFullscreen() {
        return fullscreen;
    }

    public final boolean isReuseSurface() {
        return reuseSurface;
    }

    private boolean earlyRender;

    public final boolean isEarlyRender() {
        return earlyRender;
    }

    private int retryCount;

    public final int getRetryCount() {
        return retryCount;
    }

    private String requestId;

    public final String getRequestId() {
        return requestId;
    }

    private JSONObject extraParams;

    /**
     * Returns the stored JSONObject itself, not a copy, so changes made by the caller show up in
     * this config. It starts null.
     */
    public final JSONObject getExtraParams() {
        return extraParams;
    }

    public final boolean isPrefetchEnabled() {
        return prefetchEnabled;
    }

    private HashMap<String, Object> extras;

    /**
     * Returns the stored map, not a copy. It starts null, since the field has no initializer.
     */
    public final HashMap<String, Object> getExtras() {
        return extras;
    }

    private boolean mirrored;

    public final boolean isMirrored() {
        return mirrored;
    }

    public final SimPlayerConfig setMirrored(boolean value) {
        mirrored = value;
        return this;
    }

    public final boolean isQualityAdaptive() {
        return qualityAdaptive;
    }

    public final SimPlayerConfig setQualityAdaptive(boolean value) {
        qualityAdaptive = value;
        return this;
    }

    private OnPreRenderListener preRenderListener;

    public final OnPreRenderListener getPreRenderListener() {
        return preRenderListener;
    }

    /**
     * Any PlayerEventListener can be passed here, since that interface extends
     * OnPreRenderListener. A null argument clears the stored listener.
     */
    public final SimPlayerConfig setPreRenderListener(OnPreRenderListener renderListener) {
        preRenderListener = renderListener;
        return this;
    }

    private boolean surfaceReady;

    public final boolean isSurfaceReady() {
        return surfaceReady;
    }

    private boolean repeatable;

    public final boolean isRepeatable() {
        return repeatable;
    }

    private String sourceId;

    public final String getSourceId() {
        return sourceId;
    }

    private boolean skipFirstFrame;

    public final boolean isSkipFirstFrame() {
        return skipFirstFrame;
    }

    private long startPositionMs;

    public final long getStartPositionMs() {
        return startPositionMs;
    }

    private PlayerExtra decoderOptions;

    public final PlayerExtra getDecoderOptions() {
        return decoderOptions;
    }

    private PlayerCallback playerCallback;

    public final PlayerCallback getPlayerCallback() {
        return playerCallback;
    }

    private InfoFactory<Long, Long> bufferRange;

    public final InfoFactory<Long, Long> getBufferRange() {
        return bufferRange;
    }

    /**
     * Starts null, and getSurfaces returns the stored list rather than a copy.
     */
    private List<Surface> surfaces;

    public final List<Surface> getSurfaces() {
        return surfaces;
    }

    public final PlayerResolution getRenderOption() {
        return renderOption;
    }

    public final boolean isHardwareDecode() {
        return hardwareDecode;
    }

    public final VideoQuality getVideoQuality() {
        return videoQuality;
    }

    private boolean lowLatency;

    public final boolean isLowLatency() {
        return lowLatency;
    }

    public final boolean isReusePlayer() {
        return reusePlayer;
    }

    public final boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    private boolean silent = false;

    public final boolean isSilent() {
        return silent;
    }

    public final int getBitrate() {
        return bitrate;
    }

    /**
     * Stores the value with no range check, so 0 or a negative number is kept as given.
     */
    public final SimPlayerConfig setBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public final int getMinWidth() {
        return minWidth;
    }

    public final int getMinHeight() {
        return minHeight;
    }

    /**
     * Starts null, so getPlayerObserver returns null until this field is assigned.
     */
    private SurfaceSize playerObserver;

    public final SurfaceSize getPlayerObserver() {
        return playerObserver;
    }

    private boolean released = false;

    public final boolean isPaused() {
        return paused;
    }

    public final boolean isFastStart() {
        return fastStart;
    }

    public final boolean isForceReuse() {
        return forceReuse;
    }

    // Sets the flag to the argument.
    public final SimPlayerConfig setForceReuse(boolean forceReuse) {
        this.forceReuse = forceReuse;
        return this;
    }

    public final boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    public final String getUserAgent() {
        return userAgent;
    }

    public final String getScene() {
        return scene;
    }

    /**
     * Accepts null. scene starts as an empty string, but setScene(null) replaces it, and getScene
     * then returns null.
     */
    public final SimPlayerConfig setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public final boolean isReleased() {
        return released;
    }

    /**
     * Nothing in this class assigns width or height, so both getters return 0.
     */
    public static final class SurfaceSize {
        private int width;
        private int height;

        public final int getWidth() {
            return this.width;
        }

        public final int getHeight() {
            return this.height;
        }
    }
}
