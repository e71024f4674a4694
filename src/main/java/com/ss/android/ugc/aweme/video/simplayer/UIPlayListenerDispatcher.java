/*
 * Fans player callbacks out to a wrapped listener, a default listener made by PlayerFactory at
 * construction, and a list of extra listeners, usually in that order, though some overloads reach
 * only the wrapped one or only the first two. When a wrapped listener is set and the video config
 * is enabled, selected events are also reported to PlayerStatsReporter. Per-play-id flags in
 * bounded caches link the events: a gated onPreparePlay arms the playing, stop and first-frame
 * flags and caches a value. onRenderFirstFrame and onPlayStop each report once and then disarm,
 * and onPausePlay reports only while the playing flag is set.
 */
package com.ss.android.ugc.aweme.video.simplayer;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerFactory;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.aweme.player.sdk.util.LruCache2;
import com.ss.android.ugc.aweme.video.config.EventConfig;
import com.ss.android.ugc.aweme.video.config.VideoConfig;
import com.ss.android.ugc.playerkit.model.MaskInfo;
import com.ss.android.ugc.playerkit.model.PlayError;
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo;
import com.ss.android.ugc.playerkit.model.PlayerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class UIPlayListenerDispatcher implements OnUIPlayListener {
    /**
     * addListener keeps these unique. Each fan-out loop walks this live ArrayList, so a listener
     * that adds or removes listeners from inside a callback makes the loop throw
     * ConcurrentModificationException.
     */
    private List<OnUIPlayListener> listeners = new ArrayList<>();
    /**
     * Passed as-is to the report calls. The stored reference is shared, so later changes to the
     * caller's map appear in later reports, and a null map is passed along as null.
     */
    private HashMap<String, Object> extras;

    /**
     * While this is null, every statistics branch nested under the wrapped-listener checks is
     * skipped, but the default and extra listeners still receive their events.
     */
    private OnUIPlayListener wrapperedListener;
    private OnUIPlayListener defaultListener;
    // Per-play-id state, bounded to the 20 most recent ids
    private final LruCache2<String, Long> loadTimeCache = new LruCache2<>(20);
    /**
     * Set by a gated onPreparePlay or onResumePlay and cleared by a reported pause; onPausePlay
     * reports only while this is true.
     */
    private final LruCache2<String, Boolean> playingFlags = new LruCache2<>(20);
    /**
     * Armed by a gated onPreparePlay and cleared by the next enabled three-argument onPlayStop, so
     * the stop report fires at most once per prepare.
     */
    private final LruCache2<String, Boolean> stopFlags = new LruCache2<>(20);
    /**
     * Armed by a gated onPreparePlay and cleared by the next enabled onRenderFirstFrame, which
     * limits first-frame reports to one per prepare.
     */
    private final LruCache2<String, Boolean> firstFrameFlags = new LruCache2<>(20);
    private boolean sessionActive;
    private String sessionKey;
    private SimPlayer.SourceProvider sourceProvider;

    private ConfigProvider configProvider;

    /**
     * The cast is checked at run time, so construction throws ClassCastException if the factory
     * returns something that is not an OnUIPlayListener. A null result casts to null and just
     * skips the default listener everywhere.
     */
    public UIPlayListenerDispatcher(SimPlayer.SourceProvider sourceProvider, ConfigProvider configProvider) {
        this.sourceProvider = sourceProvider;
        this.configProvider = configProvider;
        this.defaultListener = (OnUIPlayListener) PlayerFactory.create();
    }

    @Override
    public final OnUIPlayListener getWrapperedListener() {
        return this.wrapperedListener;
    }

    public final void setWrapperedListener(OnUIPlayListener listener) {
        this.wrapperedListener = listener;
    }

    /**
     * contains compares with equals, so registering an equal listener twice still delivers each
     * event to it once.
     */
    public final void addListener(OnUIPlayListener l) {
        if (this.listeners.contains(l)) {
            return;
        }
        this.listeners.add(l);
    }

    /**
     * Removes the first equal entry; removing a listener that was never added changes nothing.
     */
    public final void removeListener(OnUIPlayListener l) {
        this.listeners.remove(l);
    }

    public final void setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
    }

    /**
     * Dereferences playerInfo, so a null PlayerInfo throws NullPointerException, but only when a
     * gate reaches this call because the config's own event switch was false.
     */
    private static boolean isStatTrackingEnabled(PlayerInfo playerInfo) {
        return playerInfo.isStatTrackingEnabled();
    }

    /**
     * Same as above, but reads the first-frame info's own tracking switch instead of PlayerInfo.
     */
    private static boolean isEventTrackingEnabled(PlayerFirstFrameInfo firstFrameInfo) {
        return firstFrameInfo.isPlayerSdkEventTrackingEnabled();
    }

    /**
     * Master switch for reporting: false with no provider or no video config, otherwise the
     * config's isEnabled. Every gated report checks this first.
     */
    private boolean isConfigEnabled() {
        return configProvider != null && configProvider.getVideoConfig() != null && configProvider.getVideoConfig().isEnabled();
    }

    // Falls back to a config with reporting disabled when none is provided
    private VideoConfig getConfigOrDefault() {
        return (configProvider == null || configProvider.getVideoConfig() == null) ? new VideoConfig() {
            @Override
            public boolean isEnabled() {
                return false;
            }
        } : configProvider.getVideoConfig();
    }

    /**
     * Null when there is no provider, and the result is handed to the reporter unchecked.
     */
    private EventConfig getEventConfig() {
        if (configProvider != null) {
            return configProvider.getEventConfig();
        }
        return null;
    }

    /**
     * This overload reaches only the wrapped listener, not the default or extra listeners.
     * onLoopPlay, the one-argument onPlayFailed and onPreparePlay, and the boolean-only or
     * float-only overloads below behave the same way.
     */
    @Override
    public final void onRenderReady(PlayerInfo playerInfo) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onRenderReady(playerInfo);
        }
    }

    @Override
    public final void onLoopPlay(String playId, int loopCount) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onLoopPlay(playId, loopCount);
        }
    }

    @Override
    public final void onPlayFailed(PlayError playError) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPlayFailed(playError);
        }
    }

    @Override
    public final void onPlayFailed(String playId, PlayError playError, PlayerInfo playerInfo) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPlayFailed(playId, playError, playerInfo);
            this.wrapperedListener.onPlayFailed(playId, playError);

            // Gate example: with the config enabled and isPlayFailedEnabled true, the ||
            // short-circuits and playerInfo is never read. With isPlayFailedEnabled false,
            // playerInfo's stat-tracking switch decides. Both wrapped overloads have already run
            // by this point.
            if (isConfigEnabled() && (getConfigOrDefault().isPlayFailedEnabled() || isStatTrackingEnabled(playerInfo)))
                PlayerStatsReporter.reportPlayFailed3(getConfigOrDefault(), getEventConfig(), sourceProvider, playError, playId, playerInfo, extras);
        }

        if (this.defaultListener != null) {
            this.defaultListener.onPlayFailed(playId, playError, playerInfo);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPlayFailed(playId, playError, playerInfo);
        }
    }

    @Override
    public final void onPreparePlay(String playId) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPreparePlay(playId);
        }
    }

    @Override
    public final void onPreparePlay(String playId, PlayerInfo playerInfo) {
        if (this.wrapperedListener != null) {
            // If this gate fails, no flags are armed, so the later pause, first-frame and stop
            // reports for this play id are skipped as well. The block runs before the wrapped
            // listener is told, so the flags are already set even if that listener throws.
            if (isConfigEnabled() && (getConfigOrDefault().isPrepareEnabled() || isStatTrackingEnabled(playerInfo))) {
                markPlaying(playId);
                setStopFlag(playId, true);
                setFirstFrameFlag(playId, true);

                // Caches the value for onRenderFirstFrame and narrows it to int for the report. It
                // is -1 when playId is empty or there is no source provider.
                long loadTime = computeLoadTime(playId);
                PlayerStatsReporter.reportPlayStart(getConfigOrDefault(), getEventConfig(), sourceProvider, playId, (int) loadTime, playerInfo, extras);
            }
            this.wrapperedListener.onPreparePlay(playId, playerInfo);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onPreparePlay(playId, playerInfo);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPreparePlay(playId, playerInfo);
        }
    }

    @Override
    public final void onResumePlay(String playId, PlayerInfo playerInfo) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onResumePlay(playId, playerInfo);
            this.wrapperedListener.onResumePlay(playId);
            // Re-arming the playing flag lets the next pause be reported again. For example,
            // prepare sets the flag, a reported pause clears it so a second pause stays silent,
            // and this resume sets it once more. reportResume receives only the play id.
            if (isConfigEnabled() && (getConfigOrDefault().isResumeEnabled() || isStatTrackingEnabled(playerInfo))) {
                markPlaying(playId);
                PlayerStatsReporter.reportResume(playId);
            }
        }
        if (this.defaultListener != null) {
            this.defaultListener.onResumePlay(playId, playerInfo);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onResumePlay(playId, playerInfo);
        }
    }

    @Override
    public final void onPausePlay(String playId, PlayerInfo playerInfo) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPausePlay(playId, playerInfo);
            this.wrapperedListener.onPausePlay(playId);
            // All three conditions must hold. Because of the isPlaying check, a pause with no
            // gated prepare or resume since the last reported pause is still forwarded to
            // listeners but not reported.
            if (isConfigEnabled() && (getConfigOrDefault().isPauseEnabled() || isStatTrackingEnabled(playerInfo)) && isPlaying(playId)) {
                clearPlaying(playId);
                PlayerStatsReporter.reportVideoPause2(getConfigOrDefault(), getEventConfig(), sourceProvider, playId, playerInfo, extras);
            }
        }
        if (this.defaultListener != null) {
            this.defaultListener.onPausePlay(playId, playerInfo);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPausePlay(playId, playerInfo);
        }
    }

    /**
     * The wrapped listener gets both the two-argument and one-argument forms; the default and
     * extra listeners get only the two-argument form.
     */
    @Override
    public final void onPlayCompletedFirstTime(String playId, PlayerInfo playerInfo) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPlayCompletedFirstTime(playId, playerInfo);
            this.wrapperedListener.onPlayCompletedFirstTime(playId);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onPlayCompletedFirstTime(playId, playerInfo);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPlayCompletedFirstTime(playId, playerInfo);
        }
    }

    @Override
    public final void onPlayCompleted(String playId) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPlayCompleted(playId);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onPlayCompleted(playId);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPlayCompleted(playId);
        }
    }

    @Override
    public final void onPlayCompleted(String playId, int loopCount) {
        // Runs before any listener and regardless of the wrapped listener or the video config,
        // unlike the gated reports.
        PlayerStatsReporter.recordPauseCount(playId, loopCount);
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPlayCompleted(playId, loopCount);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onPlayCompleted(playId, loopCount);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPlayCompleted(playId, loopCount);
        }
    }

    @Override
    public final void onBuffering(boolean start) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onBuffering(start);
        }
    }

    @Override
    public final void onBuffering(String playId, boolean start, PlayerInfo playerInfo) {
        if (this.wrapperedListener != null) {
            // Reports before forwarding and passes true as the seventh argument.
            // onDecoderBuffering makes the same call under the same isBufferingEnabled switch, but
            // passes false and reports after forwarding.
            if (isConfigEnabled() && (getConfigOrDefault().isBufferingEnabled() || isStatTrackingEnabled(playerInfo)))
                PlayerStatsReporter.reportVideoBuffering2(getConfigOrDefault(), getEventConfig(), sourceProvider, playId, start, playerInfo, true, extras);
            this.wrapperedListener.onBuffering(playId, start, playerInfo);
            this.wrapperedListener.onBuffering(playId, start);
        }

        if (this.defaultListener != null) {
            this.defaultListener.onBuffering(playId, start, playerInfo);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onBuffering(playId, start, playerInfo);
        }
    }

    @Override
    public final void onPlayProgressChange(float progress) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPlayProgressChange(progress);
        }
    }

    @Override
    public final void onPlayProgressChange(String playId, long current, long duration) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPlayProgressChange(playId, current, duration);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onPlayProgressChange(playId, current, duration);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPlayProgressChange(playId, current, duration);
        }
    }

    /**
     * Reaches the wrapped and default listeners but not the extra listeners; onMaskInfoCallback
     * follows the same pattern.
     */
    @Override
    public final void onRenderFirstFrameFromResume(String playId) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onRenderFirstFrameFromResume(playId);
        }

        if (this.defaultListener != null) {
            this.defaultListener.onRenderFirstFrameFromResume(playId);
        }
    }

    @Override
    public final void onRenderFirstFrame(String playId, PlayerFirstFrameInfo info) {
        if (this.wrapperedListener != null) {
            // The flag is cleared whenever the config is enabled and the flag was set, even if the
            // inner check sends nothing. So only the first frame after a gated prepare can ever be
            // reported.
            if (isConfigEnabled() && isFirstFrameFlagged(playId)) {
                if (getConfigOrDefault().isFirstFrameEnabled() || isEventTrackingEnabled(info)) {
                    // Reads the value cached by onPreparePlay, or -1 if it was never cached or is
                    // no longer in the cache, and narrows it to int.
                    long loadTime = getCachedLoadTime(playId);
                    PlayerStatsReporter.reportFirstFrame(getConfigOrDefault(), getEventConfig(), sourceProvider, (int) loadTime, info, extras);
                }
                setFirstFrameFlag(playId, false);
            }
            // The wrapped listener gets the one-argument form first, then the two-argument form;
            // the default and extra listeners get only the two-argument form.
            this.wrapperedListener.onRenderFirstFrame(info);
            this.wrapperedListener.onRenderFirstFrame(playId, info);
        }

        if (this.defaultListener != null) {
            this.defaultListener.onRenderFirstFrame(playId, info);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onRenderFirstFrame(playId, info);
        }
    }

    @Override
    public final void onRetryOnError(PlayError playError) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onRetryOnError(playError);
        }
    }

    @Override
    public final void onRetryOnError(String playId, PlayError playError) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onRetryOnError(playId, playError);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onRetryOnError(playId, playError);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onRetryOnError(playId, playError);
        }
    }

    @Override
    public final void onDecoderBuffering(boolean start) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onDecoderBuffering(start);
        }
    }

    @Override
    public final void onDecoderBuffering(String playId, boolean start, PlayerInfo playerInfo) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onDecoderBuffering(playId, start, playerInfo);
            this.wrapperedListener.onDecoderBuffering(playId, start);
            if (isConfigEnabled() && (getConfigOrDefault().isBufferingEnabled() || isStatTrackingEnabled(playerInfo)))
                PlayerStatsReporter.reportVideoBuffering2(getConfigOrDefault(), getEventConfig(), sourceProvider, playId, start, playerInfo, false, extras);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onDecoderBuffering(playId, start, playerInfo);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onDecoderBuffering(playId, start, playerInfo);
        }
    }

    @Override
    public final void onCompleteLoaded(String playId, boolean isFileOpened) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onCompleteLoaded(playId, isFileOpened);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onCompleteLoaded(playId, isFileOpened);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onCompleteLoaded(playId, isFileOpened);
        }
    }

    @Override
    public final void onVideoSizeChanged(String playId, int width, int height) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onVideoSizeChanged(playId, width, height);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onVideoSizeChanged(playId, width, height);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onVideoSizeChanged(playId, width, height);
        }
    }

    @Override
    public final void onBufferedTimeMs(String playId, long bufferedTime) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onBufferedTimeMs(playId, bufferedTime);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onBufferedTimeMs(playId, bufferedTime);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onBufferedTimeMs(playId, bufferedTime);
        }
    }

    @Override
    public final void onBufferedPercent(String playId, long bufferedTime, int bufferedPercent) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onBufferedPercent(playId, bufferedTime, bufferedPercent);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onBufferedPercent(playId, bufferedTime, bufferedPercent);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onBufferedPercent(playId, bufferedTime, bufferedPercent);
        }
    }

    @Override
    public final void onVideoBitrateChanged(String playId, PlayerResolution playerResolution, int resolution) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onVideoBitrateChanged(playId, playerResolution, resolution);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onVideoBitrateChanged(playId, playerResolution, resolution);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onVideoBitrateChanged(playId, playerResolution, resolution);
        }
    }

    @Override
    public final void onPlayPrepare(String playId) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPlayPrepare(playId);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onPlayPrepare(playId);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPlayPrepare(playId);
        }
    }

    @Override
    public final void onPlayPrepared(String playId) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPlayPrepared(playId);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onPlayPrepared(playId);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPlayPrepared(playId);
        }
    }

    @Override
    public final void onPlaying(String playId, PlayerInfo playerInfo) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPlaying(playId, playerInfo);
            this.wrapperedListener.onPlaying(playId);
            // reportPlaying receives only the play id and leaves the playing flag alone; only
            // prepare, resume and pause change that flag.
            if (isConfigEnabled() && (getConfigOrDefault().isPlayingEnabled() || isStatTrackingEnabled(playerInfo)))
                PlayerStatsReporter.reportPlaying(playId);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onPlaying(playId, playerInfo);
            this.defaultListener.onPlaying(playId);
        }
        // Extra listeners get only the one-argument onPlaying, while the default listener gets
        // both forms.
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPlaying(playId);
        }
    }

    @Override
    public final void onPlayPause(String playId) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPlayPause(playId);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onPlayPause(playId);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPlayPause(playId);
        }
    }

    /**
     * This overload and the boolean one only forward the event, with no report and no flag change;
     * only the overload taking a JSONObject and PlayerInfo reports a stop.
     */
    @Override
    public final void onPlayStop(String playId) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPlayStop(playId);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onPlayStop(playId);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPlayStop(playId);
        }
    }

    @Override
    public final void onPlayStop(String playId, JSONObject jsonObject, PlayerInfo playerInfo) {
        if (this.wrapperedListener != null) {
            // Works like first frame: with the config enabled and the stop flag set, the flag is
            // cleared whether or not the report is sent. A second stop for the same id then
            // reports nothing until another gated prepare.
            if (isConfigEnabled() && isStopFlagged(playId)) {
                if (getConfigOrDefault().isPlayStopEnabled() || isStatTrackingEnabled(playerInfo))
                    PlayerStatsReporter.reportVideoStop2(getConfigOrDefault(), getEventConfig(), sourceProvider, jsonObject, playId, extras, playerInfo);
                setStopFlag(playId, false);
            }
            this.wrapperedListener.onPlayStop(playId, jsonObject, playerInfo);
            this.wrapperedListener.onPlayStop(playId, jsonObject);
        }

        if (this.defaultListener != null) {
            this.defaultListener.onPlayStop(playId, jsonObject, playerInfo);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPlayStop(playId, jsonObject, playerInfo);
        }
    }

    @Override
    public final void onPlayStop(String playId, boolean isForRelease) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPlayStop(playId, isForRelease);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onPlayStop(playId, isForRelease);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPlayStop(playId, isForRelease);
        }
    }

    @Override
    public final void onSeekStart(String playId, int seekTo, float progress) {
        // Seek start and end are reported unconditionally and before any listener, even with no
        // wrapped listener or with the config disabled.
        PlayerStatsReporter.reportSeekStart2(playId, seekTo, progress);

        if (this.wrapperedListener != null) {
            this.wrapperedListener.onSeekStart(playId, seekTo, progress);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onSeekStart(playId, seekTo, progress);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onSeekStart(playId, seekTo, progress);
        }
    }

    @Override
    public final void onSeekEnd(String playId, boolean isSeekByClick) {
        PlayerStatsReporter.reportSeekEnd2(playId, isSeekByClick);

        if (this.wrapperedListener != null) {
            this.wrapperedListener.onSeekEnd(playId, isSeekByClick);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onSeekEnd(playId, isSeekByClick);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onSeekEnd(playId, isSeekByClick);
        }
    }

    /**
     * Release leaves this play id's flags and cached value in place; they stay until they are
     * overwritten or dropped from the bounded caches.
     */
    @Override
    public final void onPlayRelease(String playId) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPlayRelease(playId);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onPlayRelease(playId);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPlayRelease(playId);
        }
    }

    @Override
    public final void onPlayerInternalEvent(String playId, int eventType, JSONObject jsonObject) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onPlayerInternalEvent(playId, eventType, jsonObject);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onPlayerInternalEvent(playId, eventType, jsonObject);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onPlayerInternalEvent(playId, eventType, jsonObject);
        }
    }

    /**
     * Stores the session key and marks the session inactive; calling it again replaces the key.
     */
    public final void startSession(String sessionKey) {
        this.sessionActive = false;
        this.sessionKey = sessionKey;
    }

    private void markPlaying(String playId) {
        setPlayingFlag(playId, true);
    }

    private void clearPlaying(String playId) {
        setPlayingFlag(playId, false);
    }

    /**
     * Null or empty ids are ignored, and the stop and first-frame setters follow the same rule. So
     * a play with an empty id is never reported for pause, first frame or stop, even though its
     * prepare report is still sent.
     */
    private void setPlayingFlag(String playId, boolean flag) {
        if (TextUtils.isEmpty(playId))
            return;

        playingFlags.put(playId, flag);
    }

    private boolean isPlaying(String playId) {
        return hasPlayingFlag(playId);
    }

    /**
     * Counts as playing only when the id is present with Boolean TRUE; an absent key, a stored
     * null and a stored false all give false. isStopFlagged and isFirstFrameFlagged apply the same
     * test to their own caches.
     */
    private boolean hasPlayingFlag(String playId) {
        if (!TextUtils.isEmpty(playId) && playingFlags.containsKey(playId)) {
            Boolean flag = playingFlags.get(playId);
            if (flag != null && flag) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onSpeedChanged(String playId, float speed) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onSpeedChanged(playId, speed);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onSpeedChanged(playId, speed);
        }
        for (OnUIPlayListener listener : this.listeners) {
            listener.onSpeedChanged(playId, speed);
        }

    }

    @Override
    public final void onMaskInfoCallback(String playId, MaskInfo maskInfo) {
        if (this.wrapperedListener != null) {
            this.wrapperedListener.onMaskInfoCallback(playId, maskInfo);
        }
        if (this.defaultListener != null) {
            this.defaultListener.onMaskInfoCallback(playId, maskInfo);
        }
    }

    // Computes the value from the play id's source and caches it for the first-frame report
    private long computeLoadTime(String playId) {
        // The value is cached only when the id is non-empty and a source provider exists.
        // Otherwise nothing is stored and -1 is returned, so the later first-frame report also
        // gets -1.
        if (!TextUtils.isEmpty(playId) && sourceProvider != null) {
            long qualityId = PlayerStatsReporter.getQualityId(sourceProvider.getSourceInfo(playId), getEventConfig());
            loadTimeCache.put(playId, qualityId);
            return qualityId;
        }
        return -1;
    }

    /**
     * Gives -1 for an empty id, a missing key or a stored null, and otherwise the cached long.
     */
    private long getCachedLoadTime(String playId) {
        if (!TextUtils.isEmpty(playId) && loadTimeCache.containsKey(playId)) {
            Long value = loadTimeCache.get(playId);
            return value != null ? value : -1;
        }
        return -1;
    }

    private void setStopFlag(String playId, boolean flag) {
        if (TextUtils.isEmpty(playId))
            return;

        stopFlags.put(playId, flag);
    }

    private boolean isStopFlagged(String playId) {
        if (!TextUtils.isEmpty(playId) && stopFlags.containsKey(playId)) {
            Boolean flag = stopFlags.get(playId);
            if (flag != null && flag) {
                return true;
            }
        }
        return false;
    }

    private void setFirstFrameFlag(String playId, boolean flag) {
        if (TextUtils.isEmpty(playId))
            return;

        firstFrameFlags.put(playId, flag);
    }

    private boolean isFirstFrameFlagged(String playId) {
        if (!TextUtils.isEmpty(playId) && firstFrameFlags.containsKey(playId)) {
            Boolean flag = firstFrameFlags.get(playId);
            if (flag != null && flag) {
                return true;
            }
        }
        return false;
    }

    /**
     * Live first-frame and second-frame callbacks reach only the wrapped listener and trigger no
     * report and no flag change.
     */
    @Override
    public final void onLiveRenderFirstFrame(String playId, PlayerFirstFrameInfo info) {
        if (wrapperedListener != null) {
            wrapperedListener.onLiveRenderFirstFrame(playId, info);
        }
    }

    @Override
    public final void onVideoSecondFrame(String playId) {
        if (wrapperedListener != null) {
            wrapperedListener.onVideoSecondFrame(playId);
        }
    }

}
