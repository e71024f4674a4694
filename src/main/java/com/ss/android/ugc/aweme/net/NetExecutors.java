package com.ss.android.ugc.aweme.net;

import java.util.concurrent.ExecutorService;

/**
 * Shared thread pool
 */
public final class NetExecutors {
    private static ExecutorService executor;

    /**
     * Stays null until setExecutor runs. HttpClientManager then keeps the default dispatcher.
     */
    static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Sets a shared thread pool
     */
    public static void setExecutor(ExecutorService executor) {
        NetExecutors.executor = executor;
    }
}
