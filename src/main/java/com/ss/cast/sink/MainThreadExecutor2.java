/*
 * Executor that posts each task to the main thread's looper, so tasks run later there and never
 * inline inside execute.
 */
package com.ss.cast.sink;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
