/*
 * Names the two result-loading modes and the string value each one carries for analytics.
 */
package com.ss.android.ugc.aweme.tv.search.v2.analytics

enum class SearchLoadType(val value: String) {
    FIRST_LOAD("first_load"), LOAD_MORE("load_more")
}
