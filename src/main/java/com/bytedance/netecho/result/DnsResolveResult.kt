/*
 * Holds a DNS lookup outcome: success flag, resolved IP, failure message.
 */
package com.bytedance.netecho.result

data class DnsResolveResult(
    val success: Boolean,
    val ip: String?,
    val throwableMsg: String?
) : Result()
