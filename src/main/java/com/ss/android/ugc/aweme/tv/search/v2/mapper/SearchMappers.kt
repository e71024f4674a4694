/*
 * Turns search API responses into domain results, and those results into UI rows. A suggestion
 * response becomes a SearchSuggestionResult of SearchAction entries, and toSuggestionItems turns
 * those entries into NormalSug rows whose callbacks report the text, position, word id and type. A
 * history word response becomes a Content state of SearchResultItem entries, which toTrendingItems
 * tints by position using indexRange and the colors in SearchUtils. A search history response
 * becomes a SearchHistoryResult, whose rows end with a clear row. Null lists become empty lists
 * and missing strings become empty strings; the JvmName gives Java callers one SearchMapping
 * class.
 */
@file:JvmName("SearchMapping")

package com.ss.android.ugc.aweme.tv.search.v2.mapper

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.search.v2.api.model.history.SearchHistoryResponse
import com.ss.android.ugc.aweme.tv.search.v2.model.suggest.SuggestResponse
import com.ss.android.ugc.aweme.tv.search.v2.data.api.model.words.HistoryResponse
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchHistoryResult
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchSuggestionResult
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchSuggestionState
import com.ss.android.ugc.aweme.tv.search.v2.model.SearchAction
import com.ss.android.ugc.aweme.tv.search.v2.model.SearchRequest
import com.ss.android.ugc.aweme.tv.search.v2.model.SearchResultItem
import com.ss.android.ugc.aweme.tv.search.v2.model.SearchScope
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.Suggestion
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.SuggestionEventParams
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.SuggestionType
import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.TrendingEventParams
import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.TrendingItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.TrendingWordsType
import com.ss.android.ugc.aweme.utils.StringUtils

/**
 * Maps the server suggestion response to the client result
 */
internal fun SuggestResponse.toSearchResult(): SearchSuggestionResult =
    SearchSuggestionResult(
        suggestionContent = suggestList.orEmpty().map {
            // Entries with a non-empty extraInfo.extraKey become Submit actions that carry a
            // prebuilt request. Every other entry becomes a plain Keyword action.
            if (StringUtils.isNotEmpty(it.extraInfo?.extraKey)) {
                // The word record's word becomes the tag, which is reported as wordId with the
                // ENRICH type when the row is clicked or shown.
                val keyword = it.wordRecord?.word ?: ""
                // The request keyword comes from extraInfo.keyword rather than content, and
                // toSuggestionItems shows it as the row text.
                val previous = it.extraInfo?.keyword ?: ""
                // isEnabledFlag is true only for a value that parses to exactly 1, so "1" gives
                // true while "true" or null gives false. A missing sessionId becomes an empty
                // string.
                SearchAction.Submit(
                    tag = keyword,
                    query = it.content ?: "",
                    request = SearchRequest(
                        keyword = previous,
                        scope = SearchScope.fromValue(it.extraInfo?.scope),
                        explicit = isEnabledFlag(it.extraInfo?.explicit),
                        sessionId = it.extraInfo?.sessionId ?: ""
                    )
                )
            } else {
                // The content and the word record's word are passed through, with each null value
                // replaced by an empty string.
                SearchAction.Keyword(it.content ?: "", it.wordRecord?.word ?: "")
            }
        },
        suggestionLogId = extra.logid ?: ""
    )

/**
 * Maps search suggestions to the view items
 */
internal fun List<SearchAction>.toSuggestionItems(
    onClick: (SuggestionEventParams) -> Unit,
    onSecondaryClick: (SuggestionEventParams) -> Unit
): List<Suggestion> = mapIndexed { position, data ->
    when (data) {
        is SearchAction.Submit ->
            Suggestion.NormalSug(
                text = data.request.keyword,
                onClick = {
                    onClick(
                        SuggestionEventParams(
                            sugText = data.request.keyword,
                            position = position,
                            wordId = data.tag,
                            sugType = SuggestionType.ENRICH
                        )
                    )
                },
                onShow = {
                    onSecondaryClick(
                        SuggestionEventParams(
                            sugText = data.request.keyword,
                            position = position,
                            wordId = data.tag,
                            sugType = SuggestionType.ENRICH
                        )
                    )
                }
            )
        is SearchAction.Keyword ->
            Suggestion.NormalSug(
                text = data.keyword,
                onClick = {
                    onClick(
                        SuggestionEventParams(
                            sugText = data.keyword,
                            position = position,
                            wordId = data.pageId, sugType = SuggestionType.NORMAL
                        )
                    )
                },
                onShow = {
                    onSecondaryClick(
                        SuggestionEventParams(
                            sugText = data.keyword,
                            position = position,
                            wordId = data.pageId, sugType = SuggestionType.NORMAL
                        )
                    )
                }
            )
    }
}

/**
 * map response model [HistoryResponse] to the fragment state
 */
internal fun HistoryResponse.toSearchSuggestionState(): SearchSuggestionState =
    SearchSuggestionState.Content(
        items = this.words.orEmpty().map {
            // wordId is passed through as it is, even when null, and toTrendingItems later
            // replaces a null wordId with an empty string.
            SearchResultItem(
                it.title,
                it.wordId,
                TrendingWordsType.fromValue(it.wordsType)
            )
        },
        logId = logId ?: ""
    )

/**
 * Each item becomes a content row with a dot icon, and the index decides both the red dot and the
 * tint. For three items, rows 0 and 1 get the highlight color and a red dot, while row 2 gets the
 * default color.
 */
internal fun List<SearchResultItem>.toTrendingItems(
    onClick: (TrendingEventParams) -> Unit
): List<TrendingItem> = mapIndexed { index, item ->
    val isColored = index in indexRange
    val color = if (isColored) {
        getHighlightColor()
    } else {
        getDefaultColor()
    }
    TrendingItem.Content(
        trendingTitle = item.title,
        trendingWordsType = item.wordsType,
        wordId = item.wordId ?: "",
        trendingDotIcon = R.drawable.ic_search_trending_dot_icon,
        isRedTrendingDot = isColored,
        tintColor = color
    ) {
        // This trailing lambda calls the caller's onClick with the row's title, index, wordId
        // (null becomes "") and words type.
        onClick(
            TrendingEventParams(
                text = item.title,
                position = index,
                wordId = item.wordId ?: "",
                type = item.wordsType
            )
        )
    }
}

/**
 * Maps [SearchHistoryResponse] to proper fragment model [SearchHistoryResult]
 */
internal fun SearchHistoryResponse.toSuggestionModel() =
    SearchHistoryResult(
        historyContent = searchHistory ?: emptyList()
    )

/**
 * Maps search history content to view rows, followed by a clear-history row when not empty
 */
internal fun SearchHistoryResult.toSuggestionRows(
    onClick: (item: String, position: Int) -> Unit
) =
    historyContent.mapIndexed { position, item ->
        Suggestion.History(item) {
            // The position is captured when the row is built, so it matches the row's index in the
            // history list.
            onClick(item, position)
        }
    }.let {
        // The clear row is added only when some history exists. For example, two entries give
        // three rows, and zero entries give an empty list with no clear row.
        if (it.isNotEmpty()) {
            it + Suggestion.ClearHistorySuggestion
        } else {
            it
        }
    }
