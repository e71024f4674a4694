/*
 * Reports connectivity from ConnectivityManager's active network. A null context, a missing
 * service or any exception while asking all count as offline. isNetworkConnected runs the same
 * check as isNetworkAvailable, and getNetworkType maps the active network's type onto NetworkType.
 */
package com.ss.android.ugc.aweme.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device is online and on which kind of network, from ConnectivityManager. */
public final class NetworkUtils {

    /** The kind of network, with the number reported in logs. */
    public enum NetworkType {
        /**
         * Each constant carries its own number, independent of its position, so reordering the
         * constants leaves the logged values unchanged.
         */
        NONE(0), UNKNOWN(1), WIFI(2), MOBILE(3), ETHERNET(4);

        public final int value;

        NetworkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private NetworkUtils() {
    }

    private static NetworkInfo active(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = context == null ? null : active(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = context == null ? null : active(context);
        // A network that exists but is not connected gives NONE, the same as isNetworkAvailable
        // returning false.
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.ETHERNET;
            // Any other transport, such as Bluetooth or VPN, gives UNKNOWN.
            default:
                return NetworkType.UNKNOWN;
        }
    }
}
