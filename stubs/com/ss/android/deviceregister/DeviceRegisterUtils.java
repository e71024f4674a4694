// Stub: replaces the device-registration SDK (com.ss.android.deviceregister.DeviceRegisterUtils, not
// served). There is no registration server here: the first start makes a device id and an install id
// on this device (random numbers), keeps them in the registration preferences, hands them to AppLog
// and tells the listeners, as a completed registration would.
package com.ss.android.deviceregister;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.common.applog.AppLog;
import com.ss.android.deviceregister.prefs.DeviceRegisterPrefs;

import java.security.SecureRandom;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceRegisterUtils {

    public interface OnDeviceIdChangedListener {
        void onDeviceIdChanged(String did, String iid);

        void onEnabledChanged(boolean enabled);

        void onUpdated(boolean updated, boolean newUser);
    }

    private static final String KEY_DID = "device_id";
    private static final String KEY_IID = "install_id";
    private static final CopyOnWriteArrayList<OnDeviceIdChangedListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile String deviceId = "";

    private DeviceRegisterUtils() {
    }

    public static void addDeviceIdListener(OnDeviceIdChangedListener listener) {
        if (listener != null) listeners.addIfAbsent(listener);
    }

    public static void removeDeviceIdListener(OnDeviceIdChangedListener listener) {
        listeners.remove(listener);
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * Registers the device: reads the kept ids or makes new ones, then (on the main thread, after
     * the caller's set-up has added its listeners) publishes them.
     */
    public static void start(Context context) {
        if (context == null) return;
        SharedPreferences sp = context.getSharedPreferences(DeviceRegisterPrefs.getSpName(), Context.MODE_PRIVATE);
        String did = sp.getString(KEY_DID, null);
        String iid = sp.getString(KEY_IID, null);
        boolean newUser = did == null;
        if (did == null) did = newId();
        if (iid == null) iid = newId();
        sp.edit().putString(KEY_DID, did).putString(KEY_IID, iid).apply();
        final String d = did;
        final String i = iid;
        new Handler(Looper.getMainLooper()).post(() -> publish(d, i, newUser));
    }

    /**
     * Registers anew (the mode switch asks for ids of their own): new device and install ids,
     * kept and published like the first ones. Returns them as {did, iid}.
     */
    public static String[] resetIds(Context context) {
        String did = newId();
        String iid = newId();
        if (context != null) {
            context.getSharedPreferences(DeviceRegisterPrefs.getSpName(), Context.MODE_PRIVATE)
                    .edit().putString(KEY_DID, did).putString(KEY_IID, iid).apply();
        }
        new Handler(Looper.getMainLooper()).post(() -> publish(did, iid, true));
        return new String[]{did, iid};
    }

    private static void publish(String did, String iid, boolean newUser) {
        deviceId = did;
        AppLog.setIds(did, iid);
        for (OnDeviceIdChangedListener l : listeners) {
            l.onDeviceIdChanged(did, iid);
            l.onUpdated(true, newUser);
        }
    }

    private static String newId() {
        long v = new SecureRandom().nextLong() & Long.MAX_VALUE;
        return String.valueOf(1_000_000_000_000_000L + v % 8_000_000_000_000_000L);
    }
}
