/*
 * Supplies the ConfigSource whose domains and retry limit drive region lookups.
 */
package com.bytedance.sdk.account.region

interface ConfigProvider {
    fun getConfig(): ConfigSource
}
