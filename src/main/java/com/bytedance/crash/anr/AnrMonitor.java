/*
 * Starts ANR monitoring in native code along two asynchronous paths: one posts native
 * initialisation onto the main looper, the other queues a task on the runtime task runner that
 * spawns a dedicated thread running the native monitor.
 */
package com.bytedance.crash.anr;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.crash.jni.NativeBridge;
import com.bytedance.crash.runtime.RuntimeTaskRunner;

public final class AnrMonitor {

    final void runMonitors() {
        // Both calls only post work to different threads, so neither one's native call is ordered
        // relative to the other.
        notifyNativeOnMainThread();
        startNativeMonitorThread();
    }

    private void notifyNativeOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                NativeBridge.initOnMainThread();
            }
        });
    }

    private void startNativeMonitorThread() {
        RuntimeTaskRunner.post(new Runnable() {
            @Override
            public final void run() {
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        NativeBridge.runAnrMonitor();
                    }
                }, "NPTH-AnrMonitor").start();
            }
        });
    }
}
