package com.ss.android.ugc.aweme.tv.agegate.policy

object DateConstants {
    // Place value multipliers for each digit position (1, 10, 100, 1000)
    val PLACE_VALUES = arrayOf(1, 10, 100, 1000)

    val LONG_MONTHS = arrayOf(1, 3, 5, 7, 8, 10, 12)
    /**
     * Fallback options whenever a node or its children are missing.
     */
    val DIGITS = listOf(0,1, 2, 3, 4, 5, 6, 7, 8, 9)
}
