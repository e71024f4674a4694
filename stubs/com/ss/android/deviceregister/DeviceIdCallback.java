// Stub: replaces the device-registration SDK's id callback (com.ss.android.deviceregister, not
// served): told the new device and install ids once a (re-)registration is done, or that it failed.
package com.ss.android.deviceregister;

public interface DeviceIdCallback {
    void onDeviceIdsReceived(String deviceId, String installId);

    void onDeviceIdsFailed();
}
