package com.ss.android.ugc.playerkit.model;

import android.content.Context;

import java.io.File;

/**
 * Where the player keeps its video caches.
 */
public final class CacheConfig {
    private CacheConfig() {
    }

    /** The offline cache: videos kept for playing without the network, under the app's cache dir. */
    public static final class OfflineMode {
        public static final String DIR_NAME = "video_offline_cache";

        private OfflineMode() {
        }

        /** The absolute path of the offline cache dir, or null before the player has a context. */
        public static String getCacheDir() {
            Context context = PlayerEnvironment.getInstance().getContext();
            if (context == null) {
                return null;
            }
            return new File(context.getCacheDir(), DIR_NAME).getAbsolutePath();
        }
    }
}
