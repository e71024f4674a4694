// Stand-in for the device video engine's cache-finished listener (com.ss.ttvideoengine, not served).
package com.ss.ttvideoengine;

public interface CacheEndListener {
    void onCacheEnd(String key, long size);
}
