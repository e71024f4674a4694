// Stand-in for the device video engine TTVideoEngine (com.ss.ttvideoengine, a native renderer that no
// registry serves). It decodes nothing: it goes through the engine's life cycle by the clock so the
// app's player layer runs on it. prepare() reports onPrepare, the video size and onPrepared; play()
// reports the playing state and the first frame (onRenderStart); the position
// (getCurrentPlaybackTime) advances with SystemClock.uptimeMillis while playing; pause/resume/seek
// move it; at the video's duration onCompletion is called (or the position wraps when looping).
// The duration comes from the video model (VideoRef duration), a "duration" query parameter of the
// URL (seconds), or DEFAULT_DURATION_MS. Callbacks run on the looper of the thread that created the
// engine (the main looper when it has none).
package com.ss.ttvideoengine;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.texturerender.VideoSurface;
import com.ss.ttm.player.AudioProcessor;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.metrics.IMediaMetrics;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.PlayerStateInfo;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;
import com.ss.ttvideoengine.utils.Error;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;

    public static final int LOAD_STATE_UNKNOWN = 0;
    public static final int LOAD_STATE_PLAYABLE = 1;
    public static final int LOAD_STATE_STALLED = 2;
    public static final int LOAD_STATE_ERROR = 3;

    public static final int PLAYER_TYPE_OWN = 0;
    public static final int PLAYER_TYPE_OS = 2;

    /** Int option keys the stand-in answers (as the app reads them). */
    public static final int KEY_PLAYBACK_STATE = 43;
    public static final int KEY_PLAYBACK_STATE_2 = 44;
    public static final int KEY_VIDEO_WIDTH = 45;
    public static final int KEY_VIDEO_WIDTH_2 = 46;
    public static final int KEY_VIDEO_HEIGHT = 47;
    public static final int KEY_POSITION = 315;

    public static final long DEFAULT_DURATION_MS = 15_000L;
    public static final int DEFAULT_WIDTH = 1080;
    public static final int DEFAULT_HEIGHT = 1920;
    /** Time between prepare and prepared, and between play and the first frame. */
    static final long STEP_DELAY_MS = 10L;

    private static final Map<String, Long> CACHE_SIZES = new ConcurrentHashMap<>();
    private static final Map<String, String> APP_INFO = new ConcurrentHashMap<>();
    private static volatile boolean forceUsePluginPlayer;
    private static volatile Object nativeThreadInterface;

    protected final Context mContext;
    protected final int mPlayerType;
    private final Handler handler;

    private VideoEngineCallback callback;
    private VideoEngineInfoListener infoListener;
    private VideoInfoListener videoInfoListener;

    private String directUrl;
    private String cacheKey;
    private String videoId;
    private IVideoModel videoModel;
    private Resolution currentResolution = Resolution.Undefine;
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    private VideoSurface textureSurface;
    private boolean looping;
    private boolean muted;
    private float volume = 1f;
    private float speed = 1f;
    private int startTimeMs;

    /** Int option selecting the subtitle language (its id). */
    public static final int KEY_SUBTITLE_ID = 530;

    private SubDesInfoModel subDesInfoModel;
    private SubModel additionSubModel;
    private SubInfoSimpleCallBack subInfoCallBack;
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private final Map<Integer, Long> longOptions = new HashMap<>();
    private final Map<Integer, Float> floatOptions = new HashMap<>();
    private final Map<Integer, String> stringOptions = new HashMap<>();

    private int playbackState = PLAYBACK_STATE_STOPPED;
    private int loadState = LOAD_STATE_UNKNOWN;
    private boolean preparing;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean firstFrameShown;
    private boolean released;
    private long durationMs = DEFAULT_DURATION_MS;
    /** Position at the last state change, and the uptime at which playing started from it. */
    private long basePositionMs;
    private long playingSinceUptime = -1;
    private final Runnable completionRunnable = this::onReachEnd;

    public TTVideoEngine(Context context, int playerType) {
        this(context, playerType, null);
    }

    public TTVideoEngine(Context context, int playerType, Map params) {
        this.mContext = context;
        this.mPlayerType = playerType;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    // ---- listeners ----

    public void setVideoEngineCallback(VideoEngineCallback callback) {
        this.callback = callback;
    }

    public void setVideoEngineInfoListener(VideoEngineInfoListener listener) {
        this.infoListener = listener;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        this.videoInfoListener = listener;
    }

    // ---- source ----

    public void setDirectURL(String url) {
        setDirectUrlUseDataLoader(url, null);
    }

    public void setDirectUrlUseDataLoader(String url, String key) {
        this.directUrl = url;
        this.cacheKey = key;
        this.videoModel = null;
        this.durationMs = durationFromUrl(url);
    }

    public void setDirectUrlUseDataLoader(String[] urls, String key) {
        setDirectUrlUseDataLoader(urls == null || urls.length == 0 ? null : urls[0], key);
    }

    public void setVideoModel(IVideoModel model) {
        this.videoModel = model;
        this.directUrl = null;
        if (model != null) {
            currentResolution = model.setUpResolution(currentResolution == Resolution.Undefine ? Resolution.Auto : currentResolution);
            VideoInfo info = model.getVideoInfo(currentResolution);
            if (info != null) {
                directUrl = info.mMainUrl;
                cacheKey = info.mFileHash;
            }
            int seconds = model.getVideoRefInt(VideoRef.KEY_DURATION);
            durationMs = seconds > 0 ? seconds * 1000L : durationFromUrl(directUrl);
            if (model instanceof VideoModel && videoInfoListener != null) {
                videoInfoListener.onFetchedVideoInfo((VideoModel) model);
            }
        }
    }

    public void setVideoID(String vid) {
        this.videoId = vid;
    }

    public String getVideoID() {
        return videoId;
    }

    public IVideoModel getIVideoModel() {
        return videoModel;
    }

    public String getCurrentPlayPath() {
        return directUrl;
    }

    public void configResolution(Resolution resolution) {
        if (resolution == null) {
            return;
        }
        Resolution old = currentResolution;
        currentResolution = videoModel != null ? videoModel.setUpResolution(resolution) : resolution;
        if (prepared && old != currentResolution && callback != null) {
            VideoInfo info = videoModel == null ? null : videoModel.getVideoInfo(currentResolution);
            final int bitrate = info == null ? 0 : info.mBitrate;
            final Resolution r = currentResolution;
            handler.post(() -> {
                if (callback != null) callback.onVideoStreamBitrateChanged(r, bitrate);
            });
        }
    }

    public Resolution getCurrentResolution() {
        return currentResolution;
    }

    /** Duration from a "duration" query parameter (seconds) of the URL, else the default. */
    static long durationFromUrl(String url) {
        if (url != null) {
            try {
                String d = Uri.parse(url).getQueryParameter("duration");
                if (d != null) {
                    double seconds = Double.parseDouble(d);
                    if (seconds > 0) {
                        return (long) (seconds * 1000);
                    }
                }
            } catch (RuntimeException ignored) {
                // not a number: default
            }
        }
        return DEFAULT_DURATION_MS;
    }

    // ---- output ----

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        this.surface = holder == null ? null : holder.getSurface();
    }

    public VideoSurface getTextureSurface() {
        return textureSurface;
    }

    public void setIsMute(boolean mute) {
        this.muted = mute;
    }

    public boolean isMute() {
        return muted;
    }

    public void setVolume(float left, float right) {
        this.volume = Math.max(left, right);
    }

    public float getVolume() {
        return volume;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setStartTime(int startTimeMs) {
        this.startTimeMs = Math.max(0, startTimeMs);
    }

    public void setPlaybackParams(PlaybackParams params) {
        if (params == null || params.getSpeed() <= 0) {
            return;
        }
        long pos = currentPositionMs();
        basePositionMs = pos;
        if (playingSinceUptime >= 0) {
            playingSinceUptime = SystemClock.uptimeMillis();
        }
        speed = params.getSpeed();
        scheduleCompletion();
    }

    /**
     * The processor is ignored here, so its audioOpen, audioProcess and audioClose are never
     * called, unlike the real engine, which hands it the decoded audio.
     */
    public void setAudioProcessor(AudioProcessor processor) {
    }

    // ---- options ----

    public void setIntOption(int key, int value) {
        intOptions.put(key, value);
        if (key == KEY_SUBTITLE_ID && subInfoCallBack != null) {
            final SubInfoSimpleCallBack cb = subInfoCallBack;
            handler.post(() -> cb.onSubSwitchCompleted(1, "{\"sub_id\":" + value + "}"));
        }
    }

    // ---- subtitles: the stand-in renders none; it keeps the models and reports switches ----

    public void setSubDesInfoModel(SubDesInfoModel model) {
        this.subDesInfoModel = model;
    }

    public void setAdditionSubModel(SubModel model) {
        this.additionSubModel = model;
    }

    public void setSubInfoCallBack(SubInfoSimpleCallBack callBack) {
        this.subInfoCallBack = callBack;
    }

    public int getIntOption(int key) {
        switch (key) {
            case KEY_PLAYBACK_STATE:
            case KEY_PLAYBACK_STATE_2:
                return playbackState;
            case KEY_VIDEO_WIDTH:
            case KEY_VIDEO_WIDTH_2:
                return getVideoWidth();
            case KEY_VIDEO_HEIGHT:
                return getVideoHeight();
            default:
                Integer v = intOptions.get(key);
                return v == null ? 0 : v;
        }
    }

    public void setLongOption(int key, long value) {
        longOptions.put(key, value);
    }

    public long getLongOption(int key) {
        if (key == KEY_POSITION) {
            return currentPositionMs();
        }
        Long v = longOptions.get(key);
        return v == null ? 0L : v;
    }

    public void setFloatOption(int key, float value) {
        floatOptions.put(key, value);
    }

    public float getFloatOption(int key) {
        Float v = floatOptions.get(key);
        return v == null ? 0f : v;
    }

    public void setStringOption(int key, String value) {
        stringOptions.put(key, value);
    }

    public String getStringOption(int key) {
        return stringOptions.get(key);
    }

    public IMediaMetrics getMetrics(int type) {
        return null;
    }

    public com.ss.ttvideoengine.log.IVideoEventLogger getLogger() {
        return null;
    }

    // ---- life cycle ----

    public void prepare() {
        if (released || preparing || prepared) {
            return;
        }
        preparing = true;
        handler.post(() -> {
            if (!released && callback != null) {
                callback.onPrepare(this);
            }
        });
        // Prepared after a fixed STEP_DELAY_MS of 10 ms with nothing opened or decoded, whereas
        // the real engine reports onPrepared only once it has opened the stream.
        handler.postDelayed(() -> {
            if (released) {
                return;
            }
            // Only the lack of both a URL and a model fails here; an unreachable or unplayable URL
            // still prepares, unlike the real engine, which reports an error for such a source.
            if (directUrl == null && videoModel == null) {
                preparing = false;
                fail(new Error(Error.VideoOwnPlayer, -499988, "no source"));
                return;
            }
            preparing = false;
            prepared = true;
            basePositionMs = Math.min(startTimeMs, durationMs);
            loadState = LOAD_STATE_PLAYABLE;
            if (callback != null) {
                callback.onVideoSizeChanged(this, getVideoWidth(), getVideoHeight());
                callback.onPrepared(this);
                callback.onLoadStateChanged(this, LOAD_STATE_PLAYABLE);
            }
            if (playWhenPrepared) {
                startPlaying();
            }
        }, STEP_DELAY_MS);
    }

    public void play() {
        if (released) {
            return;
        }
        playWhenPrepared = true;
        if (!prepared) {
            prepare();
            return;
        }
        if (playbackState != PLAYBACK_STATE_PLAYING) {
            startPlaying();
        }
    }

    private void startPlaying() {
        if (playbackState == PLAYBACK_STATE_STOPPED && basePositionMs >= durationMs) {
            basePositionMs = 0;
        }
        playingSinceUptime = SystemClock.uptimeMillis();
        setState(PLAYBACK_STATE_PLAYING);
        if (!firstFrameShown) {
            firstFrameShown = true;
            handler.postDelayed(() -> {
                if (!released && callback != null) {
                    callback.onRenderStart(this);
                    callback.onReadyForDisplay(this);
                }
            }, STEP_DELAY_MS);
        }
        scheduleCompletion();
    }

    public void pause() {
        playWhenPrepared = false;
        if (playbackState != PLAYBACK_STATE_PLAYING) {
            return;
        }
        basePositionMs = currentPositionMs();
        playingSinceUptime = -1;
        handler.removeCallbacks(completionRunnable);
        setState(PLAYBACK_STATE_PAUSED);
    }

    public void stop() {
        playWhenPrepared = false;
        handler.removeCallbacks(completionRunnable);
        basePositionMs = 0;
        playingSinceUptime = -1;
        prepared = false;
        preparing = false;
        firstFrameShown = false;
        if (playbackState != PLAYBACK_STATE_STOPPED) {
            setState(PLAYBACK_STATE_STOPPED);
        }
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        playingSinceUptime = -1;
        playbackState = PLAYBACK_STATE_STOPPED;
    }

    public void releaseAsync() {
        release();
    }

    public boolean isReleased() {
        return released;
    }

    public void seekTo(int msec, SeekCompletionListener listener) {
        long target = Math.max(0, Math.min(msec, durationMs));
        basePositionMs = target;
        if (playingSinceUptime >= 0) {
            playingSinceUptime = SystemClock.uptimeMillis();
        }
        scheduleCompletion();
        if (listener != null) {
            handler.post(() -> listener.onCompletion(!released));
        }
    }

    // ---- state ----

    public int getPlaybackState() {
        return playbackState;
    }

    public int getLoadState() {
        return loadState;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public int getCurrentPlaybackTime() {
        return (int) currentPositionMs();
    }

    public int getDuration() {
        return (int) durationMs;
    }

    public int getVideoWidth() {
        // The size is read from int option -45 (which only a caller's setIntOption can fill), else
        // DEFAULT_WIDTH, whatever the source is; the real engine reports the decoded video's
        // width.
        Integer w = intOptions.get(-KEY_VIDEO_WIDTH);
        return w != null ? w : DEFAULT_WIDTH;
    }

    public int getVideoHeight() {
        Integer h = intOptions.get(-KEY_VIDEO_HEIGHT);
        return h != null ? h : DEFAULT_HEIGHT;
    }

    private long currentPositionMs() {
        if (playingSinceUptime < 0) {
            return basePositionMs;
        }
        // Position is uptime scaled by speed rather than the decoded position the real engine
        // reports: playing at 2.0 from 1 000 ms, 3 000 ms of uptime later gives 7 000 ms, capped
        // at durationMs or taken modulo it when looping.
        long elapsed = (long) ((SystemClock.uptimeMillis() - playingSinceUptime) * speed);
        long pos = basePositionMs + elapsed;
        if (looping && durationMs > 0) {
            return pos % durationMs;
        }
        return Math.min(pos, durationMs);
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionRunnable);
        if (playingSinceUptime < 0) {
            return;
        }
        long remaining = (long) Math.ceil((durationMs - currentPositionMs()) / (double) speed);
        handler.postDelayed(completionRunnable, Math.max(0, remaining));
    }

    private void onReachEnd() {
        if (released || playingSinceUptime < 0) {
            return;
        }
        if (looping) {
            basePositionMs = 0;
            playingSinceUptime = SystemClock.uptimeMillis();
            scheduleCompletion();
            return;
        }
        basePositionMs = durationMs;
        playingSinceUptime = -1;
        playWhenPrepared = false;
        setState(PLAYBACK_STATE_STOPPED);
        if (callback != null) {
            callback.onCompletion(this);
        }
    }

    private void setState(int state) {
        playbackState = state;
        if (callback != null) {
            callback.onPlaybackStateChanged(this, state, new PlayerStateInfo());
        }
    }

    private void fail(Error error) {
        playbackState = PLAYBACK_STATE_ERROR;
        loadState = LOAD_STATE_ERROR;
        if (callback != null) {
            callback.onError(error);
        }
    }

    // ---- process-wide helpers ----

    public static void setAppInfo(Context context, Map<String, ?> info) {
        if (info != null) {
            for (Map.Entry<String, ?> e : info.entrySet()) {
                APP_INFO.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
    }

    public static Map<String, String> getAppInfo() {
        return APP_INFO;
    }

    public static void setForceUsePluginPlayer(boolean force) {
        forceUsePluginPlayer = force;
    }

    /** An effect for the renderer (the bundle's "action" and "effect_type"); this engine renders none. */
    public void setEffect(android.os.Bundle effect) {
    }

    public static void setNativeThreadInterface(Object value) {
        nativeThreadInterface = value;
    }

    public static void setDNSType(int main, int backup) {
    }

    /** The best gear the model has, not above the wished one. */
    public static Resolution findBestResolution(IVideoModel model, Resolution wished, int mode) {
        if (model == null) {
            return wished;
        }
        return model.setUpResolution(wished);
    }

    /** The stream of the given media type with the most bytes in the cache. */
    public static VideoInfo findMaxCacheInfo(IVideoModel model, int mediaType) {
        List<VideoInfo> infos = model == null ? null : model.getVideoInfoList();
        if (model instanceof VideoModel && ((VideoModel) model).getVideoRef() != null && mediaType == VideoRef.TYPE_AUDIO) {
            infos = ((VideoModel) model).getVideoRef().getValueList(VideoRef.KEY_AUDIO_LIST);
        }
        VideoInfo best = null;
        long bestSize = 0;
        if (infos != null) {
            for (VideoInfo info : infos) {
                if (info.getMediatype() != mediaType) {
                    continue;
                }
                long size = getCacheFileSize(info.mFileHash);
                if (size > bestSize) {
                    bestSize = size;
                    best = info;
                }
            }
        }
        return best;
    }

    /** Bytes of a file key in the cache (recorded by putCacheFileSize; 0 when nothing is cached). */
    public static long getCacheFileSize(String key) {
        // Sizes come only from what putCacheFileSize recorded in this process, not from a cache on
        // disk as in the real engine, so any key never put gives 0.
        Long v = key == null ? null : CACHE_SIZES.get(key);
        return v == null ? 0L : v;
    }

    public static long getCacheFileSize(IVideoModel model, Resolution resolution) {
        VideoInfo info = model == null ? null : model.getVideoInfo(resolution);
        return info == null ? 0L : getCacheFileSize(info.mFileHash);
    }

    public static long getCacheFileSizeByFilePath(String path) {
        return path == null ? 0L : new java.io.File(path).length();
    }

    public static void putCacheFileSize(String key, long size) {
        if (key != null) {
            CACHE_SIZES.put(key, size);
        }
    }

    public static long getMissReason(int type, String key, String videoId, String groupId) {
        return getCacheFileSize(key) > 0 ? 0 : 1;
    }

    public static void removeCacheFile(IVideoModel model) {
        List<VideoInfo> infos = model == null ? null : model.getVideoInfoList();
        if (infos != null) {
            for (VideoInfo info : infos) {
                forceRemoveCacheFile(info.mFileHash);
            }
        }
    }

    public static void removeCacheFile(String key) {
        forceRemoveCacheFile(key);
    }

    public static void forceRemoveCacheFile(String key) {
        if (key != null) {
            CACHE_SIZES.remove(key);
        }
    }
}
