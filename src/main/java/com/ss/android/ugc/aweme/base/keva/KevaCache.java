/*
 * Reads boolean preferences for a module, first from an in-memory map keyed by module and key,
 * then from the module's preference file through LegacyKevaProvider.
 */
package com.ss.android.ugc.aweme.base.keva;

import android.text.TextUtils;

import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.tiktok.tv.legacy.keva.LegacyKevaProvider;

import java.util.HashMap;

public final class KevaCache {
    private static final HashMap<String, Boolean> booleanCache = new HashMap<>();
    private static final HashMap<String, Integer> intCache = new HashMap<>();
    private static final HashMap<String, Long> longCache = new HashMap<>();
    private static final HashMap<String, String> stringCache = new HashMap<>();

    public static boolean getBoolean2(String module, String key, boolean defaultValue) {
        // An empty module or key returns the default without touching the cache or storage.
        if (isEitherEmpty(module, key)) {
            return defaultValue;
        }
        String uniqueKey = buildKey(module, key);
        if (booleanCache.containsKey(uniqueKey)) {
            return booleanCache.get(uniqueKey).booleanValue();
        }
        // On a cache miss the value is read straight from storage and is not put into the map.
        return LegacyKevaProvider.getSharedPreferences(AppContextHolder.getContext(), module, 0).getBoolean(key, defaultValue);
    }

    private static String buildKey(String module, String key) {
        // Module and key are joined with a hyphen, e.g. module guide and key shown give
        // guide-shown.
        return module + "-" + key;
    }

    private static boolean isEitherEmpty(String module, String key) {
        return TextUtils.isEmpty(module) || TextUtils.isEmpty(key);
    }
}
