/*
 * Keeps one PrepareData and at most one live PlayerEngine; each prepare() releases the old engine
 * and builds a new one from the stored settings (looping, volume, speed, surface). The inner
 * EngineCallback is the only path by which the engine moves `state` to prepared, playing, paused,
 * completed or error, and for each event it calls the components (metrics, subtitles, volume
 * balance) before the OnUIPlayListeners. Watched time is counted with two fields: the ms already
 * banked and the uptime when play last started. A self-posting Runnable pushes progress while
 * playing. Listener and component lists are copy-on-write, so a listener may add or remove itself
 * during a dispatch.
 */
package com.ss.android.ugc.aweme.player.sdk.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.SurfaceHolder;

import com.ss.android.ugc.aweme.player.sdk.PlayerLog;
import com.ss.android.ugc.aweme.player.sdk.api.MediaSourceList;
import com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlayInfo;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerProvider;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerSessionListener;
import com.ss.android.ugc.aweme.player.sdk.api.VideoPlayer;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerState;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat;
import com.ss.android.ugc.aweme.player.sdk.bridge.PlayerContext;
import com.ss.android.ugc.aweme.player.sdk.bridge.PlayerEngine;
import com.ss.android.ugc.aweme.player.sdk.bridge.PlayerOptionGetterKt;
import com.ss.android.ugc.aweme.player.sdk.component.EngineHost;
import com.ss.android.ugc.aweme.player.sdk.component.SubtitleController;
import com.ss.android.ugc.aweme.player.sdk.component.VideoMetricsListener;
import com.ss.android.ugc.aweme.player.sdk.component.VolumeBalanceListener;
import com.ss.android.ugc.aweme.player.sdk.model.DubbedItem;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.aweme.video.preload.enginepreloader.ResolutionMapper;
import com.ss.android.ugc.playerkit.model.PlaybackMeta;
import com.ss.android.ugc.playerkit.model.PlayError;
import com.ss.android.ugc.playerkit.model.PlayerInfo;
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo;
import com.ss.android.ugc.playerkit.model.PrepareData;
import com.ss.android.ugc.playerkit.render.PlayerCallback;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.utils.Error;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player layer's PlayerController over the video engine: setPlayerEvent gives it the video
 * (a PrepareData), prepare() hands the URL to a fresh PlayerEngine and prepares it, resume() plays,
 * and the engine's callbacks are turned into OnUIPlayListener calls (prepare, prepared, first
 * frame, playing, progress every PROGRESS_INTERVAL_MS while playing, pause, completion, stop,
 * release, errors). Runs on the thread that created it (the main thread in the app).
 */
public class EnginePlayer implements PlayerController, EngineHost, PlayerContext {
    private static final String TAG = "EnginePlayer";
    /**
     * Delay between progress pushes; the tick posts itself again with this delay while the state
     * stays playing.
     */
    public static final long PROGRESS_INTERVAL_MS = 500L;

    /**
     * The order of these values matters: isPrepared() tests the range PREPARED to COMPLETED, which
     * covers playing and paused.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_ERROR = 7;
    public static final int STATE_RELEASED = 8;

    private final Context context;
    private final PlaybackMeta.PlayerType playerType;
    private final Handler handler;
    private final List<OnUIPlayListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One snapshot object for the player's whole life: getPlayerState() updates it in place and
     * returns that same instance.
     */
    private final VideoPlayer.EngineSnapShot snapshot = new VideoPlayer.EngineSnapShot();

