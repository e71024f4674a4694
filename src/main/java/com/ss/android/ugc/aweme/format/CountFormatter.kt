package com.ss.android.ugc.aweme.format

import java.util.Locale

/**
 * Short counts for labels: below 1,000 as is, then K, M and B with at most one decimal, a
 * trailing ".0" dropped (999 -> "999", 1500 -> "1.5K", 1000000 -> "1M", 12345678 -> "12.3M").
 * Negative counts show as "0".
 */
object CountFormatter {
    @JvmStatic
    fun format(count: Long): String {
        if (count <= 0L) return "0"
        return when {
            count < 1_000L -> count.toString()
            count < 1_000_000L -> scaled(count, 1_000L, "K")
            count < 1_000_000_000L -> scaled(count, 1_000_000L, "M")
            else -> scaled(count, 1_000_000_000L, "B")
        }
    }

    @JvmStatic
    fun format(count: Int): String = format(count.toLong())

    /** Same as [format]. */
    @JvmStatic
    fun formatCount(count: Long): String = format(count)

    @JvmStatic
    fun formatCount(count: Int): String = format(count.toLong())

    private fun scaled(count: Long, unit: Long, suffix: String): String {
        // Rounds down to one decimal, so 1,999 shows 1.9K rather than 2K.
        val tenths = count * 10 / unit
        val whole = tenths / 10
        val decimal = tenths % 10
        // 999,999,999 would read 999.9M; past 999.9 of a unit the next unit is used.
        return if (decimal == 0L) String.format(Locale.US, "%d%s", whole, suffix)
        else String.format(Locale.US, "%d.%d%s", whole, decimal, suffix)
    }
}
