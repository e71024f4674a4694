/*
 * Shared static state for setting lookups: a Gson instance, a channel flag, a debug ExpStore and
 * two concurrent maps keyed by setting key. getDebugValue reads the debug store only on the
 * "local_test" channel, and putCacheEntries stores two CacheEntry callbacks per key, replacing
 * earlier ones.
 */
package com.ss.android.ugc.playerkit.exp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ss.android.ugc.playerkit.callback.CacheEntry;
import com.ss.android.ugc.playerkit.simapicommon.SimApiProvider;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingCache {
    public static Gson gson = new Gson();

    /**
     * Evaluated once when the class loads, so a later change of channel does not update it.
     */
    public static boolean isLocalTest = TextUtils.equals("local_test",
            SimApiProvider.getInstance().getChannel());

    public static ExpStore debugCache = new ExpStore("PlayerSettingDebugCache-1");

    private static final Map<String, CacheEntry> primaryCache = new ConcurrentHashMap<>();

    private static final Map<String, CacheEntry> secondaryCache = new ConcurrentHashMap<>();

    /**
     * Returns null unless isLocalTest holds and the store has the key; any Throwable from the
     * lookup or conversion also yields null.
     */
    public static <T> T getDebugValue(String key, Type type) {
        if (isLocalTest) {
            try {
                if (debugCache.containsKey(key)) {
                    T t = debugCache.getObject(key, type);
                    return t;
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    public static void putCacheEntries(String key, CacheEntry ce1, CacheEntry ce2) {
        primaryCache.put(key, ce1);
        secondaryCache.put(key, ce2);
    }
}
