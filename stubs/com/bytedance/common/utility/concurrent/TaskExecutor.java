// Stub: replaces the maker's common utility library (com.bytedance.common.utility, not served by any
// registry): runs work on the shared background pool.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.Future;

public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static Future<?> submit(Runnable task) {
        return BackgroundExecutor.submit(task);
    }
}
