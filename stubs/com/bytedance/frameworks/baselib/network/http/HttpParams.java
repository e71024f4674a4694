// Stub of the maker's HTTP base library parameters (com.bytedance.frameworks.baselib.network.http,
// not served): holds the hook through which a secondary process asks the main one for the common
// request parameters.
package com.bytedance.frameworks.baselib.network.http;

public final class HttpParams {
    /** Supplies a secondary process with what only the main process knows. */
    public interface ProcessHook {
        String getMainProcessValue(String key);
    }

    private static volatile ProcessHook processHook;

    private HttpParams() {
    }

    public static void setProcessHook(ProcessHook hook) {
        processHook = hook;
    }

    public static ProcessHook getProcessHook() {
        return processHook;
    }
}
