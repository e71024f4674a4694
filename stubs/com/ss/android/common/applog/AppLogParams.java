// Stub: the analytics SDK's helper that adds the app's common request parameters to a form map
// (replaces the maker's applog AppLogParams). It hands on to NetUtil, which keeps those parameters.
package com.ss.android.common.applog;

import java.util.Map;

public final class AppLogParams {
    private AppLogParams() {
    }

    /** Adds the common parameters (device, app, version…) to params; full adds the whole set. */
    public static void putCommonParams(Map<String, String> params, boolean full) {
        NetUtil.putCommonParams(params, full);
    }

    /** Same as putCommonParams. */
    public static void addCommonParams(Map<String, String> params, boolean full) {
        NetUtil.putCommonParams(params, full);
    }
}
