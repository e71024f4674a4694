package com.ss.android.ugc.aweme.tv.search.v2.model

import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.TrendingWordsType

/** One trending word as the trending list shows it: its text, id and type. */
data class SearchResultItem(
    val title: String,
    val wordId: String?,
    val wordsType: TrendingWordsType
)
