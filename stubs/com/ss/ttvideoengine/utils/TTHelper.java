// Stand-in for the device video engine's helper functions (com.ss.ttvideoengine.utils, not served).
package com.ss.ttvideoengine.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.File;

public final class TTHelper {
    private TTHelper() {}

    /** The looper of the calling thread, else the main looper. */
    public static Looper getLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }

    /** Decodes base64 text to a UTF-8 string; null for null or undecodable input. */
    public static String base64Decode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new String(Base64.decode(s, Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Sets (or replaces) one query parameter of a URL. */
    public static String overrideUrlParam(String url, String key, String value) {
        if (url == null || key == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder b = uri.buildUpon().clearQuery();
        boolean found = false;
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                b.appendQueryParameter(key, value);
                found = true;
            } else {
                for (String v : uri.getQueryParameters(name)) {
                    b.appendQueryParameter(name, v);
                }
            }
        }
        if (!found) {
            b.appendQueryParameter(key, value);
        }
        return b.build().toString();
    }

    /** A query parameter of a URL, or null. */
    public static String getParam(String url, String key) {
        if (url == null || key == null) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean recursionDeleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                recursionDeleteFile(c);
            }
        }
        return file.delete();
    }

    /** Deletes the files in a folder last changed before the given time. */
    public static void deleteBeforeDirFiles(File dir, long beforeMillis) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            if (c.lastModified() < beforeMillis) {
                recursionDeleteFile(c);
            }
        }
    }

    public static String getAppFilesPath(Context context) {
        return context == null ? null : context.getFilesDir().getAbsolutePath();
    }

    public static void postToMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
