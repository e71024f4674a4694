package com.ss.android.ugc.aweme.tv.search.v2.ui.trending

/** A clicked trending word: its text, id and position in the list, for the search and its log. */
data class TrendingClickInfo(
    val word: String,
    val wordId: String,
    val position: Int
)
