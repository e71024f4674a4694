package com.ss.android.ugc.playerkit.model;

/**
 * State of the player at the moment of a callback: position, duration and whether it plays, and
 * whether stats are tracked for it.
 */
public class PlayerInfo {
    public long position;
    public long duration;
    public boolean playing;
    public boolean statTrackingEnabled;

    public PlayerInfo() {
    }

    public PlayerInfo(long position, long duration, boolean playing) {
        this.position = position;
        this.duration = duration;
        this.playing = playing;
    }

    public boolean isStatTrackingEnabled() {
        return statTrackingEnabled;
    }
}
