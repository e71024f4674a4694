package com.bytedance.common.jato.threads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Raises thread priorities for a while (the splash animation) and puts them back afterwards. The
 * jato library does this natively; this version uses Java thread priorities, which is what a host
 * JVM can change. boost raises the calling thread, boostThreads the live threads with the given
 * names, boostExtra every thread of the process that is not a daemon pool thread.
 */
public final class ThreadBooster {
    private static final ThreadBooster INSTANCE = new ThreadBooster();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private ThreadBooster() {
    }

    public static ThreadBooster getInstance() {
        return INSTANCE;
    }

    /** Raises the calling thread to the highest priority for durationMs. */
    public void boost(long durationMs) {
        raise(java.util.Collections.singletonList(Thread.currentThread()), durationMs);
    }

    /** Raises the running threads whose name is one of names for durationMs. */
    public void boostThreads(long durationMs, String[] names) {
        Set<String> wanted = new HashSet<>(Arrays.asList(names));
        List<Thread> found = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (wanted.contains(t.getName())) {
                found.add(t);
            }
        }
        raise(found, durationMs);
    }

    /** Raises every non-daemon thread of the process for durationMs. */
    public void boostExtra(long durationMs) {
        List<Thread> found = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!t.isDaemon()) {
                found.add(t);
            }
        }
        raise(found, durationMs);
    }

    private void raise(List<Thread> threads, long durationMs) {
        if (threads.isEmpty() || durationMs <= 0) {
            return;
        }
        final List<Thread> raised = new ArrayList<>();
        final List<Integer> before = new ArrayList<>();
        for (Thread t : threads) {
            int old = t.getPriority();
            int max = t.getThreadGroup() == null ? Thread.MAX_PRIORITY : t.getThreadGroup().getMaxPriority();
            if (old >= max) {
                continue;
            }
            try {
                t.setPriority(max);
                raised.add(t);
                before.add(old);
            } catch (SecurityException ignored) {
                // a thread we may not change keeps its priority
            }
        }
        if (raised.isEmpty()) {
            return;
        }
        handler.postDelayed(() -> {
            for (int i = 0; i < raised.size(); i++) {
                Thread t = raised.get(i);
                if (t.isAlive()) {
                    t.setPriority(before.get(i));
                }
            }
        }, durationMs);
    }
}
