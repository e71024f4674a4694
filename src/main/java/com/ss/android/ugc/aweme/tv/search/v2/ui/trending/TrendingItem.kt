/*
 * Kinds of row the trending list shows: real words with a show callback, loading placeholders, and
 * spacers when nothing was found.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.trending

sealed class TrendingItem {
    data class Content(
        val trendingTitle: String,
        val trendingWordsType: TrendingWordsType?,
        val wordId: String,
        val trendingDotIcon: Int,
        val isRedTrendingDot: Boolean,
        val tintColor: Int,
        val onShow: () -> Unit
    ) : TrendingItem()
    object Placeholder: TrendingItem()
    object Spacer: TrendingItem()
}
