// Stub: replaces the device-register SDK's reader of system properties (not served). Reads
// android.os.SystemProperties (hidden API) through reflection; any failure gives the default.
package com.ss.android.deviceregister.util;

import java.lang.reflect.Method;

public final class SystemPropertiesReader {

    /** The property's value, or [def] when it is unset, empty or can't be read. */
    public String get(String key, String def) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            if (value instanceof String && !((String) value).isEmpty()) {
                return (String) value;
            }
        } catch (Throwable ignored) {
            // hidden API unavailable: use the default
        }
        return def;
    }
}
