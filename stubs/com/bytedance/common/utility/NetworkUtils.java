// Stub: replaces the maker's common utility library (com.bytedance.common.utility, not served by any
// registry): the kind of network the device is on, from ConnectivityManager.
package com.bytedance.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** "wifi", "mobile", "ethernet", "unknown" when connected otherwise, "" when offline. */
    public static String getNetworkAccessType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "wifi";
                case ConnectivityManager.TYPE_MOBILE:
                    return "mobile";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "ethernet";
                default:
                    return "unknown";
            }
        } catch (Exception e) {
            return "";
        }
    }
}
