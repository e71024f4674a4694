// Stand-in for the media thread-pool library's HandlerThread pool (com.calvimex.amjet, not served):
// lends started HandlerThreads, takes them back for reuse, keeps at most the configured idle count.
package com.calvimex.amjet.threadpool;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class HandlerThreadPool {
    private final int maxIdle;
    private final Deque<MHandlerThread> idle = new ArrayDeque<>();
    private final Map<String, MHandlerThread> lent = new HashMap<>();
    private int created;

    public HandlerThreadPool(GlobalSettings settings) {
        this.maxIdle = Math.max(1, settings.getMaxHandlerThreadCount());
    }

    public synchronized MHandlerThread acquireHandlerThread(String acquireId) {
        MHandlerThread t = idle.pollFirst();
        if (t == null) {
            t = new MHandlerThread("media-handler-" + (created++));
            t.start();
        }
        lent.put(acquireId, t);
        return t;
    }

    public synchronized void recycleHandlerThread(MHandlerThread thread, String acquireId) {
        if (thread == null || lent.remove(acquireId) == null) {
            return;
        }
        if (idle.size() < maxIdle && thread.isAlive()) {
            idle.addLast(thread);
        } else {
            thread.quitSafely();
        }
    }

    public synchronized void release() {
        for (MHandlerThread t : idle) {
            t.quitSafely();
        }
        idle.clear();
        for (MHandlerThread t : lent.values()) {
            t.quitSafely();
        }
        lent.clear();
    }
}
