/*
 * Gives the player a FrameLayout container to draw into. Auto-play defaults to true and fullscreen
 * to false.
 */
package com.ss.android.ugc.aweme.simkit.api;

import android.widget.FrameLayout;

public interface PlayViewHost {
    default boolean isAutoPlay() {
        return true;
    }

    default boolean isFullscreen() {
        return false;
    }

    FrameLayout getPlayViewContainer();
}
