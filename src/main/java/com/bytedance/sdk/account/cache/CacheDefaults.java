package com.bytedance.sdk.account.cache;

/**
 * 类 {@link com.bytedance.sdk.account.cache.CacheDefaults}
 * 默认配置集中存放的类。
 *
 */
public final class CacheDefaults {
    /**
     * 默认最大缓存个数
     * */
    public static int defaultMaxCache = 30;
}
