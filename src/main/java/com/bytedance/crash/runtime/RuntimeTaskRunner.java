/*
 * Runs the crash monitor's tasks on one lazily started background HandlerThread. post, postDelayed
 * and remove all go through the same Handler, so remove can cancel work queued by either post
 * method.
 */
package com.bytedance.crash.runtime;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The crash monitor's own worker thread ("npth-runtime"), so its work never waits on the main
 * thread it watches.
 */
public final class RuntimeTaskRunner {
    private static volatile Handler handler;

    private RuntimeTaskRunner() {
    }

    private static Handler handler() {
        // The volatile field and the class lock together ensure that only one thread is started,
        // even when first calls race.
        if (handler == null) {
            synchronized (RuntimeTaskRunner.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("npth-runtime");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        handler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        handler().postDelayed(runnable, delayMs);
    }

    public static void remove(Runnable runnable) {
        handler().removeCallbacks(runnable);
    }
}
