package com.bytedance.ies.abmock;

import com.bytedance.ies.abmock.datacenter.AbDataCenter;
import com.bytedance.ies.abmock.datacenter.AbSettings;
import com.bytedance.ies.abmock.datacenter.source.ConfigSource;
import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The mock layer over stored values: answers a lookup from the settings' source while the settings
 * and the source are both switched on, and null otherwise (the caller then reads the data center).
 * A mocked value of another kind is converted where it can be (1/0 and "true"/"false" for booleans,
 * numeric text for numbers); otherwise the lookup is a miss.
 */
public final class AbMockConfig {

    private final AbSettings settings;
    private final Map<String, Object> cache = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    public AbMockConfig(AbSettings settings) {
        this.settings = settings;
    }

    private Object raw(String id, boolean useCache) {
        if (settings == null || id == null || !settings.isEnabled()) {
            return null;
        }
        ConfigSource source = settings.getSource();
        if (source == null || !source.enable()) {
            return null;
        }
        boolean keep = useCache && settings instanceof AbMockCallback && ((AbMockCallback) settings).isCacheEnabled();
        if (keep) {
            Object cached = cache.get(id);
            if (cached != null) {
                return cached;
            }
        }
        Object value = source.get(id);
        if (keep && value != null) {
            cache.put(id, value);
        }
        return value;
    }

    private static Number number(Object v) {
        if (v instanceof Number) {
            return (Number) v;
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        if (v instanceof String) {
            try {
                return Double.valueOf(((String) v).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public Boolean getBoolean(String id, boolean useCache) {
        Object v = raw(id, useCache);
        return AbDataCenter.asBoolean(v);
    }

    public Integer getInt(String id, boolean useCache) {
        Number n = number(raw(id, useCache));
        return n == null ? null : n.intValue();
    }

    public Long getLong(String id, boolean useCache) {
        Number n = number(raw(id, useCache));
        return n == null ? null : n.longValue();
    }

    public Float getFloat(String id, boolean useCache) {
        Number n = number(raw(id, useCache));
        return n == null ? null : n.floatValue();
    }

    public String getString(String id, boolean useCache) {
        Object v = raw(id, useCache);
        return v == null ? null : String.valueOf(v);
    }

    /**
     * A mocked JSON text is parsed into the class of defaultValue; with no default to take the
     * class from, the mocked value is returned as it is.
     */
    public Object getObject(String id, Object defaultValue, boolean useCache) {
        Object v = raw(id, useCache);
        if (v == null || defaultValue == null || defaultValue.getClass().isInstance(v)) {
            return v;
        }
        if (v instanceof String) {
            try {
                return gson.fromJson((String) v, defaultValue.getClass());
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
