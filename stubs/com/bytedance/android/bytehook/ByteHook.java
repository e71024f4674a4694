/*
 * Stand-in for the native PLT hook library (ByteHook). Without its .so nothing can be hooked;
 * init answers 0 (success) so callers go on, and no hook is ever installed.
 */
package com.bytedance.android.bytehook;

public final class ByteHook {
    private ByteHook() {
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
