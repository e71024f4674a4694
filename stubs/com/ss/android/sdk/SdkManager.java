// Stub: replaces the platform SDK's manager (com.ss.android.sdk.SdkManager, not served): keeps the
// configuration it was started with; there is no platform service behind it here.
package com.ss.android.sdk;

import android.app.Application;

public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private volatile SdkConfig config;
    private volatile String processName;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, SdkConfig config, String processName) {
        this.config = config;
        this.processName = processName;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public boolean isInitialized() {
        return config != null;
    }
}
