/*
 * Looks a key up in the package's manifest meta-data and turns it into a String or a long; each
 * read asks the PackageManager again, since nothing is cached.
 */
package com.bytedance.ies.ugc.appcontext;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads build settings (SS_VERSION_NAME, SS_VERSION_CODE, UPDATE_VERSION_CODE …) from the app's
 * manifest meta-data. A missing key throws, so callers keep their defaults.
 */
public final class SettingsReader {
    private SettingsReader() {
    }

    private static Object read(Context ctx, String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = ctx.getPackageManager()
                .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
        Bundle meta = info.metaData;
        // A missing bundle or key throws IllegalStateException, which is unchecked, unlike the
        // declared NameNotFoundException.
        if (meta == null || !meta.containsKey(key)) {
            throw new IllegalStateException("no meta-data " + key);
        }
        return meta.get(key);
    }

    public static String readString(Context ctx, String key) throws PackageManager.NameNotFoundException {
        return String.valueOf(read(ctx, key));
    }

    public static long readLong(Context ctx, String key) throws PackageManager.NameNotFoundException {
        Object value = read(ctx, key);
        // Numeric meta-data comes back as a Number and is widened; anything else is parsed as
        // text, so " 42 " gives 42 and non-numeric text throws NumberFormatException.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return Long.parseLong(String.valueOf(value).trim());
    }
}
