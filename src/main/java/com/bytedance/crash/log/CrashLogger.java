package com.bytedance.crash.log;

/**
 * Logs failures inside crash collection; they must never raise a second crash.
 */
public final class CrashLogger {
    private CrashLogger() {
    }

    public static void log(Throwable thr) {
        NpthLog.logError(thr);
    }

    public static void logException(Throwable thr) {
        NpthLog.logError(thr);
    }
}
