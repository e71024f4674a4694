/*
 * Process-wide lazily created singleton holding the last error code and message, handed out as an
 * Android Pair.
 */
package com.bytedance.sdk.account.core;

import android.util.Pair;

final class LastErrorHolder {

    private static volatile LastErrorHolder instance;

    private ErrorInfo lastError;

    static LastErrorHolder getInstance() {
        if (instance == null) {
            synchronized (LastErrorHolder.class) {
                if (instance == null) {
                    instance = new LastErrorHolder();
                }
            }
        }
        return instance;
    }


    /**
     * Builds a new Pair from the stored code and message on each call, or returns null when no
     * error is held.
     */
    final public Pair<Integer, String> getLastError() {
        if (lastError != null) {
            return new Pair<>(lastError.code, lastError.message);
        }
        lastError = null;
        return null;
    }

    static final class ErrorInfo {
        int code;
        String message;
    }
}
