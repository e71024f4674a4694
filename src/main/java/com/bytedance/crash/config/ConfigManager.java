package com.bytedance.crash.config;

/**
 * Holds the config Npth was started with; null before start.
 */
public final class ConfigManager {
    private static volatile CrashConfig config;

    private ConfigManager() {
    }

    public static CrashConfig getConfig() {
        return config;
    }

    public static void setConfig(CrashConfig crashConfig) {
        config = crashConfig;
    }
}
