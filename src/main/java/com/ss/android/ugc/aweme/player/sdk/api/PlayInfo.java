package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Per-play settings handed to a player: whether it loops, is muted, and where it starts.
 */
public class PlayInfo {
    public boolean looping;
    public boolean muted;
    public long startTime;
    public float speed = 1f;
}
