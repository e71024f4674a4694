/*
 * Holds a list of cache directories that defaults to one entry from the offline mode cache dir;
 * getConfig returns that fixed-size list itself.
 */
package com.ss.android.ugc.playerkit.exp.model;

import com.ss.android.ugc.playerkit.model.CacheConfig;

import java.util.Arrays;
import java.util.List;

public class CustomProtectCacheDirExp {
    private List<String> customCacheConfig = Arrays.asList(CacheConfig.OfflineMode.getCacheDir());

    public List<String> getConfig() {
        return customCacheConfig;
    }
}
