// Stand-in for the cast SDK's thread dispatcher (com.byted.cast.common.Dispatcher): one serial
// background thread ("ByteCast") for SDK work and the Android main thread for callbacks.
package com.byted.cast.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class Dispatcher {
    private static final Dispatcher INSTANCE = new Dispatcher();
    private static volatile String compatibleConfig;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler byteCastHandler;

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    /** Records which side ("sink" or "source") the SDK runs as. */
    public static void enableCompatibleConfig(String side) {
        compatibleConfig = side;
    }

    public static String getCompatibleConfig() {
        return compatibleConfig;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public synchronized void runOnByteCastThread(Runnable runnable) {
        if (byteCastHandler == null) {
            HandlerThread thread = new HandlerThread("ByteCast");
            thread.start();
            byteCastHandler = new Handler(thread.getLooper());
        }
        byteCastHandler.post(runnable);
    }

    /** Queues work behind what is already on the ByteCast thread. */
    public void enqueue(Runnable runnable) {
        runOnByteCastThread(runnable);
    }
}
