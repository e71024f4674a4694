// Stub: replaces the device SDK's config (com.ss.android.device, not served): the device id the
// device registrar hands to its users.
package com.ss.android.device;

public final class DeviceConfig {
    private String deviceId = "";

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId == null ? "" : deviceId;
    }
}
