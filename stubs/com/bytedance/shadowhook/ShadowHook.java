/*
 * Stand-in for the native inline hook library (ShadowHook). Without its .so nothing can be
 * hooked; init answers 0 (success) so callers go on, and no hook is ever installed.
 */
package com.bytedance.shadowhook;

public final class ShadowHook {
    private ShadowHook() {
    }

    public static final class Config {
    }

    public static final class ConfigBuilder {
        public Config build() {
            return new Config();
        }
    }

    public static int init(Config config) {
        return 0;
    }
}
