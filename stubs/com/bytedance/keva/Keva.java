// Stub: replaces the maker's "Keva" key-value store library (not served by any registry).
// Each repo is an Android SharedPreferences file named after the repo; writes are applied
// asynchronously (storeX) and the "JustDisk" variants are committed at once.
package com.bytedance.keva;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Keva {
    private static volatile Context sContext;
    private static final Map<String, Keva> REPOS = new ConcurrentHashMap<>();

    private final SharedPreferences prefs;

    private Keva(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Gives the store its context (the Application's). Before this, repos use the running
     * Application; a different context drops the repos opened on the old one.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sContext != app) {
            REPOS.clear();
            sContext = app;
        }
    }

    private static Context context() {
        Context c = sContext;
        if (c == null) {
            try {
                Class<?> at = Class.forName("android.app.ActivityThread");
                c = (Context) at.getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("Keva used before Keva.init", e);
            }
            if (c == null) {
                throw new IllegalStateException("Keva used before Keva.init");
            }
            sContext = c;
        }
        return c;
    }

    public static Keva getRepo(String name) {
        return getRepo(name, 0);
    }

    /** mode is the store's own mode (single or multi process); both map to one private file. */
    public static Keva getRepo(String name, int mode) {
        return REPOS.computeIfAbsent(name,
                n -> new Keva(context().getSharedPreferences(n, Context.MODE_PRIVATE)));
    }

    /** Same repo as getRepo; the file is loaded before returning. */
    public static Keva getRepoSync(String name, int mode) {
        Keva keva = getRepo(name, mode);
        keva.prefs.getAll();
        return keva;
    }

    /** A repo over an existing SharedPreferences file of that name (so old values are kept). */
    public static Keva getRepoFromSp(Context context, String name, int mode) {
        if (context != null) {
            init(context);
        }
        return getRepo(name, mode);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        try {
            return prefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        try {
            return prefs.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return prefs.getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        try {
            Set<String> set = prefs.getStringSet(key, null);
            return set == null ? defaultValue : new HashSet<>(set);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public String getStringJustDisk(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public Set<String> getStringSetJustDisk(String key, Set<String> defaultValue) {
        return getStringSet(key, defaultValue);
    }

    public void storeBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void storeInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void storeLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void storeFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void storeString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void storeStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value == null ? null : new HashSet<>(value)).apply();
    }

    public void storeStringJustDisk(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void storeStringSetJustDisk(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value == null ? null : new HashSet<>(value)).commit();
    }

    public void erase(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
