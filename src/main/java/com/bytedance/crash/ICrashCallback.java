package com.bytedance.crash;

/**
 * Told about each crash of the type it was registered for.
 */
public interface ICrashCallback {
    void onCrash(CrashType type, String stackTrace, Thread thread);
}
