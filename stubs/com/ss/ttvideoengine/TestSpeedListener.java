// Stand-in for the device video engine's network speed sample listener (not served).
package com.ss.ttvideoengine;

public interface TestSpeedListener {
    void onTestSpeed(long bytes, long timeMs);
}
