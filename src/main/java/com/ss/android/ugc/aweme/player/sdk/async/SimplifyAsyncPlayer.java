/*
 * Implements PlayerController by forwarding each call to a current PlaySession obtained from a
 * SessionManager, whose implementation is picked at construction by the PSM v3 experiment flag.
 * prepare asks the manager to start a session, reads the manager's session back into
 * currentSession, then replays onto it the surface, callbacks, buffer, info provider and session
 * listeners that callers set earlier and that this class keeps in fields. setVideoInfo starts or
 * prepares the next session through the manager, and pause2 adopts the manager's ahead session
 * when none is current. Most other calls do nothing while no session is current, and getters then
 * return defaults such as 0, null, false, an empty string or PlayerType.TT. release2 releases the
 * manager and clears the session and the stored listeners.
 */
package com.ss.android.ugc.aweme.player.sdk.async;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.android.ugc.aweme.player.sdk.PlayerLog;
import com.ss.android.ugc.aweme.player.sdk.api.BufferListener;
import com.ss.android.ugc.aweme.player.sdk.api.IntEventListener;
import com.ss.android.ugc.aweme.player.sdk.api.MetricReporter;
import com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerDataSource;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerEventMarker;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerExtra;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerInfoProvider;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerProvider;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerSessionListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat;
import com.ss.android.ugc.aweme.player.sdk.api.VideoPlayer;
import com.ss.android.ugc.aweme.player.sdk.bridge.PlayerSessionManager;
import com.ss.android.ugc.aweme.player.sdk.psmv3.SessionManager;
import com.ss.android.ugc.playerkit.callback.PlayerCallback;
import com.ss.android.ugc.playerkit.exp.PlayerExperiments;
import com.ss.android.ugc.playerkit.model.PlaybackMeta;
import com.ss.android.ugc.playerkit.model.PlayerEnvironment;
import com.ss.android.ugc.playerkit.model.PlayerEvent;
import com.ss.android.ugc.playerkit.model.PrepareData;
import com.ss.android.ugc.playerkit.radar.RadarError;
import com.ss.android.ugc.playerkit.radar.SimRadar;
import com.ss.android.ugc.playerkit.radar.report.RadarReporter;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SimplifyAsyncPlayer implements PlayerController {

    private static final String TAG = "SimplifyAsyncPlayerV3";

    /**
     * Target of almost every forwarded call; replaced in prepare by the manager's session, filled
     * in pause2 from the ahead session when null, and set to null in release2.
     */
    private PlaySession currentSession;
    /**
     * Assigned only in the constructor; release2 releases it but keeps the reference, and several
     * methods call it without a null check.
     */
    private SessionManager sessionManager;

    /**
     * Weak reference to the last listener passed to addListener, so this controller does not keep
     * it alive; prepare hands its referent to the manager, which is null once the listener is
     * collected.
     */
    private WeakReference<OnUIPlayListener> listenerRef;
    private BufferListener bufferListener;
    private IntEventListener prepareListener;
    /**
     * Surface remembered by setSurface2 until prepare applies it to the new session; prepare then
     * clears it, so a later prepare only applies a surface set after that point.
     */
    private Surface surface;
    /**
     * This field and the buffer, state and display listeners below keep the last value set, so
     * prepare can attach them to each new session; release2 clears them.
     */
    private PlayerCallback playerCallback;
    private PlayerInfoProvider stateListener;
    private PlayerSessionListener displayListener;
    /**
     * Passed to the manager on startSession, startNextSession and prepareNextSession, and used for
     * the play-start metric; release2 leaves it in place.
     */
    private MetricReporter playTimeRecorder;

    public SimplifyAsyncPlayer(PlaybackMeta.PlayerType type) {
        this(type, null);
    }
    public SimplifyAsyncPlayer(PlaybackMeta.PlayerType type, SessionConfig config) {
        // The flag is read once here, so the manager implementation stays fixed for this
        // controller's lifetime even if the flag changes later.
        if (PlayerExperiments.isPsmV3Enabled()) {
            this.sessionManager = new SessionManagerImpl(type, config);
        } else {
            this.sessionManager = new LegacySessionManager(type, config);
        }
    }


    @Override
    public final void setDataSource(PlayerDataSource playerDataSource) {
        // Goes to the shared PlayerSessionManager singleton, not to this controller's own manager
        // or current session.
        PlayerSessionManager.getInstance().addDataSource(playerDataSource);
    }

    @Override
    public final void pause2() {
        if (PlayerLog.enabled) {
            PlayerLog.log(TAG, "init()");
        }
        // The field is read once into a local; when nothing is current, the manager's ahead
        // session is taken and made current for all later calls.
        PlaySession session = currentSession;
        if (session == null) {
            session = sessionManager.getAheadSession();
            currentSession = session;
        }
        // If the manager has no ahead session either, nothing happens; otherwise any stored
        // listeners are attached before init runs.
        if (session != null) {
            if (prepareListener != null) {
                session.setIntEventListener(prepareListener);
            }
            if (displayListener != null) {
                session.setSessionListener(displayListener);
            }
            session.init();
        }
    }

    @Override
    public final void setIntEventListener(IntEventListener listener) {
        if (PlayerExperiments.isSessionTraceEnabled()) {
            SimplifyAsyncPlayer.logStackTrace("preCreateAheadSession");
        }
        // The listener is passed straight to the manager's preCreateSession and is not kept in any
        // field of this class.
        sessionManager.preCreateSession(listener);
    }

    /**
     * Logs the label, then the stack frames from the fourth onward, one per line with a four-space
     * indent.
     */
    private static void logStackTrace(String function) {
        PlayerLog.log(TAG, function);
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (trace != null && trace.length > 0) {
            // With i starting at 0, frames 0, 1 and 2 fail the check and frame 3 is the first
            // logged; a 10-frame trace gives 7 lines after the label.
            int i = 0;
            for (StackTraceElement element : trace) {
                // the innermost frames are skipped
                if (i++ >= 3) {
                    PlayerLog.log(TAG, "    " + element.toString());
                }
            }
        }
    }

    @Override
    public final void prepare(PrepareData prepareData) {
        if (PlayerExperiments.isSessionTraceEnabled()) {
            SimplifyAsyncPlayer.logStackTrace("prepare");
        }
        if (PlayerLog.enabled) {
            PlayerLog.log(TAG, "prepare() " + (prepareData != null ? prepareData.videoId : "null"));
        }
        // Both the data and the manager must be present; otherwise the whole prepare is skipped
        // and the failure goes to SimRadar and RadarReporter instead.
        if (prepareData != null && sessionManager != null) {
            // The start time is recorded only when the caller has not already reported the metric
            // for this prepare.
            if (!prepareData.metricReported) {
                recordPlayStart(playTimeRecorder, prepareData.videoId, 5);
            }
            // In mode 2 the full stack, every frame with no skipping and each followed by a
            // newline, is stored on prepareData for the session to carry.
            if (PlayerExperiments.getStackTraceMode() == 2) {
                StackTraceElement[] trace = Thread.currentThread().getStackTrace();
                if (trace.length > 0) {
                    StringBuilder stackSubTrace = new StringBuilder();
                    for (StackTraceElement elem : trace) {
                        stackSubTrace.append(elem.toString());
                        stackSubTrace.append("\n");
                    }
                    prepareData.prepareStackTrace = stackSubTrace.toString();
                }
            }
            prepareData.prepareStage = 3;
            // May be null when addListener was never called or its listener has been collected;
            // startSession receives that null as is.
            OnUIPlayListener wrappedListener = listenerRef != null ? listenerRef.get() : null;
            // For slow prerender environments or prerender requests, the held surface, possibly
            // null, is put into prepareData so the session has it at start rather than only
            // through setSurface afterwards.
            if (PlayerEnvironment.getInstance().isPrerenderSurfaceSlow() || prepareData.prerender) {
                PlayerLog.log(TAG, "fix prerender surface slow : fill surface before startSession");
                prepareData.surface = surface;
            }
            sessionManager.startSession(prepareData, wrappedListener, playTimeRecorder);
            // startSession returns nothing, so the session is read back from the manager; if that
            // is null, none of the stored state below is applied.
            currentSession = sessionManager.getSession();
            if (currentSession != null) {
                if (displayListener != null) {
                    currentSession.setSessionListener(displayListener);
                }
                if (surface != null) {
                    // The held surface is applied once and then dropped; a later setSurface2
                    // stores a new one.
                    currentSession.setSurface(surface);
                    surface = null;
                }
                if (playerCallback != null) {
                    currentSession.setPlayerCallback(playerCallback);
                }
                if (bufferListener != null) {
                    currentSession.setBufferListener(bufferListener);
                }
                if (stateListener != null) {
                    currentSession.setInfoProvider(stateListener);
                }
            }
        } else {
            SimRadar.errorScan(TAG, "prepare",
                    new RadarError("PrepareData or PlaySessionManager is null. Prepare failed."),
                    prepareData, sessionManager);
            SimRadar.analyzer();
            RadarReporter.reportError(null, "SF-DataNull3");
        }
    }

    /**
     * Reports the current wall-clock time in milliseconds under metric key 5 for the video; a null
     * recorder or a null or empty video id records nothing.
     */
    private static void recordPlayStart(MetricReporter recorder, String videoId, int taskType) {
        if (recorder != null) {
            if (!TextUtils.isEmpty(videoId)) {
                recorder.reportLongMetric(videoId, 5, System.currentTimeMillis());
            }
        }
    }

    @Override
    public final void setVideoInfo(PrepareData prepareData) {
        if (PlayerExperiments.isSessionTraceEnabled()) {
            logStackTrace("nextPrepare");
        }
        if (PlayerLog.enabled) {
            PlayerLog.log(TAG, "nextPrepare()" +
                    (prepareData != null ? prepareData.videoId : "null"));
        }
        if (prepareData == null || sessionManager == null) {
            SimRadar.errorScan(TAG, "nextPrepare",
                    new RadarError("PrepareData or PlaySessionManager is null.Prepare next failed."),
                    prepareData, sessionManager);
            SimRadar.analyzer();
            RadarReporter.reportError(null, "SF-PDataNull1");
            return;
        }
        // startImmediately chooses startNextSession, otherwise the next session is only prepared;
        // neither path changes currentSession.
        if (prepareData.startImmediately) {
            sessionManager.startNextSession(prepareData, playTimeRecorder);
        } else {
            sessionManager.prepareNextSession(prepareData, playTimeRecorder);
        }
    }

    @Override
    public final void prepareAsync() {
        if (PlayerExperiments.isSessionTraceEnabled()) {
            logStackTrace("render");
        }
        if (PlayerLog.enabled) {
            PlayerLog.log(TAG, "render()" + sessionKey());
        }
        // Calls render on the current session; before prepare or after release2 this does nothing.
        if (currentSession != null) {
            currentSession.render();
        }
    }

    @Override
    public final void setSurface2(Surface surface2) {
        if (PlayerExperiments.isSessionTraceEnabled()) {
            logStackTrace("setSurface");
        }
        if (PlayerLog.enabled) {
            PlayerLog.log(TAG, "setSurface(), surface = " + surface2 +
                    ", mCurrentPlaySession = " + currentSession + ", " + sessionKey());
        }

        // Stored even when a session exists, so the next prepare can also hand this surface to its
        // new session.
        this.surface = surface2;

        PlaySession session = currentSession;
        if (session != null) {
            session.setSurface(surface2);
        }
    }

    @Override
    public final void attachSurface(Surface surface) {
        if (PlayerExperiments.isSessionTraceEnabled()) {
            logStackTrace("setSurfaceDirectly");
        }
        if (PlayerLog.enabled) {
            PlayerLog.log(TAG, "setSurfaceDirectly(), surface = " + surface +
                    ", mCurrentPlaySession = " + currentSession + ", " + sessionKey());
        }
        // Unlike setSurface2, the surface is not stored, so it reaches only the current session
        // and is lost when none exists.
        PlaySession session = currentSession;
        if (session != null) {
            session.attachSurface(surface);
        }
    }

    @Override
    public final void setSurfaceHolder(SurfaceHolder holder) {
        if (PlayerExperiments.isSessionTraceEnabled()) {
            logStackTrace("setDisplay");
        }
        // The holder is not stored either; with no current session it is dropped.
        PlaySession session = currentSession;
        if (session != null) {
            session.setSurfaceHolder(holder);
        }
    }


    @Override
    public final void setSpeed(float progress) {
        if (PlayerLog.enabled) {
            PlayerLog.log(TAG, "seekTo() progress:" + progress + ", key:" + sessionKey());
        }
        PlaySession session = currentSession;
        if (session != null) {
            // The value goes to the session's setSpeed and is not kept for later sessions.
            session.setSpeed(progress);
        }
    }

    @Override
    public final void start2() {
        if (PlayerExperiments.isSessionTraceEnabled()) {
            logStackTrace("start");
        }
        if (PlayerLog.enabled) {
            PlayerLog.log(TAG, "start() key:" + sessionKey());
        }
        SessionManager manager = sessionManager;
        // The manager is activated before the session starts, and is activated even when no
        // session is current.
        if (manager != null) {
            manager.activate();
        }
        PlaySession session = currentSession;
        if (session != null) {
            session.start();
        }
    }

    @Override
    public final void stop2() {
        if (PlayerExperiments.isSessionTraceEnabled()) {
            logStackTrace("stop");
        }
        if (PlayerLog.enabled) {
            PlayerLog.log(TAG, "stop()" + sessionKey());
        }
        // Only the current session is stopped; no manager call is made.
        if (currentSession != null) {
            currentSession.stop();
        }
    }

    @Override
    public final void stopSafely() {
        PlayerLog.log(TAG, "sleep()" + sessionKey());
        // The current session sleeps rather than stops; with the release-background experiment on,
        // the manager then also releases its background sessions.
        if (currentSession != null) {
            currentSession.sleep();
        }
        if (PlayerExperiments.isReleaseBackgroundEnabled()) {
            PlayerLog.log(TAG, "sleep : release background session");
            sessionManager.releaseBackground();
        }
    }

    @Override
    public final void resume2() {
        if (PlayerExperiments.isSessionTraceEnabled()) {
            logStackTrace("pause");
        }
        if (PlayerLog.enabled) {
            PlayerLog.log(TAG, "pause()" + sessionKey());
        }
        if (currentSession != null) {
            // Calls pause on the current session; nothing is stored for later sessions.
            currentSession.pause();
        }
    }

    @Override
    public final void release2() {
        if (PlayerExperiments.isSessionTraceEnabled()) {
            logStackTrace("release");
        }
        if (PlayerLog.enabled) {
            PlayerLog.log(TAG, "release()" + sessionKey());
        }

        // The manager is released first; afterwards the session, surface and stored listeners are
        // cleared, while sessionManager, listenerRef and playTimeRecorder keep their values.
        sessionManager.release();

        currentSession = null;
        surface = null;
        playerCallback = null;
        bufferListener = null;
        prepareListener = null;
        displayListener = null;
        stateListener = null;
    }

    @Override
    public final void setTag(String videoId) {
        if (PlayerExperiments.isSessionTraceEnabled()) {
            logStackTrace("resume(1)");
        }
        if (PlayerLog.enabled) {
            PlayerLog.log(TAG, "resume()" + videoId);
        }
        // Activates the manager and resumes the current session with the given video id; reset
        // does the same with the no-argument resume.
        SessionManager manager = this.sessionManager;
        if (manager != null) {
            manager.activate();
        }
        PlaySession session = this.currentSession;
        if (session != null) {
            session.resume(videoId);
        }
    }

    @Override
    public final void reset() {
        if (PlayerExperiments.isSessionTraceEnabled()) {
            logStackTrace("resume()");
        }
        if (PlayerLog.enabled) {
            PlayerLog.log(TAG, "resume()");
        }
        SessionManager manager = this.sessionManager;
        if (manager != null) {
            manager.activate();
        }
        PlaySession session = this.currentSession;
        if (session != null) {
            session.resume();
        }
    }

    @Override
    public final void setVolume2(float leftVolume, float rightVolume) {
        if (PlayerLog.enabled) {
            PlayerLog.log(TAG, "setVolume()" + " leftVolume:" + leftVolume
                    + ", rightVolume:" + rightVolume + ", key:" + sessionKey());
        }
        if (sessionManager != null) {
            // Mute is decided at manager level: both channels at or below zero mute, any positive
            // channel unmutes, so (0, 0.5) unmutes while (0, -1) mutes; the raw volumes still go
            // to the session.
            if (leftVolume <= 0 && rightVolume <= 0) {
                sessionManager.setMuted(true);
            } else {
                sessionManager.setMuted(false);
            }
        }
        PlaySession session = currentSession;
        if (session != null) {
            session.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public final int getState() {
        // With no current session the state is 0.
        PlaySession session = this.currentSession;
        if (session != null) {
            return session.getState();
        }
        return 0;
    }

    @Override
    public final String getPlayUrl() {
        if (currentSession != null) {
            return currentSession.getPlayUrl();
        }
        return null;
    }

    @Override
    public final int getVideoWidth() {
        if (currentSession != null) {
            return currentSession.getVideoWidth();
        }
        return 0;
    }

    @Override
    public final void setPlayerCallback(PlayerCallback playerEventListener) {
        // Kept for the next prepare and applied at once to the current session if there is one;
        // setBufferListener below works the same way.
        this.playerCallback = playerEventListener;
        PlaySession session = this.currentSession;
        if (session != null) {
            session.setPlayerCallback(playerEventListener);
        }
    }

    @Override
    public final void setBufferListener(BufferListener listener) {
        this.bufferListener = listener;
        PlaySession session = this.currentSession;
        if (session != null) {
            session.setBufferListener(listener);
        }
    }

    @Override
    public final boolean removeListener(OnUIPlayListener listener) {
        // true if the listener is wrapped by the current session or by the last added listener
        if (this.currentSession != null) {
            if (this.currentSession.getListenerWrapper() != null) {
                if (this.currentSession.getListenerWrapper().getWrapperedListener() != null) {
                    // Nothing is removed here; the wrapped listener is only compared with equals,
                    // first from the current session's wrapper, then from listenerRef.
                    if (this.currentSession.getListenerWrapper().getWrapperedListener().equals(listener)) {
                        return true;
                    }
                }
            }
        }
        if (this.listenerRef != null) {
            OnUIPlayListener held = this.listenerRef.get();
            if (held != null) {
                if (held.getWrapperedListener() != null) {
                    // Once the held listener has a wrapped listener, this equals result is
                    // returned directly, so false here ends the check.
                    return held.getWrapperedListener().equals(listener);
                }
            }
        }
        return false;
    }

    @Override
    public final void setPlayerModel(PlayerProvider provider) {
        // Both the manager and the current session receive the provider; no field here holds it.
        sessionManager.setPlayerModel(provider);
        PlaySession session = this.currentSession;
        if (session != null) {
            session.setPlayerModel(provider);
        }
    }

    @Override
    public final void prepare2() {
        PlaySession session = this.currentSession;
        if (session != null) {
            session.prepare();
        }
    }

    @Override
    public final void onForeground() {
        PlaySession session = this.currentSession;
        if (session != null) {
            session.onForeground();
        }
    }

    @Override
    public final void onBackground() {
        PlaySession session = this.currentSession;
        if (session != null) {
            session.onBackground();
        }
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void setDisplaySize(int width, int height) {
        if (this.currentSession != null) {
            this.currentSession.setDisplaySize(width, height);
        }
    }

    @Override
    public final void setPlayerEvent(PlayerEvent playerEventListener) {
        PlaySession session = this.currentSession;
        if (session != null) {
            session.setPlayerEvent(playerEventListener);
        }
    }

    @Override
    public final PlaybackMeta.PlayerType getPlayInfo() {
        if (this.currentSession != null) {
            return currentSession.getPlayerType();
        }
        // Falls back to PlayerType.TT when no session exists.
        return PlaybackMeta.PlayerType.TT;
    }

    @Override
    public final void addListener(OnUIPlayListener listener) {
        // The listener goes to the current session if any, and is always kept weakly so the next
        // prepare passes it to startSession; each call replaces the earlier reference.
        if (currentSession != null) {
            currentSession.addListener(listener);
        }
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void setMetricReporter(MetricReporter playTimeRecorder) {
        // Only stored; it takes effect on the next prepare or setVideoInfo.
        this.playTimeRecorder = playTimeRecorder;
    }

    @Override
    public final long getCurrentPosition() {
        if (this.currentSession != null) {
            return currentSession.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public final long getDuration() {
        if (this.currentSession != null) {
            return currentSession.getDuration();
        }
        return 0;
    }

    @Override
    public final float getFloatParam(int paramKey) {
        if (this.currentSession != null) {
            return currentSession.getFloatParam(paramKey);
        }
        return 0;
    }

    @Override
    public final <T> T execCommand(PlayerStat<T> playerCommand) {
        // The DefaultFlagPlayerStat command cleans the manager's sessions and is answered here
        // even with no current session; other commands go to the current session, or get a value
        // built from a message saying the session is null.
        if (playerCommand instanceof PlayerStat.FlagPlayerStat.DefaultFlagPlayerStat) {
            sessionManager.cleanSession();
            return playerCommand.getValue("SessionClean execute success");
        }
        if (currentSession != null) {
            return currentSession.execCommand(playerCommand);
        }
        return playerCommand.getValue(TAG + ": mCurrentPlaySession is null");
    }

    @Override
    public final VideoPlayer.PlayerState getPlayerState() {
        PlaySession session = this.currentSession;
        // Returns null, not a default state, when no session exists.
        return session != null ? session.getPlayerState() : null;
    }

    @Override
    public final boolean isPlaying() {
        return currentSession != null && currentSession.isPlaying();
    }

    @Override
    public final void setSessionListener(PlayerSessionListener listener) {
        this.displayListener = listener;
        PlaySession session = this.currentSession;
        if (session != null) {
            session.setSessionListener(listener);
        }
    }


    @Override
    public final String getVideoId() {
        // An empty string when no session exists.
        return currentSession != null ? currentSession.getVideoId() : "";
    }

    @Override
    public final boolean isLive() {
        return currentSession != null && currentSession.isLive();
    }

    @Override
    public final boolean isCompleted() {
        return currentSession != null && currentSession.isCompleted();
    }

    private String sessionKey() {
        // Gives the text null when no session exists; used only in log lines.
        return currentSession != null ? currentSession.getSessionKey() : "null";
    }

    @Override
    public final boolean isLooping() {
        return currentSession != null && currentSession.isLooping();
    }


    @Override
    public final void onPlayerData(int dataType, JSONObject jsonData) {
        PlaySession session = this.currentSession;
        if (session != null) {
            session.onPlayerData(dataType, jsonData);
        }
    }

    @Override
    public final void onProgressChanged(int progress) {
        PlaySession session = this.currentSession;
        if (session != null) {
            session.onProgressChanged(progress);
        }
    }

    @Override
    public final void onSeekTo(int position) {
        PlaySession session = this.currentSession;
        if (session != null) {
            session.onSeekTo(position);
        }
    }

    @Override
    public final void setLooping(boolean isLooping) {
        if (this.currentSession != null) {
            this.currentSession.setLooping(isLooping);
        }
    }

    @Override
    public final void setInfoProvider(PlayerInfoProvider stateProvider) {
        // Forwarded to the current session and stored, so prepare reapplies it to each new
        // session.
        PlaySession session = this.currentSession;
        if (session != null) {
            session.setInfoProvider(stateProvider);
        }
        this.stateListener = stateProvider;
    }

    @Override
    public final void setStatsListener(PlayerEventMarker listener) {
        // Not stored, unlike the info provider; this and setExtra, setOptions and the looping
        // setters reach only the current session, and sessions made later by prepare do not get
        // them from this class.
        PlaySession session = this.currentSession;
        if (session != null) {
            session.setStatsListener(listener);
        }
    }

    @Override
    public final void setExtra(PlayerExtra extra) {
        PlaySession session = this.currentSession;
        if (session != null) {
            session.setExtra(extra);
        }
    }

    @Override
    public final void setLoopingWithOptions(boolean isLooping, Bundle options) {
        if (this.currentSession != null) {
            this.currentSession.setLoopingWithOptions(isLooping, options);
        }
    }

    @Override
    public final void setOptions(Bundle options) {
        if (this.currentSession != null) {
            this.currentSession.setOptions(options);
        }
    }

    @Override
    public final void onPlayerEvent(int status, Bundle extra) {
        // Forwarded only when a session exists; events arriving before prepare or after release2
        // are dropped.
        PlaySession session = this.currentSession;
        if (session != null) {
            session.onPlayerEvent(status, extra);
        }
    }

}
