// Stand-in for the cast SDK's main-thread executor (com.byted.cast.common.MainThreadExecutor).
package com.byted.cast.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
