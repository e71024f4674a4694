package com.ss.android.ugc.aweme.video.preload;

/**
 * Gives the preload strategy in force.
 */
public final class PreloadCenter {
    private static final PreloadStrategy STRATEGY = new PreloadStrategy();

    private PreloadCenter() {
    }

    public static PreloadStrategy getStrategy() {
        return STRATEGY;
    }
}
