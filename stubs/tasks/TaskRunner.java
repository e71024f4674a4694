// Stub of the maker's small task library (package "tasks", not served by any registry): runs a
// block on a shared background thread pool. Replaces tasks.TaskRunner.
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Executors;

public final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "task-runner");
        t.setDaemon(true);
        return t;
    });

    private TaskRunner() {
    }

    public static void execute(Runnable block) {
        EXECUTOR.execute(block);
    }

    /** Runs [block] on the given executor; the returned task gives its result. */
    public static <T> FutureTask<T> call(Callable<T> block, Executor executor) {
        FutureTask<T> task = new FutureTask<>(block);
        executor.execute(task);
        return task;
    }
}
