// Stand-in for the media thread-pool library's handle on a lent thread (com.calvimex.amjet, not served).
package com.calvimex.amjet.threadpool;

public class HandlerThreadWrapper {
    private final MHandlerThread handlerThread;
    private final String acquireId;

    public HandlerThreadWrapper(MHandlerThread handlerThread, String acquireId) {
        this.handlerThread = handlerThread;
        this.acquireId = acquireId;
    }

    public MHandlerThread getHandlerThread() { return handlerThread; }

    public String getAcquireId() { return acquireId; }
}
