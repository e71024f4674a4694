/*
 * Builds each pool as a ThreadPoolExecutor whose core and maximum sizes are equal, so it never
 * grows past that size and extra tasks wait in the spec's queue. A spec without its own thread
 * factory gets one that names its threads, makes them daemons and, for BACKGROUND, gives them the
 * lowest priority.
 */
package com.ss.android.ugc.aweme.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes a fixed-size ThreadPoolExecutor from a spec: poolSize threads named "name-N", the spec's
 * queue and reject handler; idle threads time out after keepAliveTime ms when it is positive.
 */
final class DefaultExecutorCreator implements ExecutorManager.ExecutorCreator {
    @Override
    public ExecutorService create(ThreadPoolSpec spec) {
        // A pool size of zero or less still yields one thread, because ThreadPoolExecutor throws
        // when the maximum size is not positive.
        int size = Math.max(1, spec.poolSize);
        ThreadFactory factory = spec.threadFactory != null ? spec.threadFactory : named(spec);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size,
                spec.keepAliveTime > 0 ? spec.keepAliveTime : 0L, TimeUnit.MILLISECONDS,
                spec.workQueue, factory, spec.rejectHandler);
        // Core threads time out only when this is switched on. allowCoreThreadTimeOut(true) throws
        // for a keep-alive of zero, so it sits behind the same positive check.
        if (spec.keepAliveTime > 0) {
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    private static ThreadFactory named(ThreadPoolSpec spec) {
        // Without a name, the key in lower case becomes the prefix, so BACKGROUND gives
        // background-1, background-2 and so on.
        final String base = spec.name != null ? spec.name : String.valueOf(spec.key).toLowerCase();
        final boolean background = spec.key == ThreadKey.BACKGROUND;
        // Each factory has its own counter, so numbering starts at 1 in every pool.
        final AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, base + "-" + count.incrementAndGet());
            t.setDaemon(true);
            if (background) {
                t.setPriority(Thread.MIN_PRIORITY);
            }
            return t;
        };
    }
}
