// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// the extra switches of the hub (debug, local test).
package com.bytedance.apm6.setup.extra;

public class ExtraConfig {
    private boolean debug;
    private boolean localTest;

    public void setDebug(boolean value) {
        debug = value;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setLocalTest(boolean value) {
        localTest = value;
    }

    public boolean isLocalTest() {
        return localTest;
    }
}
