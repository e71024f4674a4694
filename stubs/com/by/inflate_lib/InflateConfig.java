// Stub: replaces the maker's asynchronous layout inflation library's settings
// (com.by.inflate_lib.InflateConfig, not served): how many threads inflate layouts ahead of time
// (the device's cores, at most 4, at least 1) and whether they run at high priority (yes).
package com.by.inflate_lib;

public final class InflateConfig {
    private InflateConfig() {
    }

    public static int coreCount() {
        return Math.max(1, Math.min(4, Runtime.getRuntime().availableProcessors()));
    }

    public static boolean threadPriorityHigh() {
        return true;
    }
}
