package com.bytedance.crash.core;

/**
 * The monitor registered by Npth.init; its callbacks are the same as its CrashMonitor's.
 */
public final class NpthInstance extends CrashMonitor {
    private final CrashContext crashContext;

    public NpthInstance(CrashContext crashContext) {
        this.crashContext = crashContext;
    }

    public CrashContext getCrashContext() {
        return crashContext;
    }

    public CallbackCenter getCallbackManager() {
        return getCallbackCenter();
    }
}
