package com.ss.android.ugc.aweme.video.preload;

import com.ss.ttvideoengine.TTVideoEngine;

/**
 * The video preloader: fetches the start of upcoming videos into the cache and answers how much of
 * a gear is cached. On this host the bytes live in the engine's cache table (TTVideoEngine).
 */
public class VideoPreloader {
    /** Which loader fetches the bytes. */
    public enum Type {
        MediaLoader,
        VideoCache
    }

    private volatile boolean initialized;

    public void ensureInitialized() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Bytes of a gear's cache key already fetched (the session key is not needed here). */
    public long getCachedSize(String urlKey, String sessionKey) {
        return TTVideoEngine.getCacheFileSize(urlKey);
    }
}
