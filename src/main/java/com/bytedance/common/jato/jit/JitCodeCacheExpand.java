package com.bytedance.common.jato.jit;

/**
 * Keeps the VM's enlarged JIT code cache from being trimmed. A native hook on the device; here a
 * plain stand-in that records the request.
 */
public final class JitCodeCacheExpand {
    private static volatile boolean keptAlive;

    private JitCodeCacheExpand() {
    }

    public static void keepAlive() {
        keptAlive = true;
    }

    public static boolean isKeptAlive() {
        return keptAlive;
    }
}
