package com.bytedance.sdk.account.region

/**
 * The region routing settings TTPInterceptor and TTPManager read on each request: whether routing
 * is on ([enabled]; when off every request passes unchanged), the region lookup domains, the retry
 * count, and which passport paths and types are excluded, captcha or redirect targets.
 */
data class ConfigSource(
    val enabled: Boolean,
    val domains: List<String> = emptyList(),
    val maxRetryCount: Int? = null,
    val excludedPaths: List<String> = emptyList(),
    val captchaPaths: List<String> = emptyList(),
    val captchaTypes: List<Int> = emptyList(),
    val redirectPaths: List<String> = emptyList(),
    val redirectTypes: List<Int> = emptyList()
) {
    companion object {
        /**
         * No region lookup service is configured for this app, so by default routing is off
         * and requests go to the host they name.
         */
        @JvmStatic
        fun default(): ConfigSource = ConfigSource(enabled = false)
    }
}
