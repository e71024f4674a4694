/*
 * Maps type strings on trending words to display categories.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.trending

enum class TrendingWordsType(val value: String?) {
    DEFAULT(null),
    HOT("2"),
    LIVE("10"),
    BURST("6");

    companion object {
        /**
         * Only "2" and "10" match; null, "6" and any other value give DEFAULT.
         */
        fun fromValue(value: String?) =
            when (value) {
                HOT.value -> HOT
                LIVE.value -> LIVE
                else -> DEFAULT
            }
    }
}
