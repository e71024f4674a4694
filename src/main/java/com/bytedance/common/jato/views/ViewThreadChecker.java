/*
 * Throws WrongThreadException unless it is called on the thread of the main Looper.
 */
package com.bytedance.common.jato.views;

import android.os.Looper;
import android.util.AndroidRuntimeException;

public final class ViewThreadChecker {
    public static void ensureMainThread() {
        // Thread identity is compared, so every other thread fails, even one with its own Looper.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new WrongThreadException("Only the original thread that created a view hierarchy can touch its views.");
        }
    }

    public static final class WrongThreadException extends AndroidRuntimeException {
        public WrongThreadException(String msg) {
            super(msg);
        }
    }
}
