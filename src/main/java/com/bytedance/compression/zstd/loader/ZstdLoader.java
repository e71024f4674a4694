/*
 * Loads the native library "bdzstd" at most once, guarded by a synchronized flag.
 */
package com.bytedance.compression.zstd.loader;

public final class ZstdLoader {
    private static boolean loaded = false;

    public static synchronized void loadNativeLibrary() {
        if (loaded) return;
        System.loadLibrary("bdzstd");
        loaded = true;
    }
}
