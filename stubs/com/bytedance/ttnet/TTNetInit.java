// Stub: start-up switches of the maker's network engine (ttnet). There is no native engine here
// (calls go through OkHttp), so the start delay is only kept for the callers that read it.
package com.bytedance.ttnet;

public final class TTNetInit {
    private static volatile long delayTime;

    private TTNetInit() {
    }

    public static void setDelayTime(long millis) {
        delayTime = Math.max(0, millis);
    }

    public static long getDelayTime() {
        return delayTime;
    }
}
