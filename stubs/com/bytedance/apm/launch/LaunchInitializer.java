// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// the start of launch monitoring; it records when monitoring began.
package com.bytedance.apm.launch;

import android.os.SystemClock;

public final class LaunchInitializer {
    private static volatile long initTime;

    private LaunchInitializer() {
    }

    public static void init() {
        if (initTime == 0) initTime = SystemClock.uptimeMillis();
    }

    public static long getInitTime() {
        return initTime;
    }
}
