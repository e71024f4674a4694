package com.ss.android.ugc.playerkit.render;

/**
 * Render settings hook of a player: told when the render surface changes size.
 */
public interface PlayerCallback {
    default void onSurfaceSizeChanged(int width, int height) {
    }
}
