package com.ss.android.ugc.playerkit.model;

import java.util.List;

/**
 * Where a player reads a video from: the id, its URLs (first preferred) and the cache key.
 */
public class PlayerDataSource {
    public String id;
    public List<String> urls;
    public String cacheKey;

    public PlayerDataSource() {
    }

    public PlayerDataSource(String id, List<String> urls, String cacheKey) {
        this.id = id;
        this.urls = urls;
        this.cacheKey = cacheKey;
    }
}
