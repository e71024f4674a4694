// Stub: the per-request timings of the maker's netx "partner" layer (call, total, and the time each
// partner took in each phase), in milliseconds.
package com.bytedance.frameworks.baselib.netx.partner.metrics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestMetrics {
    public long callCost;
    public long totalCost;
    public final Map<String, Long> partnerCosts = new LinkedHashMap<>();

    public void recordCallCost(long millis) {
        callCost += millis;
    }

    public void recordTotalCost(long millis) {
        totalCost = millis;
    }

    public void recordRequestPartnerCost(String partner, long millis) {
        add("request." + partner, millis);
    }

    public void recordProceedPartnerCost(String partner, long millis) {
        add("proceed." + partner, millis);
    }

    public void recordResponsePartnerCost(String partner, long millis) {
        add("response." + partner, millis);
    }

    public void recordErrorPartnerCost(String partner, long millis) {
        add("error." + partner, millis);
    }

    private synchronized void add(String key, long millis) {
        partnerCosts.merge(key, millis, Long::sum);
    }

    @Override
    public synchronized String toString() {
        return "RequestMetrics{call=" + callCost + ", total=" + totalCost + ", partners=" + partnerCosts + "}";
    }
}
