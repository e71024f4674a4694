package com.ss.android.ugc.aweme.player.sdk.bridge;

import java.util.Map;

/**
 * What a player exposes to the stat readers (PlayerOptionGetter): its engine and its current
 * playback state, plus the report maps it has collected. Maps may be null when nothing was
 * collected.
 */
public interface PlayerContext {
    /** The engine playing now, or null before prepare and after release. */
    PlayerEngine getEngine();

    String getCurrentLabel();

    boolean isPaused();

    float getVolume();

    /** Whether the video is drawn on a SurfaceView (rather than a TextureView). */
    boolean getSurfaceView();

    /** A float option of the player by key (12: super resolution type). */
    Float queryOption(int key);

    Map<String, Object> getFirstFrameInfo();

    Map<String, String> getPlayQualityExtMap();

    Map<String, String> getPlayEndExtMap();

    Map<String, String> getBlockExtMap();

    Map<String, String> getPlayFailExtMap();

    Map<String, String> getDebugInfoMap();
}
