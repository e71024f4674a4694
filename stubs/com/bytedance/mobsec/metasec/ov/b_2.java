// Stub: the per-app manager of the maker's device-security SDK (metasec). A plain stand-in that
// keeps the ids, mode and reported events it is given; an event starts a collection round of
// MetaSecCore and the ids go into its request signature (no device data is sent anywhere).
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
        if (MetaSecCore.isStarted()) {
            MetaSecCore.collect();
        }
    }

    /** Sets the collect mode. */
    public void a(int mode) {
        this.mode = mode;
    }

    public void b(String deviceId) {
        this.deviceId = deviceId;
        MetaSecCore.setIds(deviceId, null, null);
    }

    public void c(String installId) {
        this.installId = installId;
        MetaSecCore.setIds(null, installId, null);
    }

    public void d(String sessionId) {
        this.sessionId = sessionId;
        MetaSecCore.setIds(null, null, sessionId);
    }
}
