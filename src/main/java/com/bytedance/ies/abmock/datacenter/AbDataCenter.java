package com.bytedance.ies.abmock.datacenter;

import com.bytedance.ies.abmock.AbConfigDefaults;
import com.bytedance.ies.abmock.ConfigItem;
import com.bytedance.ies.abmock.datacenter.loader.LibraConfigStore;
import com.bytedance.ies.abmock.datacenter.source.ConfigSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers typed lookups from the stored values. Order for one key: the A/B value of the last remote
 * update, then the server settings value of the last fetch, then a key no default registers from the
 * unregistered store, then the local default of {@link AbConfigDefaults}, then the caller's default. Values read with the
 * cache are kept in memory until an update resets them.
 */
public final class AbDataCenter {

    private static final AbDataCenter INSTANCE = new AbDataCenter();
    private static final Object NULL = new Object();

    public static AbDataCenter getInstance() {
        return INSTANCE;
    }

    private final Map<String, Object> cache = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private volatile AbSettings mockSettings;
    private volatile ConfigSource defaultSource;

    private AbDataCenter() {
    }

    public void init(AbSettings mockSettings, ConfigSource defaultSource) {
        this.mockSettings = mockSettings;
        this.defaultSource = defaultSource;
        cache.clear();
    }

    private PrefsConfigStorage store() {
        return AbEnvironment.getInstance().getStorageProvider().getConfigStorage();
    }

    private PrefsConfigStorage settingsStore() {
        return AbEnvironment.getInstance().getStorageProvider().getSettingsStorage();
    }

    /**
     * The raw value for key, or null when nothing stores or registers it. Stored values come as
     * kept (Boolean, Number or String); unregistered ones as their JSON element.
     */
    private Object lookup(String key, boolean useCache) {
        if (key == null) {
            return null;
        }
        if (useCache) {
            Object cached = cache.get(key);
            if (cached != null) {
                return cached == NULL ? null : cached;
            }
        }
        Object value = store().getRaw(key);
        if (value == null) {
            value = settingsStore().getRaw(key);
        }
        if (value == null) {
            Object unregistered = readUnregistered(key);
            if (unregistered != null) {
                value = unregistered;
            }
        }
        if (value == null) {
            ConfigItem item = AbConfigDefaults.getDefaultConfigItems().get(key);
            if (item != null) {
                value = item.defaultValue;
            }
        }
        if (useCache) {
            cache.put(key, value == null ? NULL : value);
        }
        AbListeners.AbListener listener = AbEnvironment.getInstance().getListener();
        if (listener != null) {
            listener.onKeyRead(key, value);
        }
        return value;
    }

    private static Object readUnregistered(String key) {
        try {
            if (!LibraConfigStore.INSTANCE.hasKey(key)) {
                // a settings key no default registers, as the last settings answer sent it
                JsonElement setting = LibraConfigStore.INSTANCE.getUnregisteredSettings().get(key);
                return setting == null || setting.isJsonNull() ? null : setting;
            }
            Object v = LibraConfigStore.INSTANCE.getValue(key);
            if (v instanceof JsonElement && ((JsonElement) v).isJsonNull()) {
                return null;
            }
            return v;
        } catch (Throwable t) {
            return null;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue, boolean useCache, int source) {
        Object v = lookup(key, useCache);
        if (v instanceof JsonPrimitive) {
            JsonPrimitive p = (JsonPrimitive) v;
            v = p.isBoolean() ? (Object) p.getAsBoolean() : p.isNumber() ? (Object) p.getAsNumber() : p.getAsString();
        }
        Boolean b = asBoolean(v);
        return b != null ? b : defaultValue;
    }

    /** A stored value read as a boolean (true/false, a number, "true"/"1"/"false"/"0"), or null. */
    public static Boolean asBoolean(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).intValue() != 0;
        }
        if (v instanceof String) {
            String s = ((String) v).trim();
            if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
                return false;
            }
        }
        return null;
    }

    private static Number number(Object v) {
        if (v instanceof JsonPrimitive) {
            JsonPrimitive p = (JsonPrimitive) v;
            if (p.isBoolean()) {
                return p.getAsBoolean() ? 1 : 0;
            }
            v = p.isNumber() ? p.getAsNumber() : p.getAsString();
        }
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

    public int getInt(String key, int defaultValue, boolean useCache, int source) {
        Number n = number(lookup(key, useCache));
        return n != null ? n.intValue() : defaultValue;
    }

    public long getLong(String key, long defaultValue, boolean useCache, int source) {
        Number n = number(lookup(key, useCache));
        return n != null ? n.longValue() : defaultValue;
    }

    public float getFloat(String key, float defaultValue, boolean useCache, int source) {
        Number n = number(lookup(key, useCache));
        return n != null ? n.floatValue() : defaultValue;
    }

    public String getString(String key, String defaultValue, boolean useCache, int source) {
        Object v = lookup(key, useCache);
        if (v instanceof JsonPrimitive) {
            return ((JsonPrimitive) v).getAsString();
        }
        if (v instanceof JsonElement) {
            return v.toString();
        }
        return v != null ? String.valueOf(v) : defaultValue;
    }

    /**
     * The value converted to type: a stored JSON text (or unregistered element) is parsed, a value
     * already of that type is returned as it is. Null when nothing is stored or registered.
     *
     * @throws com.google.gson.JsonParseException when the stored text does not parse into type
     */
    @SuppressWarnings("unchecked")
    public Object getObject(String key, boolean useCache, boolean forExpose, Class type, int source) {
        Object v = lookup(key, useCache);
        if (v == null || type == null || type.isInstance(v)) {
            return v;
        }
        if (v instanceof JsonElement) {
            return gson.fromJson((JsonElement) v, type);
        }
        if (v instanceof String) {
            if (type == String.class) {
                return v;
            }
            return gson.fromJson((String) v, type);
        }
        return gson.fromJson(gson.toJsonTree(v), type);
    }

    /** The raw value (mock source first when it is switched on), without conversion. */
    public Object getValue(String key, boolean useCache, int source) {
        AbSettings settings = mockSettings;
        ConfigSource src = defaultSource;
        if (AbSource.isMockEnabled(source) && settings != null && src != null && settings.isEnabled() && src.enable()) {
            Object mocked = src.get(key);
            if (mocked != null) {
                return mocked;
            }
        }
        return lookup(key, useCache);
    }

    /** True when the caller's default should replace a null: nothing was stored for the key. */
    public boolean shouldUseDefault(String key) {
        return !store().hasKey(key) && !settingsStore().hasKey(key);
    }

    public void resetCache() {
        cache.clear();
        AbListeners.AbListener listener = AbEnvironment.getInstance().getListener();
        if (listener != null) {
            listener.onReset();
        }
    }

    /** Forgets the cached value of key, so the next read sees the newly stored one. */
    public void refreshKey(String key) {
        if (key != null) {
            cache.remove(key);
        }
    }

    /** Drops key from the stored values and from the cache. */
    public void removeKey(String key) {
        if (key != null) {
            store().deleteKey(key);
            cache.remove(key);
        }
    }

    /** A key is about to be deleted from the stored values: cached reads are no longer valid. */
    public void onKeyReset() {
        cache.clear();
    }
}
