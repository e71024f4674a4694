// Stub: replaces the maker's common utility library (com.bytedance.common.utility, not served by any
// registry): the app identity the library's helpers report (set once at start).
package com.bytedance.common.utility;

public class UtilityConfig {
    private static volatile UtilityConfig sConfig;

    public static void setConfig(UtilityConfig config) {
        sConfig = config;
    }

    public static UtilityConfig getConfig() {
        return sConfig;
    }
}
