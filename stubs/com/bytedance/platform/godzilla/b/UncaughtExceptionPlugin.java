/*
 * Replacement for the crash-fix library's uncaught exception plugin (godzilla). Installed as the
 * default uncaught exception handler in front of the one already there (the crash monitor): each
 * registered consumer that applies to the device (c()) is asked in order; the first that takes the
 * exception (a()) swallows it, and the crash goes no further. On the main thread the looper is
 * then entered again so the app keeps running; a background thread simply ends. Exceptions no
 * consumer takes go on to the previous handler unchanged.
 */
package com.bytedance.platform.godzilla.b;

import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UncaughtExceptionPlugin implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "Godzilla";
    private static volatile UncaughtExceptionPlugin installed;

    private final List<e_2> consumers = new CopyOnWriteArrayList<>();
    private final Thread.UncaughtExceptionHandler previous;

    private UncaughtExceptionPlugin(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static synchronized UncaughtExceptionPlugin install() {
        if (installed == null) {
            installed = new UncaughtExceptionPlugin(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        return installed;
    }

    public void register(e_2 consumer) {
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }

    public List<e_2> getConsumers() {
        return consumers;
    }

    /** The consumer that swallows this exception, null when it passes on. */
    public e_2 findConsumer(Thread thread, Throwable throwable) {
        for (e_2 consumer : consumers) {
            try {
                if (consumer.c() && consumer.a(thread, throwable)) {
                    return consumer;
                }
            } catch (Throwable thr) {
                Log.w(TAG, "consumer " + consumer.b() + " failed", thr);
            }
        }
        return null;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        e_2 consumer = findConsumer(thread, throwable);
        if (consumer == null) {
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
            return;
        }
        Log.w(TAG, "swallowed by " + consumer.b(), throwable);
        if (Looper.getMainLooper() != null && thread == Looper.getMainLooper().getThread()
                && Thread.currentThread() == thread) {
            try {
                Looper.loop();
            } catch (Throwable again) {
                uncaughtException(thread, again);
            }
        }
    }
}
