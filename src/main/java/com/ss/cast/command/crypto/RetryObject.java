/*
 * Mutable holder that pairs a command with its result listener, a client id, a retry counter and
 * an ack flag. Only retryCount and hasReceivedAck are volatile, so a write to either from one
 * thread is seen by later reads on another thread, while the other fields carry no such guarantee.
 */
package com.ss.cast.command.crypto;

import com.byted.cast.common.api.IResultListener;
import com.ss.cast.command.bean.api.BaseCmd;

public final class RetryObject {
    private BaseCmd request;
    private IResultListener resultListener;
    /**
     * Volatile makes each write visible across threads, but an increment done with getRetryCount
     * followed by setRetryCount is not atomic, so two threads updating it at once can lose a
     * count.
     */
    private volatile int retryCount;
    private volatile boolean hasReceivedAck;
    private String clientId;

    public final BaseCmd getRequest() {
        return this.request;
    }

    public final void setRequest(BaseCmd request) {
        this.request = request;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public final IResultListener getResultListener() {
        return this.resultListener;
    }

    public final void setResultListener(IResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public final boolean getHasReceivedAck() {
        return this.hasReceivedAck;
    }

    public final void setHasReceivedAck(boolean hasReceivedAck) {
        this.hasReceivedAck = hasReceivedAck;
    }

    @Override
    public final String toString() {
        return "RetryObject{request=" + request + ", resultListener=" + resultListener + ", clientId='" + clientId + '\'' + ", retryCount=" + retryCount + ", hasReceivedAck=" + hasReceivedAck + '}';
    }
}
