package com.bytedance.crash.config;

import com.bytedance.crash.custom.CustomDataProvider;

/**
 * Settings of the crash monitor, given to Npth.init.
 */
public final class CrashConfig {
    private static volatile boolean dumpViewTree = true;

    private CustomDataProvider customDataProvider;
    private boolean heapDumpEnabled;
    private boolean anrEnabled = true;
    private long anrTimeoutMs = 5000L;
    private String uploadHost;

    public CustomDataProvider getCustomDataProvider() {
        return customDataProvider;
    }

    public CrashConfig setCustomDataProvider(CustomDataProvider provider) {
        this.customDataProvider = provider;
        return this;
    }

    public boolean isHeapDumpEnabled() {
        return heapDumpEnabled;
    }

    public CrashConfig setHeapDumpEnabled(boolean enabled) {
        this.heapDumpEnabled = enabled;
        return this;
    }

    public boolean isAnrEnabled() {
        return anrEnabled;
    }

    public CrashConfig setAnrEnabled(boolean enabled) {
        this.anrEnabled = enabled;
        return this;
    }

    /** How long the main looper may stay blocked before it counts as an ANR. */
    public long getAnrTimeoutMs() {
        return anrTimeoutMs;
    }

    public CrashConfig setAnrTimeoutMs(long timeoutMs) {
        this.anrTimeoutMs = timeoutMs;
        return this;
    }

    /** Base URL of the crash upload server (e.g. "http://localhost:8080"); null keeps crashes on disk. */
    public String getUploadHost() {
        return uploadHost;
    }

    public CrashConfig setUploadHost(String host) {
        this.uploadHost = host;
        return this;
    }

    public static boolean shouldDumpViewTree() {
        return dumpViewTree;
    }

    public static void setDumpViewTree(boolean enabled) {
        dumpViewTree = enabled;
    }
}
