// Stand-in for the device video engine's played-time counter (com.ss.ttvideoengine.utils, not
// served): adds up the time between start and stop by the uptime clock.
package com.ss.ttvideoengine.utils;

import android.os.SystemClock;

public class PlayDuration {
    private long startedAt = -1;
    private long played;

    public synchronized void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public synchronized void stop() {
        if (startedAt >= 0) {
            played += SystemClock.uptimeMillis() - startedAt;
            startedAt = -1;
        }
    }

    public synchronized void reset() {
        startedAt = -1;
        played = 0;
    }

    public synchronized void clear() {
        played = 0;
        if (startedAt >= 0) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public synchronized long getPlayedDuration() {
        long running = startedAt >= 0 ? SystemClock.uptimeMillis() - startedAt : 0;
        return played + running;
    }
}
