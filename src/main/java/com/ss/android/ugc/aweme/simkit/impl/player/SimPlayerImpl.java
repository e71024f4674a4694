/*
 * Adapts a PlayerController to the SimPlayer API. Calls on this object become controller calls,
 * and the controller's callbacks come back through a UIPlayListenerDispatcher to the nested
 * Bridge, which passes them out to the registered PlayerEventListeners. The current VideoSource
 * and the PrepareData built from it are the shared state: setSource replaces the source and drops
 * the PrepareData, play() builds it when it is missing, and stop() and release() drop it so the
 * next play() prepares again. setPlayView supplies the rendering Surface through a TextureView,
 * whose callbacks can swap the surface on the controller before or after prepare. The video size
 * the controller reports is cached for getParams.
 */
package com.ss.android.ugc.aweme.simkit.impl.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.android.ugc.aweme.player.sdk.api.IntEventListener;
import com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;
import com.ss.android.ugc.aweme.player.sdk.impl.EnginePlayer;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.aweme.simkit.api.PlaySource;
import com.ss.android.ugc.aweme.simkit.api.PlayViewHost;
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener;
import com.ss.android.ugc.aweme.simkit.api.SimPlayer;
import com.ss.android.ugc.aweme.simkit.api.VideoSource;
import com.ss.android.ugc.aweme.video.config.EventConfig;
import com.ss.android.ugc.aweme.video.config.VideoConfig;
import com.ss.android.ugc.aweme.video.simplayer.ConfigProvider;
import com.ss.android.ugc.aweme.video.simplayer.UIPlayListenerDispatcher;
import com.ss.android.ugc.playerkit.model.PlaybackMeta;
import com.ss.android.ugc.playerkit.model.PlayError;
import com.ss.android.ugc.playerkit.model.PlayerInfo;
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo;
import com.ss.android.ugc.playerkit.model.PrepareData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The simkit player: plays a VideoSource through the player layer's PlayerController (an
 * EnginePlayer over the video engine) and reports to PlayerEventListeners by source id.
 * setSource plays the source at once unless its play view host or the source's "auto_play" option
 * says not (the callers only set it); play() prepares it (once per source) and starts it.
 */
public class SimPlayerImpl implements SimPlayer {
    /**
     * Every command and query goes to this controller, and the constructor registers the
     * dispatcher on it once, so its events reach listeners for the whole life of this object.
     */
    private final PlayerController player;
    /**
     * Copy-on-write, so the Bridge loops iterate a snapshot and a listener may add or remove
     * listeners from inside a callback without a ConcurrentModificationException.
     */
    private final List<PlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    private VideoSource source;
    /**
     * Set by play() and cleared by setSource, stop and release; while it is non-null, play() only
     * resumes.
     */
    private PrepareData prepared;
    /**
     * Starts as a default VideoConfig so play() can read looping before any setVideoConfig call.
     */
    private VideoConfig videoConfig = new VideoConfig();
    private IntEventListener infoListener;
    private TextureView textureView;
    private PlayViewHost playViewHost;
    /**
     * Made from the TextureView's SurfaceTexture; null until the texture is available and null
     * again after it is destroyed.
     */
    private Surface surface;
    /**
     * Last size from onVideoSizeChanged; both stay 0 until the controller reports one.
     */
    private int width;
    private int height;

    public SimPlayerImpl(Context context) {
        this(new EnginePlayer(context));
    }

    public SimPlayerImpl(PlayerController player) {
        this.player = player;
        // The player's events go through the video layer's dispatcher, which reports them
        // (PlayerStatsReporter) and hands them to the bridge to simkit listeners.
        UIPlayListenerDispatcher dispatcher = new UIPlayListenerDispatcher(playId -> source, configProvider);
        dispatcher.setWrapperedListener(new Bridge());
        player.addListener(dispatcher);
    }

    /**
     * Reads the fields on each call, so a later setVideoConfig is seen by the dispatcher without
     * registering again; eventConfig being declared below does not matter because it is only read
     * when a method runs.
     */
    private final ConfigProvider configProvider = new ConfigProvider() {
        @Override
        public VideoConfig getVideoConfig() {
            return videoConfig;
        }

        @Override
        public EventConfig getEventConfig() {
            return eventConfig;
        }
    };
    private final EventConfig eventConfig = new EventConfig();

    public PlayerController getController() {
        return player;
    }

    @Override
    public void setVideoConfig(VideoConfig videoConfig) {
        // A null config is ignored, and the previous one, with its looping and volume, stays in
        // effect.
        if (videoConfig != null) {
            this.videoConfig = videoConfig;
            // Applied to the controller at once, and also copied into the next PrepareData by
            // play().
            player.setLooping(videoConfig.looping);
            if (videoConfig.muted) {
                player.setVolume(0f, 0f);
            } else {
                player.setVolume(1f, 1f);
            }
        }
    }

