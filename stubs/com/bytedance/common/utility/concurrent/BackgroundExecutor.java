// Stub: replaces the maker's common utility library (com.bytedance.common.utility, not served by any
// registry): runs work on a shared background thread pool.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BackgroundExecutor {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "utility-background");
        t.setDaemon(true);
        return t;
    });

    private BackgroundExecutor() {
    }

    public static Future<?> submit(Runnable task) {
        return POOL.submit(task);
    }
}
