package com.ss.android.ugc.aweme.thread;

import java.util.concurrent.ExecutorService;

/**
 * The app's shared thread pools, made through ExecutorManager: a general pool sized to the CPU
 * ({@link #executor}, also the default) and a low-priority background pool.
 */
public final class ThreadPools {
    private static volatile ThreadMonitorConfig sMonitorConfig = ThreadMonitorConfig.builder().build();

    /** The general pool. */
    public static final ExecutorService executor = ExecutorManager.getInstance().createExecutor(
            ThreadPoolSpec.builder(ThreadKey.DEFAULT)
                    .setName("aweme-default")
                    .setPoolSize(Math.max(2, Runtime.getRuntime().availableProcessors()))
                    .build(), true);

    private static final ExecutorService BACKGROUND = ExecutorManager.getInstance().createExecutor(
            ThreadPoolSpec.builder(ThreadKey.BACKGROUND)
                    .setName("aweme-background")
                    .setPoolSize(2)
                    .build(), true);

    private ThreadPools() {
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static ExecutorService getDefaultExecutor() {
        return executor;
    }

    public static ExecutorService backgroundExecutor() {
        return BACKGROUND;
    }

    public static ExecutorService getBackgroundExecutor() {
        return BACKGROUND;
    }

    public static ThreadMonitorConfig getMonitorConfig() {
        return sMonitorConfig;
    }

    /** Takes effect for pools made afterwards. */
    public static void setMonitorConfig(ThreadMonitorConfig config) {
        sMonitorConfig = config;
    }
}
