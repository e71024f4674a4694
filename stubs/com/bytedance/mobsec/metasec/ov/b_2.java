// Stub: the per-app manager of the maker's device-security SDK (metasec). A plain stand-in that
// keeps the ids, mode and reported events it is given (no device data is collected or sent).
package com.bytedance.mobsec.metasec.ov;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class b_2 {
    public volatile String deviceId;
    public volatile String installId;
    public volatile String sessionId;
    public volatile int mode = -1;
    public final List<String> events = new CopyOnWriteArrayList<>();

    /** Reports an event (e.g. "cold_start"). */
    public void a(String event) {
        events.add(event);
    }

    /** Sets the collect mode. */
    public void a(int mode) {
        this.mode = mode;
    }

    public void b(String deviceId) {
        this.deviceId = deviceId;
    }

    public void c(String installId) {
        this.installId = installId;
    }

    public void d(String sessionId) {
        this.sessionId = sessionId;
    }
}
