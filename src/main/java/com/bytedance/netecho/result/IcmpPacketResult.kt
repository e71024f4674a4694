/*
 * Records one ICMP reply: success, TTL, round-trip time in milliseconds, error code.
 */
package com.bytedance.netecho.result

data class IcmpPacketResult(
    val success: Boolean,
    val ttl: Int,
    val tripTimeMs: Float,
    val errorCode: Int
)
