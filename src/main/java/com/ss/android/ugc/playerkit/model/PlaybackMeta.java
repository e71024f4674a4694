package com.ss.android.ugc.playerkit.model;

import android.util.SparseIntArray;

/**
 * How one playback is set up: which player kind plays it, the int options handed to the engine
 * (key to value), and the API object of the simplified player.
 */
public class PlaybackMeta {
    public enum PlayerType {
        TT,
        TT_HARDWARE,
        ExoPlayer,
        IjkPlayer
    }

    private PlayerType playerType = PlayerType.TT;
    private SparseIntArray options = new SparseIntArray();
    private Object simApi;
    private boolean surfaceCallbackEnabled;

    public static PlaybackMeta create() {
        return new PlaybackMeta();
    }

    public PlaybackMeta() {
    }

    public PlaybackMeta(PlayerType playerType) {
        this.playerType = playerType;
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    public void setPlayerType(PlayerType playerType) {
        this.playerType = playerType;
    }

    public SparseIntArray getOptions() {
        return options;
    }

    public void setOptions(SparseIntArray options) {
        this.options = options == null ? new SparseIntArray() : options;
    }

    public Object getSimApi() {
        return simApi;
    }

    public void setSimApi(Object simApi) {
        this.simApi = simApi;
    }

    public boolean isSurfaceCallbackEnabled() {
        return surfaceCallbackEnabled;
    }

    public void setSurfaceCallbackEnabled(boolean enabled) {
        this.surfaceCallbackEnabled = enabled;
    }
}
