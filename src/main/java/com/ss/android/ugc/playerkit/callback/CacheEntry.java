package com.ss.android.ugc.playerkit.callback;

/**
 * Reads one cached value of a player setting when asked (SettingCache keeps a debug and a remote
 * entry per key).
 */
public interface CacheEntry {
    Object get();
}
