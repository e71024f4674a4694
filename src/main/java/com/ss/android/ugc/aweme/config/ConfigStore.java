package com.ss.android.ugc.aweme.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small app-wide switches kept on the device (a SharedPreferences file "aweme_config"), such as
 * the network's x-token switch. A missing key reads as the given default.
 */
public final class ConfigStore {
    private static final String PREFS = "aweme_config";
    private static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getInt(Context context, String key, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return prefs(context).getInt(key, defaultValue);
    }
}
