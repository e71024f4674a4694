/*
 * Keeps a bounded map behind one lock and evicts the least recently used entry once a put pushes
 * the size past the constructor's limit. Every method synchronizes on the cache, so putAll's calls
 * to put re-enter the same lock.
 */
package com.ss.android.ugc.aweme.player.sdk.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A small map that keeps at most maxSize entries, dropping the least recently used one.
 */
public class LruCache2<K, V> {
    private final LinkedHashMap<K, V> map;

    public LruCache2(final int maxSize) {
        // The true flag sets access order, so get and put move an entry to the end and the head is
        // always the least recently used; containsKey does not move it.
        this.map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // Checked after each insertion: with maxSize 2, putting a, b, reading a, then
                // putting c drops b; with maxSize 0 each new entry is dropped at once.
                return size() > maxSize;
            }
        };
    }

    public synchronized boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    public synchronized void putAll(java.util.Map<? extends K, ? extends V> values) {
        for (java.util.Map.Entry<? extends K, ? extends V> e : values.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }

    /**
     * A copy taken under the lock, ordered least to most recently used, so callers can iterate it
     * while other threads change the cache.
     */
    public synchronized Set<K> keySet() {
        return new java.util.LinkedHashSet<>(map.keySet());
    }

    public synchronized int size() {
        return map.size();
    }
}
