// Stub: replaces the device SDK's registrar (com.ss.android.device, not served): one instance that
// keeps the current device config (null until one is set).
package com.ss.android.device;

public final class DeviceRegistrar {
    private static final DeviceRegistrar INSTANCE = new DeviceRegistrar();

    private volatile DeviceConfig config;

    private DeviceRegistrar() {
    }

    public static DeviceRegistrar getInstance() {
        return INSTANCE;
    }

    public DeviceConfig getConfig() {
        return config;
    }

    public void setConfig(DeviceConfig config) {
        this.config = config;
    }
}
