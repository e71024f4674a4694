package com.ss.android.ugc.aweme.video.preload;

/**
 * Told when preloading starts and stops.
 */
public interface PreloadCallback {
    void onStart();

    void onStop();
}
