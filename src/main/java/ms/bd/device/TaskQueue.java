package ms.bd.device;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work the module asked for later. It runs on a background thread, or at once in the caller of
 * flush(), e.g. before a request is signed so the signature sees the latest signals.
 */
final class TaskQueue {
    private static final TaskQueue INSTANCE = new TaskQueue();

    private final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "sec-task-queue");
        t.setDaemon(true);
        return t;
    });

    private TaskQueue() {
    }

    static TaskQueue getInstance() {
        return INSTANCE;
    }

    void post(Runnable task) {
        pending.add(task);
        executor.execute(this::flush);
    }

    /** Runs every pending task in the calling thread. */
    void flush() {
        Runnable task;
        while ((task = pending.poll()) != null) {
            try {
                task.run();
            } catch (Throwable ignore) {
            }
        }
    }

    int size() {
        return pending.size();
    }
}
