/*
 * Builds executors from a ThreadPoolSpec through a pluggable ExecutorCreator, which defaults to
 * DefaultExecutorCreator. When the config from ThreadPools.getMonitorConfig() is enabled, each new
 * executor is also registered with one shared ThreadMonitor under the spec's key.
 */
package com.ss.android.ugc.aweme.thread;

import java.util.concurrent.ExecutorService;

final class ExecutorManager {

    private ExecutorCreator executorCreator;

    private ThreadMonitor threadMonitor;


    private ExecutorManager() {
        threadMonitor = new ThreadMonitor();
        executorCreator = new DefaultExecutorCreator();
    }

    static ExecutorManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * The singleton is built only when getInstance first reads this holder, and class
     * initialization makes that happen once across threads.
     */
    static final class InstanceHolder {

        private static final ExecutorManager INSTANCE = new ExecutorManager();
    }

    final ExecutorService createExecutor(final ThreadPoolSpec spec, boolean monitorEnabled) {
        ExecutorService executor = executorCreator.create(spec);
        // The global flag decides whether the monitor sees the executor at all; monitorEnabled is
        // only passed through to the monitor.
        if (ThreadPools.getMonitorConfig().isEnabled()) {
            threadMonitor.monitor(spec.key, executor, monitorEnabled);
        }
        return executor;
    }

    public interface ExecutorCreator {

        ExecutorService create(ThreadPoolSpec spec);
    }


}
