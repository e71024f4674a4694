package com.ss.android.ugc.aweme.tv.search.v2.model

/**
 * One search call: the keyword, the scope to search within, and the session id.
 */
class SearchRequest(
    // requested keyword
    val keyword: String,

    // current search scope
    val scope: SearchScope,

    val explicit: Boolean,

    val sessionId: String
)
