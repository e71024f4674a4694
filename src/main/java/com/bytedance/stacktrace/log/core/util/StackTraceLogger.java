package com.bytedance.stacktrace.log.core.util;

import android.util.Log;

/**
 * Logs a problem together with the stack of the code that reported it (tag "StackTraceLogger").
 */
public final class StackTraceLogger {
    private StackTraceLogger() {
    }

    public static void log(String message) {
        Log.w("StackTraceLogger", message, new Throwable("reported at"));
    }

    public static void log(Throwable t) {
        Log.w("StackTraceLogger", t);
    }
}
