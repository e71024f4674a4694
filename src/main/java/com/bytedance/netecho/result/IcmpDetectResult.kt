/*
 * Holds an ICMP probe outcome; data-class equality compares packetResults by array reference, not
 * contents.
 */
package com.bytedance.netecho.result

data class IcmpDetectResult(
    val success: Boolean,
    val packetResults: Array<IcmpPacketResult>?,
    val errorStage: Int,
    val errorCode: Int
) : Result()
