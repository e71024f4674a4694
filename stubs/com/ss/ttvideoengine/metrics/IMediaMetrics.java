// Stand-in for the device video engine's playback metrics (com.ss.ttvideoengine.metrics, not served).
package com.ss.ttvideoengine.metrics;

public interface IMediaMetrics {
    long popMetricLong(int key);
}
