/*
 * Wraps one lazily created default Gson instance behind static toJson and fromJson calls, so every
 * caller reuses the same serializer.
 */
package com.ss.android.ugc.aweme.playkit.common;

import com.google.gson.Gson;

public final class GsonHelper {
    private static Gson gson;

    private static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static String toJson(Object src) {
        return getGson().toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return getGson().fromJson(json, type);
    }
}
