package com.ss.android.ugc.aweme.simkit.api;

import com.ss.android.ugc.aweme.player.sdk.api.IntEventListener;
import com.ss.android.ugc.aweme.video.config.VideoConfig;
import com.ss.android.ugc.playerkit.model.PlaybackMeta;
import com.ss.android.ugc.playerkit.model.PrepareData;

/**
 * Lifecycle and playback calls are abstract. Listener registration and video config default to
 * no-ops.
 */
public interface SimPlayer {
    void play();

    void pause();

    void release();

    void stop();

    void setSpeed(float speed);

    void setPlayView(PlayViewHost playViewHost);

    /**
     * Unless overridden, the config passed in is ignored.
     */
    default void setVideoConfig(VideoConfig videoConfig) {
    }

    void setSource(VideoSource videoSource);

    /**
     * Unless overridden, the listener is dropped and never receives events.
     */
    default void addListener(PlayerEventListener listener) {
    }

    default void removeListener(PlayerEventListener listener) {
    }

    void setInfoListener(IntEventListener listener);

    /** Moves playback to positionMs. Unless overridden, nothing moves. */
    default void seekTo(long positionMs) {
    }

    interface PlaybackState {
        int getIndex();

        boolean isPlaying();

        /** Prepared and not yet stopped: Prepared, Start, Resume or Pause (2..5, see PlayerController.getStateName). */
        default boolean isReady() {
            int index = getIndex();
            return index >= 2 && index <= 5;
        }
    }

    PlaybackState getState();

    interface PlayerParams {
        PrepareData getLayout();

        int getWidth();

        int getHeight();

        int getRotation();

        PlaybackMeta.PlayerType getScaleType();

        boolean isMirrored();

        long getDuration();

        long getPosition();

        int getBitrate();
        // 倍速
        float getSpeed();

        String getUrl();

        /** How much of the video is buffered, in percent; 0 unless the player reports it. */
        default int getBufferPercent() {
            return 0;
        }

        /** The decoded picture's width; the player's width unless the player reports its own. */
        default int getVideoWidth() {
            return getWidth();
        }

        /** The decoded picture's height; the player's height unless the player reports its own. */
        default int getVideoHeight() {
            return getHeight();
        }

        /** The name of the decoder in use; null unless the player reports it. */
        default String getCodecName() {
            return null;
        }
    }

    PlayerParams getParams();

    interface Stoppable {
        void onFinish();
    }
}