    /**
     * Replaced on each prepare(); null before the first prepare and after reset() or release().
     */
    private PlayerEngine engine;
    private PrepareData data;
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    /**
     * Handed to each new engine in prepare(); setPlayerEvent overwrites it from the PrepareData.
     */
    private boolean looping;
    /**
     * Both channels are stored so a later prepare() gives the new engine the same volume.
     */
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    /**
     * Set while a PlayInfo keeps the player muted; the two fields below hold the volumes to
     * restore when a later PlayInfo unmutes.
     */
    private boolean mutedByPlayInfo;
    private float unmutedLeftVolume = 1f;
    private float unmutedRightVolume = 1f;
    private float speed = 1f;
    private int state = STATE_IDLE;
    /**
     * Set by resume() and cleared by pause() and stop(); onPrepared plays the engine only while it
     * is true.
     */
    private boolean playWhenPrepared;
    /**
     * Uptime of the last switch to playing, or 0 while the watch clock is stopped.
     */
    private long playStartUptime;
    /**
     * Watched ms banked before the current play span; reset to 0 by each prepare().
     */
    private long watchedBeforeMs;
    private String tag;
    private PlayerSessionListener sessionListener;
    /** Components that follow the engine's life cycle (EngineHost.PlayerListener), metrics first. */
    private final List<EngineHost.PlayerListener> components = new CopyOnWriteArrayList<>();
    private final VideoMetricsListener metrics;
    private final SubtitleController subtitles;
    /**
     * Engine options shared with the components through EngineHost; queryOption reads the float
     * array.
     */
    private final SparseIntArray intOptions = new SparseIntArray();
    private final SparseArray<Float> floatOptions = new SparseArray<>();
    private PlaybackMeta playbackMeta;

    /**
     * Stops itself as soon as the state leaves playing or the engine goes away, so a stale post
     * does nothing.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING || engine == null) {
                return;
            }
            dispatchProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public EnginePlayer(Context context) {
        this(context, PlaybackMeta.PlayerType.TT);
    }

    public EnginePlayer(Context context, PlaybackMeta.PlayerType playerType) {
        // Holds only the application context; a null context stays null.
        this.context = context == null ? null : context.getApplicationContext();
        this.playerType = playerType;
        // On a thread without a Looper the handler falls back to the main looper, so the ticks
        // then run on the main thread.
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        snapshot.timeStats = new VideoPlayer.TimeStats();
        snapshot.timeStats.createTime = SystemClock.uptimeMillis();
        this.playbackMeta = new PlaybackMeta(playerType);
        // The order of adds is the order components are told of each event: metrics, subtitles,
        // then volume balance.
        this.metrics = new VideoMetricsListener(this);
        this.subtitles = new SubtitleController(this);
        components.add(metrics);
        components.add(subtitles);
        components.add(new VolumeBalanceListener(this));
    }

    /** The subtitle component: language choice and the engine's subtitle callbacks. */
    public SubtitleController getSubtitles() {
        return subtitles;
    }

    /** Adds a component that follows the engine's life cycle. */
    public void addComponent(EngineHost.PlayerListener component) {
        // Null and already present components are skipped, so no component is told of an event
        // twice.
        if (component != null && !components.contains(component)) {
            components.add(component);
        }
    }

    /** What the engine reports about the playing video (size, state, fps...). */
    public PlayerState getEngineInfo() {
        return metrics.getEngineInfo();
    }

    public int getMetricsPlayState() {
        return metrics.getPlayState();
    }

    // ---- listeners ----

    @Override
    public void addListener(OnUIPlayListener listener) {
        // Duplicates are ignored; each listener gets one call per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean removeListener(OnUIPlayListener listener) {
        return listeners.remove(listener);
    }

    // ---- source ----

    @Override
    public void setPlayerEvent(PrepareData prepareData) {
        // Only stores the video; the engine sees it on the next prepare(). A null argument clears
        // the data but leaves looping as it was.
        this.data = prepareData;
        if (prepareData != null) {
            // Fills in the caller's own PrepareData: an empty videoId takes the value of id.
            if (TextUtils.isEmpty(prepareData.videoId)) {
                prepareData.videoId = prepareData.id;
            }
            // Overwrites any earlier setLooping(), so call setLooping after this to change it.
            looping = prepareData.looping;
            snapshot.videoId = prepareData.videoId;
            snapshot.playUrl = prepareData.sourceUrl == null ? "" : prepareData.sourceUrl;
        }
    }

    @Override
    public void setDataSource(MediaSourceList list) {
        if (list == null) {
            return;
        }
        // The first URL becomes the source and the whole list is kept in urls; for example urls
        // [a, b] give source a and urls [a, b], while an empty list gives a null source.
        PrepareData d = new PrepareData(list.id, list.urls.isEmpty() ? null : list.urls.get(0));
        d.urls = list.urls.toArray(new String[0]);
        setPlayerEvent(d);
    }

    // ---- life cycle ----

