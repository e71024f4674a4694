// Stub: per-call timings of the maker's Retrofit fork (the chain's c()): when the call started,
// was sent and was answered, in elapsed-realtime milliseconds.
package com.bytedance.retrofit2;

public final class v {
    public long callStart;
    public long requestSent;
    public long responseReceived;

    /** When the request was sent, as an elapsed-realtime reading (FeedMetrics reads u and v). */
    public long getU() {
        return toElapsed(requestSent);
    }

    /** When the response was received, as an elapsed-realtime reading. */
    public long getV() {
        return toElapsed(responseReceived);
    }

    private static long toElapsed(long wallMs) {
        return wallMs <= 0 ? 0 : wallMs - System.currentTimeMillis() + android.os.SystemClock.elapsedRealtime();
    }

    public long networkTime() {
        return responseReceived > 0 && requestSent > 0 ? responseReceived - requestSent : -1;
    }
}
