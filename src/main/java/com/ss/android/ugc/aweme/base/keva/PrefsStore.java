/*
 * Wraps the shared preferences that LegacyKevaProvider returns for one module, reading strings
 * directly and writing through one lazily created editor that every put method reuses. Each put
 * calls apply, which commits the change to memory at once and writes it to disk in the background.
 */
package com.ss.android.ugc.aweme.base.keva;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.tiktok.tv.legacy.keva.LegacyKevaProvider;

import java.util.Set;

public final class PrefsStore {
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public PrefsStore(Context context, String module) {
        this.prefs = LegacyKevaProvider.getSharedPreferences(context.getApplicationContext(), module, 0);
    }

    private SharedPreferences getPrefs() {
        return this.prefs;
    }

    private SharedPreferences.Editor getEditor() {
        // The editor is created once and kept, so all puts go through the same editor object.
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        return this.editor;
    }

    public final String getString2(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public final void putString2(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    public final void putStringSet2(String key, Set<String> value) {
        getEditor().putStringSet(key, value).apply();
    }

    public final void putJson(String key, Object obj) {
        // The object is serialized to JSON text with fastjson and stored as a plain string, so it
        // reads back through getString2.
        getEditor().putString(key, JSONArray.toJSONString(obj)).apply();
    }
}
