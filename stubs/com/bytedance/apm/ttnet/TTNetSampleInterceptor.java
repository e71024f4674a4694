// Stub of the maker's performance monitor hook for the HTTP stack (com.bytedance.apm.ttnet, not
// served): an interceptor that times each call; it keeps the count and total time of the calls it
// saw and passes each request on unchanged.
package com.bytedance.apm.ttnet;

import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.z;

import java.util.concurrent.atomic.AtomicLong;

public class TTNetSampleInterceptor implements a_2 {
    private static final AtomicLong CALLS = new AtomicLong();
    private static final AtomicLong TOTAL_MILLIS = new AtomicLong();

    @Override
    public z intercept(a_3 chain) throws Exception {
        long start = System.nanoTime();
        try {
            return chain.a(chain.a());
        } finally {
            CALLS.incrementAndGet();
            TOTAL_MILLIS.addAndGet((System.nanoTime() - start) / 1_000_000L);
        }
    }

    public static long getCallCount() {
        return CALLS.get();
    }

    public static long getTotalMillis() {
        return TOTAL_MILLIS.get();
    }
}
