// Stand-in for the device video engine's worker pool (com.ss.ttvideoengine.utils, not served): a
// cached thread pool.
package com.ss.ttvideoengine.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class EngineThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "engine-pool");
        t.setDaemon(true);
        return t;
    });

    private EngineThreadPool() {}

    public static Future<?> addExecuteTask(Runnable task) {
        return EXECUTOR.submit(task);
    }

    /** Runs the task and waits for it. */
    public static void addExecuteTaskSync(Runnable task) {
        try {
            EXECUTOR.submit(task).get();
        } catch (Exception e) {
            TTVideoEngineLog.d(e);
        }
    }

    public static ExecutorService getExecutorInstance() {
        return EXECUTOR;
    }
}
