package com.bytedance.crash.log;

import android.util.Log;

/**
 * Internal log of the crash monitor (logcat tag "npth").
 */
public final class NpthLog {
    private static final String TAG = "npth";

    private NpthLog() {
    }

    public static void error(String msg, Throwable thr) {
        Log.e(TAG, msg, thr);
    }

    public static void logError(Throwable thr) {
        Log.e(TAG, "error", thr);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
