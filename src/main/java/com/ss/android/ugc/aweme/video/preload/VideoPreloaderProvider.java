/*
 * Holds one VideoPreloader, built when the class loads, and returns that same instance from every
 * get call.
 */
package com.ss.android.ugc.aweme.video.preload;

/**
 * Gives the process's video preloader.
 */
public final class VideoPreloaderProvider {
    private static final VideoPreloader PRELOADER = new VideoPreloader();

    private VideoPreloaderProvider() {
    }

    public static VideoPreloader get() {
        return PRELOADER;
    }
}
