// Stub: replaces the maker's system optimizer library (com.bytedance.sysoptimizer.SurfaceDestructorFix, native,
// not served): the surface destructor fix (native hook for a driver bug on some devices). There is nothing to hook here; the stand-in records that
// it was asked for, so the app's checks and its tests can see it.
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class SurfaceDestructorFix {
    private static volatile boolean started;

    private SurfaceDestructorFix() {
    }

    public static void start(Context context) {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
