// Stand-in for the maker's TaskManager (com.bytedance.ies.util.thread), which no registry serves:
// holds the executor the app configures at start (TaskManagerInitTask).
package com.bytedance.ies.util.thread;

import java.util.concurrent.Executor;

public final class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    private volatile Executor executor;

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void init(Config config) {
        executor = config.executor;
    }

    public static final class Config {
        private Executor executor;

        public Config setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }
    }
}
