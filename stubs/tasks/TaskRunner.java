// Stub of the maker's small task library (package "tasks", not served by any registry): runs a
// block on a shared background thread pool. Replaces tasks.TaskRunner.
package tasks;

import java.util.concurrent.ExecutorService;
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

    /** Runs the block on the caller's executor (the shared pool when none is given). */
    public static void execute(Runnable block, java.util.concurrent.Executor executor) {
        (executor != null ? executor : EXECUTOR).execute(block);
    }

    /** Runs the block on the caller's executor; a failure of the block is thrown on that thread. */
    public static <T> void call(java.util.concurrent.Callable<T> block, java.util.concurrent.Executor executor) {
        executor.execute(() -> {
            try {
                block.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
