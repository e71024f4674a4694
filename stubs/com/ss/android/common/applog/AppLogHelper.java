// Stand-in for the AppLog SDK's helper (com.ss.android.common.applog.AppLogHelper, not served by any
// registry): the device id the analytics server assigned at device registration. There is no such
// server here, so it is whatever registration reported through setDeviceId, "" before that.
package com.ss.android.common.applog;

public final class AppLogHelper {
    private static volatile String deviceId = "";

    private AppLogHelper() {
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String id) {
        deviceId = id == null ? "" : id;
    }
}
