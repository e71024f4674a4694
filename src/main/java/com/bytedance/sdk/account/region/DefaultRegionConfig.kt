package com.bytedance.sdk.account.region

/**
 * 默认地区配置
 */
internal object DefaultRegionConfig : ConfigProvider {
    /**
     * The no-arg TTPInterceptor constructor uses this; it always returns ConfigSource.default(),
     * with routing off.
     */
    override fun getConfig(): ConfigSource = ConfigSource.default()
}
