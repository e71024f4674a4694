// Stub: replaces the event reporting of the maker's verification (captcha) SDK "bdturing" (not
// served): the outcome of each verification request is kept (cost in ms and error code, 0 = ok).
package com.bytedance.bdturing;

import java.util.ArrayList;
import java.util.List;

public final class EventReport {
    private static final List<long[]> requests = new ArrayList<>();

    private EventReport() {
    }

    public static synchronized void reportRequest(long costMillis, int errorCode) {
        requests.add(new long[]{costMillis, errorCode});
        if (requests.size() > 50) {
            requests.remove(0);
        }
    }

    public static synchronized List<long[]> recentRequests() {
        return new ArrayList<>(requests);
    }
}