    @Override
    public void prepare() {
        // With no data the call only logs; state and the current engine stay as they were.
        if (data == null) {
            PlayerLog.log(TAG, "prepare() without data");
            return;
        }
        // The old engine goes first; its late callbacks then fail the identity check in
        // EngineCallback.current().
        releaseEngine();
        String id = data.videoId;
        engine = new PlayerEngine(context, 0, null);
        // The callback captures the video id at this moment, so events are reported under this id
        // even if setPlayerEvent runs later.
        engine.bindEngineCallback(new EngineCallback(id));
        engine.setVideoID(id);
        // Only sourceUrl and urlKey reach the engine here; the other entries of data.urls are not
        // read.
        engine.setDirectUrlUseDataLoader(data.sourceUrl, data.urlKey);
        engine.setLooping(looping);
        engine.setVolume(leftVolume, rightVolume);
        // The long start time is cast to int, so only values within the int range pass unchanged.
        if (data.startTime > 0) {
            engine.setStartTime((int) data.startTime);
        }
        if (speed != 1f) {
            engine.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
        // A surface carried by the PrepareData wins over one given through setSurface; a
        // SurfaceHolder is used only when neither exists.
        Surface s = data.surface != null ? data.surface : surface;
        if (s != null) {
            engine.setSurface(s);
        } else if (surfaceHolder != null) {
            engine.setSurfaceHolder(surfaceHolder);
        }
        // Set before engine.prepare(), so a resume() during preparation only raises
        // playWhenPrepared.
        state = STATE_PREPARING;
        snapshot.state = state;
        snapshot.prepared = false;
        snapshot.timeStats.prepareTime = SystemClock.uptimeMillis();
        // The watch clock starts from zero for each prepared video.
        watchedBeforeMs = 0;
        playStartUptime = 0;
        PlayerInfo info = new PlayerInfo(data.startTime, 0L, false);
        for (OnUIPlayListener l : listeners) {
            l.onPreparePlay(id, info);
        }
        // Components get onSurfaceSet only for a Surface, not for a SurfaceHolder.
        for (EngineHost.PlayerListener c : components) {
            c.onPrepare();
            if (s != null) {
                c.onSurfaceSet(s);
            }
        }
        // Called last, after every setting and notification, so the engine's callbacks find the
        // player fully set up.
        engine.prepare();
    }

    @Override
    public void prepareAsync() {
        prepare();
    }

    /** Plays: starts the prepared video, or prepares it first and plays once prepared. */
    @Override
    public void resume() {
        // Without an engine this prepares and plays once prepared; if there is no data, prepare()
        // returns and the flag stays set until pause() or stop().
        if (engine == null) {
            playWhenPrepared = true;
            prepare();
            return;
        }
        playWhenPrepared = true;
        if (state == STATE_PREPARING) {
            return;
        }
        // Read before play() because the engine's callback changes the state; onResumePlay is sent
        // only when coming back from pause, while onPlaying follows through the callback.
        boolean wasPaused = state == STATE_PAUSED;
        engine.play();
        if (wasPaused) {
            for (OnUIPlayListener l : listeners) {
                l.onResumePlay(videoId(), extraInfo());
            }
        }
    }

    @Override
    public void pause() {
        // Clearing the flag also cancels a play pending on preparation; the state changes only
        // when the engine reports the pause.
        playWhenPrepared = false;
        if (engine != null && state == STATE_PLAYING) {
            engine.pause();
        }
    }

    @Override
    public void stop() {
        // Stop is skipped when idle, already stopped or without an engine; otherwise the watch
        // clock is banked before listeners read the stop info.
        playWhenPrepared = false;
        handler.removeCallbacks(progressTick);
        if (engine != null && state != STATE_STOPPED && state != STATE_IDLE) {
            engine.stop();
            stopWatchClock();
            state = STATE_STOPPED;
            snapshot.state = state;
            snapshot.timeStats.stopTime = SystemClock.uptimeMillis();
            JSONObject status = new JSONObject();
            try {
                status.put("position", getCurrentPosition());
            } catch (JSONException ignored) {
                // key is not null
            }
            PlayerInfo info = extraInfo();
            // Each listener gets both onPlayStop forms, then each component gets onEnd.
            for (OnUIPlayListener l : listeners) {
                l.onPlayStop(videoId(), status, info);
                l.onPlayStop(videoId(), false);
            }
            for (EngineHost.PlayerListener c : components) {
                c.onEnd();
            }
        }
    }

    @Override
    public void reset() {
        // Stops first so listeners hear onPlayStop, then drops the engine and the video;
        // listeners, volume, speed, looping and surfaces are kept.
        stop();
        releaseEngine();
        data = null;
        state = STATE_IDLE;
        snapshot.state = state;
    }

    @Override
    public void release() {
        // Components get onRelease while the engine still exists; listeners are told after it is
        // gone. No onPlayStop is sent, and the data is kept, so a later prepare() can build a new
        // engine.
        String id = videoId();
        handler.removeCallbacks(progressTick);
        for (EngineHost.PlayerListener c : components) {
            c.onRelease();
        }
        releaseEngine();
        state = STATE_RELEASED;
        snapshot.state = state;
        snapshot.timeStats.releaseTime = SystemClock.uptimeMillis();
        for (OnUIPlayListener l : listeners) {
            l.onPlayRelease(id);
        }
    }

    /** Adds the span played since the last start to the watched time. */
    private void stopWatchClock() {
        // For example, play from uptime 10000 stopped at 13500 adds 3500 ms to the banked time.
        if (playStartUptime > 0) {
            watchedBeforeMs += SystemClock.uptimeMillis() - playStartUptime;
            playStartUptime = 0;
        }
    }

    private void releaseEngine() {
        // Nulling the engine also makes any pending tick and later engine callbacks do nothing.
        handler.removeCallbacks(progressTick);
        if (engine != null) {
            engine.release();
            engine = null;
        }
    }

    // ---- settings ----

    @Override
    public void setSpeed(float speed) {
        // Zero or negative speeds are ignored; the value is kept for the next engine and listeners
        // are told even when no engine exists.
        if (speed <= 0) {
            return;
        }
        this.speed = speed;
        if (engine != null) {
            engine.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
        for (OnUIPlayListener l : listeners) {
            l.onSpeedChanged(videoId(), speed);
        }
    }

    @Override
    public void setVolume(float leftVol, float rightVol) {
        // Stored for the next engine; this does not touch the volumes saved for a PlayInfo unmute.
        this.leftVolume = leftVol;
        this.rightVolume = rightVol;
        if (engine != null) {
            engine.setVolume(leftVol, rightVol);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (engine != null) {
            engine.setLooping(looping);
        }
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void onSeekTo(int positionMs) {
        // Without an engine the seek is dropped and listeners hear nothing.
        if (engine == null) {
            return;
        }
        final String id = videoId();
        for (OnUIPlayListener l : listeners) {
            // The seek start is reported as a fraction of the duration: 30000 ms of 120000 ms
            // gives 0.25; with unknown duration (0) it is 0.
            l.onSeekStart(id, 0, getDuration() > 0 ? positionMs / (float) getDuration() : 0f);
        }
        engine.seekTo(positionMs, success -> {
            for (OnUIPlayListener l : listeners) {
                l.onSeekEnd(id, success);
            }
            // Progress is pushed once after the seek ends so listeners see the new position right
            // away.
            dispatchProgress();
        });
    }

    @Override
    public void setSurface(Surface surface) {
        // Null detaches; the value is also used by the next prepare() unless the PrepareData
        // carries its own surface.
        this.surface = surface;
        if (engine != null) {
            engine.setSurface(surface);
        }
    }

    @Override
    public void attachSurface(Surface surface) {
        setSurface(surface);
    }

    @Override
    public void detachSurface() {
        setSurface(null);
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        // Used by prepare() only when there is no Surface; also makes getSurfaceView() true.
        this.surfaceHolder = surfaceHolder;
        if (engine != null) {
            engine.setSurfaceHolder(surfaceHolder);
        }
    }

    @Override
    public void setDisplaySize(int w, int h) {
    }

    @Override
    public void setSessionListener(PlayerSessionListener playerSessionListener) {
        this.sessionListener = playerSessionListener;
    }

    @Override
    public void setPlayInfo(PlayInfo playInfo) {
        // A PlayInfo's startTime is not read here; only looping, mute and speed are applied.
        if (playInfo == null) {
            return;
        }
        setLooping(playInfo.looping);
        if (playInfo.muted) {
            // The volumes are saved only on the first muting call; e.g. 0.8/0.6 are saved, a
            // second muted PlayInfo keeps them, and an unmuted one restores 0.8/0.6.
            if (!mutedByPlayInfo) {
                unmutedLeftVolume = leftVolume;
                unmutedRightVolume = rightVolume;
                mutedByPlayInfo = true;
            }
            setVolume(0f, 0f);
        } else if (mutedByPlayInfo) {
            mutedByPlayInfo = false;
            setVolume(unmutedLeftVolume, unmutedRightVolume);
        }
        // Speed changes only for a positive value that differs from the current one.
        if (playInfo.speed > 0 && playInfo.speed != speed) {
            setSpeed(playInfo.speed);
        }
    }

    @Override
    public void setPlayerProvider(PlayerProvider playerProvider) {
    }

    @Override
    public void setRenderConfig(PlayerCallback playerCallback) {
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
        // Going to the background pauses, but coming to the foreground does not resume.
        pause();
    }

    @Override
    public void onUpdate() {
        // Pushes one progress update on demand, outside the periodic tick.
        dispatchProgress();
    }

    // ---- state ----

    @Override
    public float getFloatParam(int paramType) {
        // Returns the speed whatever paramType is asked for.
        return speed;
    }

    @Override
    public PlaybackMeta.PlayerType getPlayInfo() {
        return playerType;
    }

    @Override
    public long getCurrentPosition() {
        // 0 while there is no engine.
        return engine == null ? 0L : engine.getCurrentPlaybackTime();
    }

    @Override
    public long getDuration() {
        return engine == null ? 0L : engine.getDuration();
    }

    @Override
    public String getPlayUrl() {
        return data == null ? null : data.sourceUrl;
    }

    @Override
    public VideoPlayer.EngineSnapShot getPlayerState() {
        // Engine figures are refreshed only while an engine exists; otherwise the last values stay
        // in the snapshot.
        snapshot.state = state;
        if (engine != null) {
            snapshot.duration = engine.getDuration();
            snapshot.videoWidth = engine.getVideoWidth();
            snapshot.videoHeight = engine.getVideoHeight();
        }
        return snapshot;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public String getVideoId() {
        return videoId();
    }

    @Override
    public int getVideoWidth() {
        return engine == null ? 0 : engine.getVideoWidth();
    }

    public int getVideoHeight() {
        return engine == null ? 0 : engine.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    @Override
    public boolean isPrepared() {
        // True for prepared, playing, paused and completed; false for idle, preparing, stopped,
        // error and released.
        return state >= STATE_PREPARED && state <= STATE_COMPLETED;
    }

    public float getSpeed() {
        return speed;
    }

    /** The engine playing now, or null before prepare and after release. */
    public PlayerEngine getEngine() {
        return engine;
    }

    // ---- EngineHost (for the components) ----

    @Override
    public SparseIntArray getIntOptions() {
        // The live arrays are returned, so components read and write the same options.
        return intOptions;
    }

    @Override
    public SparseArray getFloatOptions() {
        return floatOptions;
    }

    @Override
    public PlaybackMeta getPlaybackMeta() {
        return playbackMeta;
    }

    @Override
    public VideoPlayer.Listener getPlayerConfig() {
        // A new empty listener on each call.
        return new VideoPlayer.EmptyListener();
    }

    @Override
    public List<DubbedItem> getDubbedItems() {
        return Collections.emptyList();
    }

    /** A stat of the player: value stats are read from the engine (PlayerOptionGetter). */
    @Override
    public <T> T getStat(PlayerStat<T> stat) {
        // Only value stats are read from the engine; any other stat gets its value built from the
        // text message.
        if (stat instanceof PlayerStat.StatValue) {
            return PlayerOptionGetterKt.getOption(this, (PlayerStat.StatValue<T>) stat);
        }
        return stat.getValue("not supported by EnginePlayer");
    }

    @Override
    public <T> T execCommand(PlayerStat<T> stat) {
        return getStat(stat);
    }

    // ---- PlayerContext (for the stat reader) ----

    @Override
    public String getCurrentLabel() {
        return tag;
    }

    @Override
    public float getVolume() {
        // The louder channel is reported: 0.3/0.7 gives 0.7.
        return Math.max(leftVolume, rightVolume);
    }

    @Override
    public boolean getSurfaceView() {
        // True whenever a SurfaceHolder is set, even if a Surface was also given.
        return surfaceHolder != null;
    }

    @Override
    public Float queryOption(int key) {
        // Null when no float option is stored under the key.
        return floatOptions.get(key);
    }

    @Override
    public Map<String, Object> getFirstFrameInfo() {
        Map<String, Object> map = new HashMap<>();
        // Difference of the uptimes recorded by prepare() and by the first rendered frame.
        map.put("first_frame_time", snapshot.timeStats.firstFrameTime - snapshot.timeStats.prepareTime);
        return map;
    }

    @Override
    public Map<String, String> getPlayQualityExtMap() {
        // These report maps are not collected here, so each returns null, as PlayerContext allows.
        return null;
    }

    @Override
    public Map<String, String> getPlayEndExtMap() {
        return null;
    }

    @Override
    public Map<String, String> getBlockExtMap() {
        return null;
    }

    @Override
    public Map<String, String> getPlayFailExtMap() {
        return null;
    }

    @Override
    public Map<String, String> getDebugInfoMap() {
        return null;
    }

    private String videoId() {
        return data == null ? null : data.videoId;
    }

    private PlayerInfo extraInfo() {
        return new PlayerInfo(getCurrentPosition(), getDuration(), state == STATE_PLAYING);
    }

    private void dispatchProgress() {
        if (engine == null) {
            return;
        }
        long position = engine.getCurrentPlaybackTime();
        // Adds the running span to the banked time: 4000 ms banked and playing since uptime 20000,
        // read at 21500, gives 5500 ms.
        long watched = watchedBeforeMs + (playStartUptime > 0 ? SystemClock.uptimeMillis() - playStartUptime : 0);
        String id = videoId();
        for (OnUIPlayListener l : listeners) {
            l.onPlayProgressChange(id, watched, position);
        }
    }

    /** Turns one engine's callbacks into the listener calls for its video. */
    private final class EngineCallback implements VideoEngineCallback {
        /**
         * One instance per prepare(), bound to that engine and that video id.
         */
        private final String id;
        /**
         * Guards onRenderStart so first-frame handling runs once per engine.
         */
        private boolean firstFrame;

        EngineCallback(String id) {
            this.id = id;
        }

        private boolean current(TTVideoEngine e) {
            // Identity check against the current engine; events from an engine already released or
            // replaced are dropped.
            return e != null && e == engine;
        }

        @Override
        public void onPrepare(TTVideoEngine e) {
            if (!current(e)) return;
            for (OnUIPlayListener l : listeners) {
                l.onPlayPrepare(id);
            }
        }

        @Override
        public void onPrepared(TTVideoEngine e) {
            if (!current(e)) return;
            // Components hear onEngineReady before listeners hear onPlayPrepared, and a pending
            // resume() plays only after both.
            state = STATE_PREPARED;
            snapshot.state = state;
            snapshot.prepared = true;
            snapshot.duration = e.getDuration();
            snapshot.timeStats.preparedTime = SystemClock.uptimeMillis();
            for (EngineHost.PlayerListener c : components) {
                c.onEngineReady();
            }
            for (OnUIPlayListener l : listeners) {
                l.onPlayPrepared(id);
            }
            if (playWhenPrepared) {
                e.play();
            }
        }

        @Override
        public void onVideoSizeChanged(TTVideoEngine e, int width, int height) {
            if (!current(e)) return;
            snapshot.videoWidth = width;
            snapshot.videoHeight = height;
            for (OnUIPlayListener l : listeners) {
                l.onVideoSizeChanged(id, width, height);
            }
        }

        @Override
        public void onRenderStart(TTVideoEngine e) {
            // Later render starts from the same engine (e.g. after a loop) are ignored.
            if (!current(e) || firstFrame) return;
            firstFrame = true;
            snapshot.timeStats.firstFrameTime = SystemClock.uptimeMillis();
            PlayerFirstFrameInfo info = new PlayerFirstFrameInfo(id,
                    snapshot.timeStats.firstFrameTime - snapshot.timeStats.prepareTime);
            for (EngineHost.PlayerListener c : components) {
                c.onFirstFrame();
            }
            for (OnUIPlayListener l : listeners) {
                l.onRenderFirstFrame(id, info);
            }
        }

        @Override
        public void onPlaybackStateChanged(TTVideoEngine e, int playbackState) {
            if (!current(e)) return;
            // Only the playing and paused engine states are mapped; any other state leaves `state`
            // as it was.
            switch (playbackState) {
                case TTVideoEngine.PLAYBACK_STATE_PLAYING:
                    state = STATE_PLAYING;
                    playStartUptime = SystemClock.uptimeMillis();
                    snapshot.timeStats.startTime = playStartUptime;
                    for (EngineHost.PlayerListener c : components) {
                        c.onStart();
                    }
                    for (OnUIPlayListener l : listeners) {
                        l.onPlaying(id, extraInfo());
                    }
                    // Removing first keeps a single tick chain when playing is reported again
                    // without a pause in between.
                    handler.removeCallbacks(progressTick);
                    handler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
                    break;
                case TTVideoEngine.PLAYBACK_STATE_PAUSED:
                    state = STATE_PAUSED;
                    // Banks the span since the last start and stops the clock until playing is
                    // reported again.
                    watchedBeforeMs += SystemClock.uptimeMillis() - playStartUptime;
                    playStartUptime = 0;
                    snapshot.timeStats.pauseTime = SystemClock.uptimeMillis();
                    handler.removeCallbacks(progressTick);
                    for (EngineHost.PlayerListener c : components) {
                        c.onPause();
                    }
                    PlayerInfo pauseInfo = extraInfo();
                    for (OnUIPlayListener l : listeners) {
                        l.onPausePlay(id, pauseInfo);
                    }
                    break;
                default:
                    break;
            }
            snapshot.state = state;
        }

        @Override
        public void onCompletion(TTVideoEngine e) {
            if (!current(e)) return;
            // A final progress push goes out before the clock is banked, then each component gets
            // onComplete followed by onEnd.
            handler.removeCallbacks(progressTick);
            dispatchProgress();
            stopWatchClock();
            state = STATE_COMPLETED;
            snapshot.state = state;
            for (EngineHost.PlayerListener c : components) {
                c.onComplete();
                c.onEnd();
            }
            for (OnUIPlayListener l : listeners) {
                l.onPlayCompleted(id);
            }
        }

        @Override
        public void onError(Error error) {
            state = STATE_ERROR;
            snapshot.state = state;
            // A null error is reported as code -1, internal code 0 and no description.
            snapshot.errorCode = error == null ? -1 : error.code;
            handler.removeCallbacks(progressTick);
            PlayError playerError = new PlayError(id, error == null ? -1 : error.code,
                    error == null ? 0 : error.internalCode, error == null ? null : error.description);
            for (EngineHost.PlayerListener c : components) {
                c.onError();
            }
            PlayerInfo info = extraInfo();
            for (OnUIPlayListener l : listeners) {
                l.onPlayFailed(id, playerError, info);
            }
        }

        @Override
        public void onVideoStreamBitrateChanged(Resolution resolution, int bitrate) {
            // The engine's gear is mapped to the player's resolution before listeners are told,
            // and the bitrate is kept in the snapshot.
            PlayerResolution r = ResolutionMapper.toPlayerResolution(resolution);
            snapshot.bitrate = bitrate;
            for (OnUIPlayListener l : listeners) {
                l.onVideoBitrateChanged(id, r, bitrate);
            }
        }

        @Override
        public void onBufferStart(int reason, int afterFirstFrame, int action) {
            // Each buffering start and end carries the current position, duration and playing
            // flag.
            for (OnUIPlayListener l : listeners) {
                l.onBuffering(id, true, extraInfo());
            }
        }

        @Override
        public void onBufferEnd(int code) {
            for (OnUIPlayListener l : listeners) {
                l.onBuffering(id, false, extraInfo());
            }
        }
    }
}
