// Stub: per-call timings of the maker's Retrofit fork (the chain's c()): when the call started,
// was sent and was answered, in elapsed-realtime milliseconds.
package com.bytedance.retrofit2;

public final class v {
    public long callStart;
    public long requestSent;
    public long responseReceived;

    public long networkTime() {
        return responseReceived > 0 && requestSent > 0 ? responseReceived - requestSent : -1;
    }
}
