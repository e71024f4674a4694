package com.bytedance.sdk.account.cache.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 提供主线程与子线程互相协作的工具类
 */
public abstract class BackgroundTask<T> {
    /**
     * One shared thread for all tasks, so tasks run one at a time in submission order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so onPostExecute always runs on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Execute the task. Will happen asynchronously.
     */
    public final void execute() {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // An exception here is only printed and onPostExecute is then never called.
                try {
                    final T result = doInBackground();
                    postResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Anything heavy (e.g. accessing the disk) should be done here. This part is
     * called async.
     */
    protected abstract T doInBackground();

    /**
     * This part is called on the main thread after the background work.
     */
    protected void onPostExecute(T result) {
    }

    private void postResult(final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                onPostExecute(result);
            }
        });
    }
}
