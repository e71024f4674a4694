package com.tiktok.tv.legacy.keva;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.ugc.aweme.global.config.settings.SettingsWatcher;

/**
 * Opens the app's legacy preference files (minimal copy for the A/B part; the shared core part owns
 * the full class). Files are plain SharedPreferences of the given name.
 */
public final class LegacyKevaProvider {

    private LegacyKevaProvider() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public static SharedPreferences open(Context context, String name, int mode) {
        return getSharedPreferences(context, name, mode);
    }

    public static SharedPreferences getPrefs(Context context, String name, int mode) {
        return getSharedPreferences(context, name, mode);
    }

    /**
     * The watcher that keeps the preference layer in step with server settings; the plain
     * preference files here take nothing from settings, so it does nothing.
     */
    public static SettingsWatcher getSettingsWatcher() {
        return settings -> {
        };
    }
}
