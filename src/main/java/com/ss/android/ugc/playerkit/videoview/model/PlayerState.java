/*
 * Mutable bag of playback settings that VideoProcessor's default methods fill before calling
 * processVideoState. Defaults are player type TT, decode level 1, and false or null for the rest.
 */
package com.ss.android.ugc.playerkit.videoview.model;

import com.ss.android.ugc.aweme.player.sdk.model.VideoSource;
import com.ss.android.ugc.playerkit.model.PlaybackMeta.PlayerType;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;

/**
 * Player state handed to a video processor.
 */
public final class PlayerState {
    private PlayRequest video;
    private PlayerType playerType = PlayerType.TT;
    /**
     * processVideoWithFlags writes its decodeLevelSwitch argument here through setLooping.
     */
    private boolean looping;
    /**
     * processVideoWithFlags writes its isStart argument here through setPrepared.
     */
    private boolean prepared;
    private boolean muted;
    private VideoSource resolution;
    /**
     * Starts at 1. downgradeDecodeLevel is its only writer and moves it to 2, so a repeated
     * downgrade leaves it at 2, and nothing here returns it to 1.
     */
    private int decodeLevel = 1;

    public PlayRequest getVideo() {
        return video;
    }

    public void setVideo(PlayRequest video) {
        this.video = video;
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    public void setPlayerType(PlayerType playerType) {
        this.playerType = playerType;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public VideoSource getResolution() {
        return resolution;
    }

    public void setResolution(VideoSource resolution) {
        this.resolution = resolution;
    }

    public void downgradeDecodeLevel(int bitrate) {
        // Always switches to level 2, whatever the argument
        this.decodeLevel = 2;
    }

    public int getDecodeLevel() {
        return decodeLevel;
    }
}
