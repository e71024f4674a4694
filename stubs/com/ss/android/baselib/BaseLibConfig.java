// Stub of the maker's base library config (com.ss.android.baselib, not served): the API host whose
// cookies and auth headers go with the player's requests. It is the app's placeholder API host;
// the "backend.url" setting (com.bytedance.ttnet.HostMapping) points it at the backend replacement.
package com.ss.android.baselib;

import com.ss.android.network.ApiConfig;

public final class BaseLibConfig {
    public static String host = ApiConfig.API_HOST;

    private BaseLibConfig() {
    }
}
