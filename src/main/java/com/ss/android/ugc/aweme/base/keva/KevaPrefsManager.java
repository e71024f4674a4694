/*
 * Keeps one PrefsStore per module name, built on the first request for that module; later calls
 * return the stored instance and ignore the context they pass.
 */
package com.ss.android.ugc.aweme.base.keva;

import android.content.Context;

import java.util.HashMap;

public final class KevaPrefsManager {
    private static HashMap<String, PrefsStore> instances = new HashMap();

    public static PrefsStore get(Context context, String module) {
        PrefsStore prefs = instances.get(module);
        if (prefs == null) {
            prefs = new PrefsStore(context.getApplicationContext(), module);
            instances.put(module, prefs);
        }
        return prefs;
    }
}
