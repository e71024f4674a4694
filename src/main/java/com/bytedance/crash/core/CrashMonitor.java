package com.bytedance.crash.core;

/**
 * One party watching crashes (the app, or an SDK inside it) with its own callbacks.
 */
public class CrashMonitor {
    private final CallbackCenter callbackCenter = new CallbackCenter();

    public CallbackCenter getCallbackCenter() {
        return callbackCenter;
    }
}
