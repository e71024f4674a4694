// Stub: the id part of the maker's analytics SDK (applog), written from the network and security
// callers: the server device id and install id (empty until the analytics part sets them) and
// adding the common parameters to a URL.
package com.ss.android.common.applog;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

public final class AppLog {
    private static volatile String serverDeviceId = "";
    private static volatile String installId = "";

    private AppLog() {
    }

    public static String getServerDeviceId() {
        return serverDeviceId;
    }

    public static String getInstallId() {
        return installId;
    }

    public static void setIds(String deviceId, String iid) {
        serverDeviceId = deviceId == null ? "" : deviceId;
        installId = iid == null ? "" : iid;
        NetUtil.setAppParam("device_id", serverDeviceId.isEmpty() ? null : serverDeviceId);
        NetUtil.setAppParam("iid", installId.isEmpty() ? null : installId);
    }

    /** Adds the common parameters the URL lacks (when allowed). */
    public static String addCommonParams(String url, boolean canAddCommonParam) {
        NetUtil.ensureRegistered();
        return canAddCommonParam ? NetworkParams.addCommonParams(url) : url;
    }
}
