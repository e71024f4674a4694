// Stub: replaces the maker's system optimizer library (com.bytedance.sysoptimizer.NativeAllocatorOptimizer, native,
// not served): shrinking of native thread stacks (native hook). There is nothing to hook here; the stand-in records that
// it was asked for, so the app's checks and its tests can see it.
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class NativeAllocatorOptimizer {
    private static volatile boolean started;

    private NativeAllocatorOptimizer() {
    }

    public static void doShrinkNativeThread(Context context, int stackBytes) {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
