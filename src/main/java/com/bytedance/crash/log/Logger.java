/*
 * Forwards an error message and throwable unchanged to NpthLog.error.
 */
package com.bytedance.crash.log;

/**
 * Logs crash upload failures.
 */
public final class Logger {
    private Logger() {
    }

    public static void error(String msg, Throwable thr) {
        NpthLog.error(msg, thr);
    }
}
