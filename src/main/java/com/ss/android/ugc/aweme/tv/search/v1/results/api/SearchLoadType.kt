/*
 * Names the two request kinds, each carrying the string given in value.
 */
package com.ss.android.ugc.aweme.tv.search.v1.results.api

enum class SearchLoadType(val value: String) {
    INIT("init"),
    LOAD_MORE("load_more")
}
