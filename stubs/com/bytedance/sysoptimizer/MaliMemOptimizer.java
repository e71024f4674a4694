// Stub: replaces the maker's system optimizer library (com.bytedance.sysoptimizer.MaliMemOptimizer, native,
// not served): the Mali GPU driver memory work-around (native hook). There is nothing to hook here; the stand-in records that
// it was asked for, so the app's checks and its tests can see it.
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class MaliMemOptimizer {
    private static volatile boolean started;

    private MaliMemOptimizer() {
    }

    public static void enableMaliGLErrorSkip(Context context, boolean skip) {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
