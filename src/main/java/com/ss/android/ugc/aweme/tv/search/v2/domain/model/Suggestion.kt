package com.ss.android.ugc.aweme.tv.search.v2.domain.model

/** A search the server suggests instead of the typed one ("did you mean"), with its link. */
data class Suggestion(
    val keywords: String,
    val url: String,
    val searchType: String
)
