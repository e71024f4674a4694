package com.ss.android.ugc.aweme.global.config.settings.pojo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The latest server settings as handed to settings watchers: the settings object of the response,
 * with typed access to one key.
 */
public class IESSettingsProxy {

    private static final Gson GSON = new Gson();
    private final JsonObject settings;

    public IESSettingsProxy(JsonObject settings) {
        this.settings = settings != null ? settings : new JsonObject();
    }

    public JsonObject getSettings() {
        return settings;
    }

    public boolean has(String key) {
        return settings.has(key) && !settings.get(key).isJsonNull();
    }

    /** The value of key parsed into type, or null when the key is absent or doesn't parse. */
    public <T> T get(String key, Class<T> type) {
        JsonElement e = settings.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        try {
            return GSON.fromJson(e, type);
        } catch (RuntimeException ex) {
            return null;
        }
    }
}
