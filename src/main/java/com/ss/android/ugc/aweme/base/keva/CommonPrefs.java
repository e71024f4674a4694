/*
 * Shortcuts to the PrefsStore of three fixed modules, each fetched through KevaPrefsManager with
 * the application context, so repeated calls return the same store.
 */
package com.ss.android.ugc.aweme.base.keva;

import com.bytedance.ies.ugc.appcontext.AppContextHolder;

public final class CommonPrefs {
    public static PrefsStore profile() {
        return getPrefs("profile");
    }

    public static PrefsStore guide() {
        return getPrefs("guide");
    }

    public static PrefsStore userGrowth() {
        return getPrefs("user_growth");
    }

    private static PrefsStore getPrefs(String moduleName) {
        return KevaPrefsManager.get(AppContextHolder.getContext(), moduleName);
    }
}
