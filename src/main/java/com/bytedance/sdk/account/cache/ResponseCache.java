package com.bytedance.sdk.account.cache;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the bodies of successful passport calls that ask to be cached, keyed by the URL without
 * its query and the call's parameters, until their expiry time (epoch milliseconds).
 */
public final class ResponseCache {
    private static final ResponseCache INSTANCE = new ResponseCache();

    private static final class Entry {
        final String body;
        final long expiresAt;

        Entry(String body, long expiresAt) {
            this.body = body;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    private ResponseCache() {
    }

    public static ResponseCache getInstance() {
        return INSTANCE;
    }

    /** The URL's scheme, host and path: calls differing only in their query share a key. */
    public static String getKey(String url) {
        if (url == null) return "";
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost() + uri.getPath();
    }

    public void put(String key, Map<String, String> params, String body, long expiresAt) {
        entries.put(key + "?" + (params == null ? "" : new java.util.TreeMap<>(params).toString()),
                new Entry(body, expiresAt));
    }
}
