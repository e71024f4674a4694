/*
 * Keeps config values in one private SharedPreferences file, named by the constructor and reached
 * through the application context on every call. Each put goes through apply(), which updates the
 * in-memory preferences at once and writes the file in the background, so a read right after a put
 * sees the new value. Every typed read takes the raw entry from getAll() and converts it by its
 * stored kind, falling back to the caller's default.
 */
package com.bytedance.ies.abmock.datacenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ies.abmock.datacenter.loader.ConfigStorage;
import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A {@link ConfigStorage} kept in one SharedPreferences file. Reads convert between the stored kinds
 * the loaders write (a boolean stored as 1/0 reads as a boolean and back, numbers read as any number
 * type, numeric strings parse); a value that can't be converted gives the caller's default.
 * String arrays are kept as JSON text, doubles as their decimal text.
 */
public class PrefsConfigStorage implements ConfigStorage {

    /**
     * Shared by all instances, used only to turn string arrays into JSON text and back.
     */
    private static final Gson GSON = new Gson();
    /**
     * The SharedPreferences file name; two instances with the same name read and write the same
     * data.
     */
    private final String name;

    public PrefsConfigStorage(String name) {
        this.name = name;
    }

    /** Looked up on every use, so a new application context (tests) gets its own file. */
    private SharedPreferences prefs() {
        // If the holder returns null, the next line throws NullPointerException, so the context
        // must be set before any read or write.
        Context context = AppContextHolder.getContext();
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private Object raw(String key) {
        // A null key gives null without opening the file.
        return key == null ? null : prefs().getAll().get(key);
    }

    @Override
    public void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    @Override
    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    @Override
    public void putString(String key, String value) {
        // A null value removes the key, so hasKey turns false instead of storing null.
        if (value == null) {
            deleteKey(key);
        } else {
            prefs().edit().putString(key, value).apply();
        }
    }

    @Override
    public void putStringArray(String key, String[] value) {
        if (value == null) {
            deleteKey(key);
        } else {
            // For example {"a","b"} is stored as the text ["a","b"], which getStringArray parses
            // back.
            prefs().edit().putString(key, GSON.toJson(value)).apply();
        }
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean removeKey(String key) {
        // Returns false for an absent or null key and true after a delete.
        if (!hasKey(key)) {
            return false;
        }
        deleteKey(key);
        return true;
    }

    @Override
    public void deleteKey(String key) {
        prefs().edit().remove(key).apply();
    }

    @Override
    public boolean hasKey(String key) {
        return key != null && prefs().contains(key);
    }

    @Override
    public void putDouble(String key, double value) {
        // 0.5 is stored as "0.5", which the getters parse back: getFloat gives 0.5, getInt and
        // getLong give 0 through their double fallback.
        prefs().edit().putString(key, String.valueOf(value)).apply();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        Object v = raw(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        if (v instanceof String) {
            try {
                return Integer.parseInt(((String) v).trim());
            } catch (NumberFormatException e) {
                // Catches decimal text: "2.9" fails parseInt, parses as the double 2.9 and is cut
                // to 2.
                try {
                    return (int) Double.parseDouble(((String) v).trim());
                } catch (NumberFormatException e2) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        Object v = raw(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof String) {
            try {
                return Long.parseLong(((String) v).trim());
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(((String) v).trim());
                } catch (NumberFormatException e2) {
                    return defaultValue;
                }
            }
        }
        // There is no Boolean branch here, so a stored true gives the default, while getInt would
        // give 1.
        return defaultValue;
    }

    @Override
    public String getString(String key, String defaultValue) {
        Object v = raw(key);
        // A string set gives the default; any other kind is turned into text, for example 5 gives
        // "5" and true gives "true".
        if (v == null || v instanceof Set) {
            return defaultValue;
        }
        return String.valueOf(v);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        Object v = raw(key);
        // A nonzero number or "1"/"true" gives true, and 0 or "0"/"false" gives false; other text
        // such as "yes" gives the default.
        Boolean b = AbDataCenter.asBoolean(v);
        return b != null ? b : defaultValue;
    }

    @Override
    public String[] getStringArray(String key, String[] defaultValue) {
        Object v = raw(key);
        if (!(v instanceof String)) {
            return defaultValue;
        }
        try {
            String[] arr = GSON.fromJson((String) v, String[].class);
            // Text that parses to null, such as "null", also gives the default.
            return arr != null ? arr : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        Object v = raw(key);
        if (v instanceof Number) {
            return ((Number) v).floatValue();
        }
        if (v instanceof String) {
            try {
                return Float.parseFloat(((String) v).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    @Override
    public Set<String> getKeys() {
        // A copy, so the caller may change it without touching the file.
        return new HashSet<>(prefs().getAll().keySet());
    }

    @Override
    public void clear() {
        prefs().edit().clear().apply();
    }

    /** The stored value as kept (Boolean, Integer, Long, Float or String), or null. */
    public Object getRaw(String key) {
        Object v = raw(key);
        // String sets are hidden, so callers only ever see scalar values.
        return v instanceof Set ? null : v;
    }

    Map<String, ?> all() {
        return prefs().getAll();
    }
}