    @Override
    public void setSource(VideoSource videoSource) {
        // Compared by reference: setting the same instance again neither resets preparation nor
        // restarts playback, while an equal but distinct object does both.
        if (videoSource != source) {
            this.source = videoSource;
            // Forces the next play() to build and prepare the new source; a null source just
            // clears both and plays nothing.
            this.prepared = null;
            java.util.Map<String, Object> options = videoSource == null ? null : videoSource.getOptions();
            // Only a Boolean false under auto_play blocks playback; a missing key, null options or
            // any other value plays. For example, a source built with setAutoPlay(false) waits for
            // play(), and so does any source while the host's isAutoPlay() is false.
            if (videoSource != null && (playViewHost == null || playViewHost.isAutoPlay())
                    && (options == null || !Boolean.FALSE.equals(options.get("auto_play")))) {
                play();
            }
        }
    }

    /** Picks the stream to play: the first with a URL, its URL list's first entry otherwise. */
    static String pickUrl(VideoSource source) {
        // A null source or stream list yields null, which play() passes on as the PrepareData URL.
        List<PlaySource> streams = source == null ? null : source.getStreams();
        if (streams == null) {
            return null;
        }
        for (PlaySource s : streams) {
            if (s == null) {
                continue;
            }
            // Within one stream a file path wins over the URL, and the URL wins over the list.
            // Null streams and streams with none of the three are skipped, so for streams [A with
            // an empty url and an empty list, B with url u] the result is u.
            if (!TextUtils.isEmpty(s.getFilePath())) {
                return s.getFilePath();
            }
            if (!TextUtils.isEmpty(s.getUrl())) {
                return s.getUrl();
            }
            List<String> urls = s.getUrlList();
            if (urls != null && !urls.isEmpty()) {
                return urls.get(0);
            }
        }
        return null;
    }

    @Override
    public void play() {
        // Without a source nothing happens, not even resume().
        if (source == null) {
            return;
        }
        if (prepared == null) {
            // Built once per source from the id, the chosen URL, the start time, the cache key,
            // the current looping flag and whatever surface exists now; a surface that arrives
            // later reaches the controller through setSurface instead.
            PrepareData data = new PrepareData(source.getId(), pickUrl(source));
            data.startTime = source.getStartTime();
            data.urlKey = source.getCacheKey();
            data.looping = videoConfig.looping;
            data.surface = surface;
            prepared = data;
            // The event data is set before prepare() so that the controller prepares this source.
            player.setPlayerEvent(data);
            player.prepare();
        }
        // Runs on every call, so a second play() on the same source only resumes.
        player.resume();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
        // The source is kept; dropping the PrepareData makes the next play() prepare it again.
        prepared = null;
    }

    @Override
    public void release() {
        player.release();
        // As with stop(), the source stays and the next play() prepares again.
        prepared = null;
    }

    @Override
    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public void seekTo(long positionMs) {
        player.onSeekTo((int) positionMs);
    }

