/*
 * Data that a trending word's show callback hands to trackEvent.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.trending

data class TrendingEventParams(
    val text: String,
    val position: Int,
    val wordId: String,
    val type: TrendingWordsType
)
