/*
 * Reads the awe_network_x_token_disabled config int once and caches it; isDisabled returns true
 * when that int, read with fallback 0, equals 0.
 */
package com.ss.android.ugc.aweme.net;

import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.ss.android.ugc.aweme.config.ConfigStore;

public final class XTokenSwitch {
    private static Boolean disabled;

    public static Boolean isDisabled() {
        if (disabled == null) {
            disabled = ConfigStore.getInstance().getInt(AppContextHolder.getContext(), "awe_network_x_token_disabled", 0) == 0;
        }
        return disabled;
    }
}
