package com.bytedance.crash.util;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * JSON helpers that never throw: a failed put is dropped.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (Throwable ignored) {
        }
    }

    public static void put(JSONObject json, String key, long value) {
        put(json, key, (Object) value);
    }

    public static void putBoolean(JSONObject json, String key, boolean value) {
        put(json, key, (Object) value);
    }

    /** The child object under key, created and added when missing. */
    public static JSONObject getJSONObject(JSONObject json, String key) {
        JSONObject child = json.optJSONObject(key);
        if (child == null) {
            child = new JSONObject();
            put(json, key, child);
        }
        return child;
    }

    public static boolean isEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }

    /** Copies every key of from into to, replacing existing ones. */
    public static void merge(JSONObject to, JSONObject from) {
        if (to == null || from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(to, key, from.opt(key));
        }
    }
}
