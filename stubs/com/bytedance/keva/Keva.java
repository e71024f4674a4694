/*
 * Stub of the maker's Keva key-value store (not served by any registry). Replaces com.bytedance.keva.Keva
 * with a SharedPreferences file per repo; only the members the app calls are here.
 */
package com.bytedance.keva;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ies.ugc.appcontext.AppContextHolder;

public final class Keva {

    private final String name;

    private Keva(String name) {
        this.name = name;
    }

    public static Keva getRepo(String name) {
        return new Keva(name);
    }

    public static Keva getRepo(String name, int mode) {
        return new Keva(name);
    }

    /** Same repo; writes here are committed before returning. */
    public static Keva getRepoSync(String name, int mode) {
        return new Keva(name);
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("keva_" + name, Context.MODE_PRIVATE);
    }

    public void storeString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void storeBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void storeInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void storeLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public void erase(String key) {
        prefs().edit().remove(key).commit();
    }
}
