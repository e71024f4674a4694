/*
 * Records one search entry: the query, where it came from, when it happened, and whether results
 * should be shown. The nested SearchSource enum pairs each entry point with a string value.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui

class SearchEntry {
    enum class SearchSource(val value: String) {
        SEARCH_BUTTON("normal_search"),
        SEARCH_SUGGESTION("search_sug"),
        SEARCH_TRENDING("recom_search"),
        SEARCH_HISTORY("search_history"),
        SEARCH_RIGHT_NAVIGATION("search_right_nav");
    }

    val query: String
    // Entry timestamp: 时间戳
    val timestamp: Long
    val source: SearchSource
    // Whether the search is from history search entry.
    val fromHistory: Boolean
    val showResults: Boolean

    /**
     * The timestamp has no default and must be passed in, while showResults and isColdLaunch both
     * default to false.
     */
    constructor(searchQuery: String, searchSource: SearchSource, showResults: Boolean = false, isColdLaunch: Boolean = false, timestamp: Long) {
        this.query = searchQuery
        this.source = searchSource
        this.fromHistory = isColdLaunch
        this.showResults = showResults
        this.timestamp = timestamp
    }

}
