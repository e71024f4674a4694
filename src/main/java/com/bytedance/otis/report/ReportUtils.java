/*
 * Static helpers for the report package: a null check, three clocks with different meanings, and
 * tab-indented line building.
 */
package com.bytedance.otis.report;

import android.os.SystemClock;

import java.util.Objects;

final class ReportUtils {
    static void checkNotNull(Object obj,String message) {
        Objects.requireNonNull(obj,message);
    }

    /**
     * Milliseconds since boot, excluding time in deep sleep.
     */
    static long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    /**
     * CPU time used by the calling thread, so it differs per thread and stops while the thread
     * waits.
     */
    static long getThreadTimeMillis() {
        return SystemClock.currentThreadTimeMillis();
    }

    /**
     * Wall-clock time, which can jump when the system clock is changed.
     */
    static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * appendLine(b, "x") adds "\tx\n", so lines come out tab-indented and newline-terminated.
     */
    static void appendLine(StringBuilder builder, String line) {
        builder.append("\t");
        builder.append(line);
        builder.append("\n");
    }
}
