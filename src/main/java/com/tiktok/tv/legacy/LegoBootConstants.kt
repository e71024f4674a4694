/*
 * Exposes only FLAG_MASK, through a static getter callable from Java.
 */
package com.tiktok.tv.legacy

object LegoBootConstants {
    private const val TAG = "LegoBoot"
    private const val FLAG_BIT = 0x10000 // 65536
    private val FLAG_MASK = 0xFFFFF

    @JvmStatic
    fun getFlagMask(): Int {
        return FLAG_MASK
    }
}
