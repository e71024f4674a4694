package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Pre-render callbacks: a video is prepared into a hidden surface before it is shown.
 */
public interface OnPreRenderListener {
    default void onPreRenderStart(String id) {
    }

    default void onPreRenderReady(String id) {
    }

    default void onPreRenderSessionMissed(String id) {
    }
}
