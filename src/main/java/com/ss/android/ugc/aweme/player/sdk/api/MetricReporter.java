/*
 * Sink for int and long metrics, each addressed by a type string and an int key.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface MetricReporter {
    void reportIntMetric(String type, int key, int val);

    void reportLongMetric(String type, int key, long val);
}
