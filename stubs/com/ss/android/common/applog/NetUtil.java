// Stub: the common-parameter part of the maker's analytics SDK (applog NetUtil), written from its
// callers. It keeps the app's common parameters and the custom ones added at run time and gives
// them to NetworkParams, so that every HTTP call carries them.
package com.ss.android.common.applog;

import android.os.Build;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetUtil {
    private static final Map<String, String> appParams = new ConcurrentHashMap<>();
    private static final Map<String, String> customParams = new ConcurrentHashMap<>();

    static {
        NetworkParams.setCommonParamsProvider(NetUtil::putCommonParams);
    }

    private NetUtil() {
    }

    /** Sets one of the app's fixed common parameters (aid, app_name, version_code, channel...). */
    public static void setAppParam(String key, String value) {
        if (key == null) return;
        if (value == null) appParams.remove(key); else appParams.put(key, value);
    }

    /** Adds (or with a null value removes) a custom common parameter. */
    public static void addCustomParams(String key, String value) {
        if (key == null) return;
        if (value == null) customParams.remove(key); else customParams.put(key, value);
    }

    public static void putCommonParams(Map<String, String> params, boolean full) {
        params.put("device_platform", "android");
        params.put("os", "android");
        params.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        params.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
        if (full) {
            params.put("device_type", String.valueOf(Build.MODEL));
            params.put("device_brand", String.valueOf(Build.BRAND));
        }
        Locale locale = Locale.getDefault();
        params.put("language", locale.getLanguage());
        if (!locale.getCountry().isEmpty()) params.put("region", locale.getCountry());
        params.putAll(appParams);
        params.putAll(customParams);
    }

    /** Makes sure the provider is registered (loading the class does it). */
    public static void ensureRegistered() {
    }
}
