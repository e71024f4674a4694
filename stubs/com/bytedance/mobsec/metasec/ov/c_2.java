// Stub: entry of the maker's device-security SDK (metasec): a(context, config) starts it,
// a(appId) gives the manager of that app. A plain stand-in (see b_2).
package com.bytedance.mobsec.metasec.ov;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class c_2 {
    private static final Map<String, b_2> managers = new ConcurrentHashMap<>();

    private c_2() {
    }

    public static boolean a(Context context, a_2 config) {
        managers.putIfAbsent(config.appId, new b_2());
        return true;
    }

    public static b_2 a(String appId) {
        return managers.get(appId);
    }
}
