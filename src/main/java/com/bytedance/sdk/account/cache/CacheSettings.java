/*
 * Supplies the login cache's size limit: it reads it from the payload of the registered
 * LoginResponse, falls back to CacheDefaults.defaultMaxCache, and clamps it at zero.
 */
package com.bytedance.sdk.account.cache;

import com.bytedance.sdk.account.j.model.LoginResponse;
import com.bytedance.sdk.account.j.registry.AccountServiceRegistry;

import org.json.JSONObject;

public final class CacheSettings {
    /**
     * 最大缓存个数控制关键字
     * */
    public static String maxCacheKey = "max_cache";

    /**
     * @return 返回最大缓存个数
     */
    public static int maxCacheSize() {
        // A LoginResponse must already be registered in AccountServiceRegistry before this is
        // called.
        JSONObject payload = AccountServiceRegistry.get(LoginResponse.class).getPayload();
        int maxCacheSize = CacheDefaults.defaultMaxCache;
        if (payload != null) {
            // optInt gives the default of 30 when the key is absent or not a number.
            maxCacheSize = payload.optInt(maxCacheKey,
                CacheDefaults.defaultMaxCache);
        }
        // Negative limits become 0; for example, a payload with max_cache -5 yields 0.
        if (maxCacheSize < 0) {
            maxCacheSize = 0;
        }
        return maxCacheSize;
    }
}