    /** Puts a TextureView into the host's container and hands its surface to the player. */
    @Override
    public void setPlayView(PlayViewHost playViewHost) {
        // The host is stored even when it has no container, because setSource consults its
        // isAutoPlay().
        this.playViewHost = playViewHost;
        FrameLayout container = playViewHost == null ? null : playViewHost.getPlayViewContainer();
        if (container == null) {
            return;
        }
        // The previous TextureView is detached from its parent before a new one is made for the
        // new container.
        if (textureView != null && textureView.getParent() instanceof ViewGroup) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        textureView = new TextureView(container.getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int w, int h) {
                Surface old = surface;
                // The controller gets the new surface before the old one is released, so it is
                // never left holding a released Surface.
                surface = new Surface(texture);
                player.setSurface(surface);
                if (old != null) {
                    old.release();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int w, int h) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Detaches the controller before releasing the Surface; returning true lets the
                // TextureView release its SurfaceTexture itself.
                player.setSurface(null);
                if (surface != null) {
                    surface.release();
                }
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        container.addView(textureView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addListener(PlayerEventListener listener) {
        // Null and already registered listeners are ignored, so each listener gets each event
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PlayerEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setInfoListener(IntEventListener listener) {
        this.infoListener = listener;
    }

    @Override
    public PlaybackState getState() {
        // Read once here; the returned object is a snapshot and does not follow later state
        // changes.
        final int state = player.getState();
        final boolean playing = player.isPlaying();
        return new PlaybackState() {
            @Override
            public int getIndex() {
                return state;
            }

            @Override
            public boolean isPlaying() {
                return playing;
            }
        };
    }

    @Override
    public PlayerParams getParams() {
        // Unlike getState, these getters read live: the layout, size, duration and position are
        // fetched at each call, while rotation 0 and no mirroring are fixed.
        return new PlayerParams() {
            @Override
            public PrepareData getLayout() {
                return prepared;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public int getRotation() {
                return 0;
            }

            @Override
            public PlaybackMeta.PlayerType getScaleType() {
                return player.getPlayInfo();
            }

            @Override
            public boolean isMirrored() {
                return false;
            }

            @Override
            public long getDuration() {
                return player.getDuration();
            }

            @Override
            public long getPosition() {
                return player.getCurrentPosition();
            }

            @Override
            public int getBitrate() {
                return player.getPlayerState().bitrate;
            }

            @Override
            public float getSpeed() {
                return player.getFloatParam(0);
            }

            @Override
            public String getUrl() {
                return player.getPlayUrl();
            }
        };
    }

    /** Player-layer callbacks to simkit events. */
    private final class Bridge implements OnUIPlayListener {
        @Override
        public void onPlayPrepare(String id) {
            if (infoListener != null) {
                // Counts each prepare callback as one on the info listener, if one is set.
                infoListener.onIncrease(1);
            }
        }

        @Override
        public void onPlayPrepared(String id) {
            // Each listener gets onPlayPrepared and then onPlayReady for the same event.
            for (PlayerEventListener l : listeners) {
                l.onPlayPrepared(id);
                l.onPlayReady(id);
            }
        }

        @Override
        public void onVideoSizeChanged(String id, int w, int h) {
            // Stored before notifying, so a listener that calls getParams inside
            // onResolutionChanged sees the new size.
            width = w;
            height = h;
            for (PlayerEventListener l : listeners) {
                l.onResolutionChanged(id, w, h);
            }
        }

        @Override
        public void onRenderFirstFrame(String id, PlayerFirstFrameInfo info) {
            for (PlayerEventListener l : listeners) {
                // Two callbacks per listener, the detailed one first.
                l.onRenderFirstFrame(id, info);
                l.onFirstFrameDrawn(id);
            }
        }

        @Override
        public void onResumePlay(String id, PlayerInfo extra) {
            for (PlayerEventListener l : listeners) {
                l.onPlayResumed(id);
            }
        }

        @Override
        public void onPausePlay(String id, PlayerInfo extra) {
            for (PlayerEventListener l : listeners) {
                l.onPlayPaused(id);
            }
        }

        @Override
        public void onPlayProgressChange(String id, long watched, long position) {
            for (PlayerEventListener l : listeners) {
                // The watched value is not passed on; the position goes out twice, the second time
                // with the duration read from the controller at this moment.
                l.onPositionChanged(id, position);
                l.onProgressUpdate(id, position, player.getDuration());
            }
        }

        @Override
        public void onPlayCompleted(String id) {
            for (PlayerEventListener l : listeners) {
                l.onPlayCompleted(id);
            }
        }

        @Override
        public void onPlayStop(String id, boolean autoStop) {
            for (PlayerEventListener l : listeners) {
                l.onPlayStopped(id);
            }
        }

        @Override
        public void onPlayRelease(String id) {
            for (PlayerEventListener l : listeners) {
                l.onPlayReleased(id);
            }
        }

        @Override
        public void onBuffering(String id, boolean buffering) {
            for (PlayerEventListener l : listeners) {
                l.onBufferingChanged(id, buffering);
            }
        }

        @Override
        public void onSpeedChanged(String id, float speed) {
            for (PlayerEventListener l : listeners) {
                l.onPlaybackSpeedChanged(id, 0, speed);
            }
        }

        @Override
        public void onSeekStart(String id, int reason, float progress) {
            for (PlayerEventListener l : listeners) {
                // Seek start and seek end both map to onSeekChanged, with true and false
                // respectively.
                l.onSeekChanged(id, true);
            }
        }

        @Override
        public void onSeekEnd(String id, boolean newSeek) {
            for (PlayerEventListener l : listeners) {
                l.onSeekChanged(id, false);
            }
        }

        @Override
        public void onVideoBitrateChanged(String id, PlayerResolution resolution, int bitrate) {
            for (PlayerEventListener l : listeners) {
                // A bitrate change reaches listeners as a source change carrying the new
                // resolution and bitrate.
                l.onSourceChanged(id, resolution, bitrate);
            }
        }

        @Override
        public void onPlayFailed(String id, PlayError error) {
            for (PlayerEventListener l : listeners) {
                l.onPlayFailed(id, error);
            }
        }
    }
}
