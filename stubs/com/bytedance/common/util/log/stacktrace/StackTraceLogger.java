/*
 * Stub of the maker's stack-trace logging library (not served). Replaces
 * com.bytedance.common.util.log.stacktrace.StackTraceLogger: writes to the Android log.
 */
package com.bytedance.common.util.log.stacktrace;

import android.util.Log;

public final class StackTraceLogger {
    private StackTraceLogger() {
    }

    public static void log(String message) {
        Log.w("StackTraceLogger", message);
    }

    public static void log(Throwable t) {
        Log.w("StackTraceLogger", t);
    }
}
