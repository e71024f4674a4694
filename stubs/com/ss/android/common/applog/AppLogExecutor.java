// Stub: replaces the AppLog SDK's own worker (com.ss.android.common.applog.AppLogExecutor, not
// served): one background thread that runs posted work in order.
package com.ss.android.common.applog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppLogExecutor {
    private static final AppLogExecutor INSTANCE = new AppLogExecutor();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "applog-worker");
        t.setDaemon(true);
        return t;
    });

    private AppLogExecutor() {
    }

    public static AppLogExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable command) {
        if (command != null) {
            worker.execute(command);
        }
    }
}
