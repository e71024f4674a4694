// Stub: replaces the maker's system optimizer library (com.bytedance.sysoptimizer.JitCodeCacheShrinker, native,
// not served): shrinking of the VM's JIT code cache (native hook). There is nothing to hook here; the stand-in records that
// it was asked for, so the app's checks and its tests can see it.
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class JitCodeCacheShrinker {
    private static volatile boolean started;

    private JitCodeCacheShrinker() {
    }

    public static void shrink(Context context, int sizeKb, int strategy) {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
