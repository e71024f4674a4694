package com.ss.android.ugc.aweme.video.preload;

import android.text.TextUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the local files the preloader has fully fetched, by cache key, so playback can read them
 * instead of the network.
 */
public final class PreloadManager {
    private static final PreloadManager INSTANCE = new PreloadManager();

    private final Map<String, String> filesByKey = new ConcurrentHashMap<>();

    private PreloadManager() {
    }

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    public static PreloadManager instance() {
        return INSTANCE;
    }

    public void putCachedFile(String key, String path) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(path)) {
            filesByKey.put(key, path);
        }
    }

    /** The local file of a key if it is still on disk, else null (and the entry is dropped). */
    public String getCachedFile(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String path = filesByKey.get(key);
        if (path != null && !new File(path).exists()) {
            filesByKey.remove(key);
            return null;
        }
        return path;
    }

    public void clear() {
        filesByKey.clear();
    }
}
