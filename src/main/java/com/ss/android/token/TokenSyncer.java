package com.ss.android.token;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the router's token across restarts in the "token_store" preferences: start() loads the
 * saved token into the router, and each new token is saved.
 */
public final class TokenSyncer {
    private static final String PREFS = "token_store";

    private TokenSyncer() {
    }

    public static void start() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        String token = prefs.getString("token", null);
        if (token != null) {
            TokenRouter.getInstance().restoreTokenObject(new TokenObject(token, prefs.getLong("update_time", 0L)));
        }
    }

    static void save(TokenObject object) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        if (object == null) {
            prefs.edit().clear().apply();
        } else {
            prefs.edit().putString("token", object.token).putLong("update_time", object.updateTime).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = TokenRouter.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
