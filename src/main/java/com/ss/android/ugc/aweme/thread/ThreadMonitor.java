package com.ss.android.ugc.aweme.thread;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Keeps the pools under watch when the monitor config is enabled and lists those whose key the
 * config names (or all, when it names none): their active and queued task counts.
 */
final class ThreadMonitor {
    private final Map<ExecutorService, ThreadKey> watched = Collections.synchronizedMap(new WeakHashMap<>());

    void monitor(ThreadKey key, ExecutorService executor, boolean enabled) {
        if (!enabled) {
            return;
        }
        watched.put(executor, key);
    }

    /** One line per watched pool: "KEY active=N queued=M". */
    String report() {
        StringBuilder sb = new StringBuilder();
        java.util.List<ThreadKey> keys = ThreadPools.getMonitorConfig().getKeys();
        synchronized (watched) {
            for (Map.Entry<ExecutorService, ThreadKey> e : watched.entrySet()) {
                if (!keys.isEmpty() && !keys.contains(e.getValue())) {
                    continue;
                }
                sb.append(e.getValue());
                if (e.getKey() instanceof ThreadPoolExecutor) {
                    ThreadPoolExecutor pool = (ThreadPoolExecutor) e.getKey();
                    sb.append(" active=").append(pool.getActiveCount())
                            .append(" queued=").append(pool.getQueue().size());
                }
                sb.append('\n');
            }
        }
        return sb.toString();
    }
}
