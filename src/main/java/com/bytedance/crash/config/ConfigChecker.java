package com.bytedance.crash.config;

/**
 * Whether crash collection runs at all: only once a config was given.
 */
public final class ConfigChecker {
    private ConfigChecker() {
    }

    public static boolean isEnabled() {
        return ConfigManager.getConfig() != null;
    }
}
