// Stub of the HTTP base library's process helper (com.bytedance.frameworks.baselib.network.http.util,
// not served): whether the caller runs in the app's main process; hands on to the common one.
package com.bytedance.frameworks.baselib.network.http.util;

import android.content.Context;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static boolean isMainProcess(Context context) {
        return com.ss.android.common.util.ProcessUtils.isMainProcess(context);
    }
}
