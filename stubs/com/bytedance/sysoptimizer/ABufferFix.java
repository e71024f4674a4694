// Stub: replaces the maker's system optimizer library (com.bytedance.sysoptimizer.ABufferFix, native,
// not served): the graphics buffer-queue fix (native hook on some TV devices). There is nothing to hook here; the stand-in records that
// it was asked for, so the app's checks and its tests can see it.
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class ABufferFix {
    private static volatile boolean started;

    private ABufferFix() {
    }

    public static void start(Context context, boolean fixEnabled, boolean primaryFix, boolean extraFix) {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
