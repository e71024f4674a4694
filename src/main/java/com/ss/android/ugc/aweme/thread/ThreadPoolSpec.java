/*
 * Describes a thread pool to create: its ThreadKey, name, pool size, work queue, rejection
 * handler, keep-alive time and thread factory. Builder fills in defaults, and build() copies them
 * into public, mutable fields. ExecutorManager hands the resulting spec to its creator.
 */
package com.ss.android.ugc.aweme.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

public final class ThreadPoolSpec {

    /**
     * The queue, handler and factory are copied by reference, so two specs built from one Builder
     * share a single work queue instance.
     */
    private ThreadPoolSpec(Builder builder) {
        key = builder.key;
        name = builder.name;
        poolSize = builder.poolSize;
        workQueue = builder.workQueue;
        rejectHandler = builder.rejectHandler;
        keepAliveTime = builder.keepAliveTime;
        threadFactory = builder.threadFactory;
    }

    public static Builder builder(ThreadKey key) {
        return new Builder(key);
    }

    public ThreadKey key;
    public String name;
    public int poolSize;
    public BlockingQueue<Runnable> workQueue;
    public RejectedExecutionHandler rejectHandler;
    public long keepAliveTime;
    public ThreadFactory threadFactory;


    public static final class Builder {

        private ThreadKey key;
        private String name;
        private int poolSize;
        private BlockingQueue<Runnable> workQueue;
        private RejectedExecutionHandler rejectHandler;
        private long keepAliveTime;
        private ThreadFactory threadFactory;

        /**
         * Default values are: one thread, an unbounded LinkedBlockingQueue that holds tasks rather
         * than rejecting them for capacity, AbortPolicy (which throws RejectedExecutionException
         * on rejection), and keepAliveTime -1. Name and threadFactory stay null and have no
         * setter. The key is not checked for null.
         */
        private Builder(ThreadKey key) {
            this.poolSize = 1;
            this.workQueue = new LinkedBlockingQueue<>();// unlimit
            this.rejectHandler = new ThreadPoolExecutor.AbortPolicy();
            this.keepAliveTime = -1;
            this.key = key;
        }

        public final Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * No range check is made; 0 or a negative size is stored as given.
         */
        public final Builder setPoolSize(int poolSize) {
            this.poolSize = poolSize;
            return this;
        }

        public final ThreadPoolSpec build() {
            return new ThreadPoolSpec(this);
        }
    }
}
