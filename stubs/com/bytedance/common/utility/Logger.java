// Stub: replaces the maker's common utility library (com.bytedance.common.utility, not served by any
// registry): a debug switch and logcat output while it is on.
package com.bytedance.common.utility;

import android.util.Log;

public final class Logger {
    private static volatile int sLevel = Log.WARN;

    private Logger() {
    }

    public static void setLogLevel(int level) {
        sLevel = level;
    }

    /** True while debug logging is on (level DEBUG or lower). */
    public static boolean debug() {
        return sLevel <= Log.DEBUG;
    }

    public static void d(String tag, String msg) {
        if (debug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sLevel <= Log.WARN) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
