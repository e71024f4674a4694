// Stub: replaces the device-registration SDK's preference names
// (com.ss.android.deviceregister.prefs.DeviceRegisterPrefs, not served).
package com.ss.android.deviceregister.prefs;

public final class DeviceRegisterPrefs {
    private DeviceRegisterPrefs() {
    }

    /** The SharedPreferences file that keeps the registration results (ids, app track). */
    public static String getSpName() {
        return "applog_stats";
    }
}
