/*
 * Wraps one private SharedPreferences file in a lazily built singleton; only the first getInstance
 * call uses its Context, and later calls return that instance whatever Context they pass.
 */
package com.bytedance.ies.ugc.appcontext;

import android.content.Context;
import android.content.SharedPreferences;

/** The app-context key-value store ("app_context_prefs"), one per process. */
public final class PreferenceStore {
    private static volatile PreferenceStore sInstance;
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_context_prefs", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PreferenceStore.class) {
                // Checked again under the lock so two threads that both saw null don't each build
                // a store.
                if (sInstance == null) {
                    sInstance = new PreferenceStore(context);
                }
            }
        }
        return sInstance;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so an immediate
        // getString already sees the value.
        prefs.edit().putString(key, value).apply();
    }
}
