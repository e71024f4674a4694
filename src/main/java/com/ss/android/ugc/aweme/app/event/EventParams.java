package com.ss.android.ugc.aweme.app.event;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one analytics event, in the order added. Values are kept as strings; a null
 * value is stored as "" (so the key is still reported). build() gives a copy.
 */
public final class EventParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    private EventParams() {
    }

    public static EventParams create() {
        return new EventParams();
    }

    public static EventParams newBuilder() {
        return new EventParams();
    }

    public static EventParams builder() {
        return new EventParams();
    }

    public EventParams put(String key, Object value) {
        if (key != null) {
            params.put(key, value == null ? "" : String.valueOf(value));
        }
        return this;
    }

    public EventParams add(String key, Object value) {
        return put(key, value);
    }

    public EventParams appendParam(String key, Object value) {
        return put(key, value);
    }

    /** The short-named form of {@link #put} (EventLogger.AppLogParamAdder). */
    public EventParams a(String key, Object value) {
        return put(key, value);
    }

    public EventParams putAll(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<>(params);
    }
}
