package com.ss.android.token;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/** The current token and when it was set, as kept in the shared token store. */
public final class TokenObject {
    public String token;
    public long updateTime;

    public TokenObject(String token, long updateTime) {
        this.token = token;
        this.updateTime = updateTime;
    }

    /** The query parameters TokenStore sends to save this token. */
    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("update_time", String.valueOf(updateTime));
        return params;
    }

    /** Reads the first row of a store query (columns token, update_time) and closes the cursor. */
    public static TokenObject fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            int tokenIndex = cursor.getColumnIndex("token");
            int timeIndex = cursor.getColumnIndex("update_time");
            String token = tokenIndex < 0 ? null : cursor.getString(tokenIndex);
            long time = timeIndex < 0 ? 0L : cursor.getLong(timeIndex);
            return new TokenObject(token, time);
        } finally {
            cursor.close();
        }
    }
}
