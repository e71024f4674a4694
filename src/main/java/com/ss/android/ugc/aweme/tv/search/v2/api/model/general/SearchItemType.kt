/*
 * Maps the integer type code of a search result to AWEME (1) or USER (4). Any other code gives
 * null.
 */
package com.ss.android.ugc.aweme.tv.search.v2.api.model.general

enum class SearchItemType(val value: Int) {
    AWEME(1),
    USER(4);

    companion object {
        fun fromValue(value: Int): SearchItemType? {
            return when (value) {
                USER.value -> USER
                AWEME.value -> AWEME
                else -> null
            }
        }
    }
}
