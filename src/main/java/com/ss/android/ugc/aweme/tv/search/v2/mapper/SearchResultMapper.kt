/*
 * Converts a general search response into a screen state and then lays a flat list of search items
 * out as a sectioned result page. buildSearchResult picks the state by priority. A trending banner
 * is handled first, when the response has both a secondary section and suicidePrevent. Next comes
 * a nil-text suggestion, then loading on empty data, and otherwise mixed user and video results.
 * buildSearchPage groups those items into sections, attaches onShow callbacks that carry
 * per-section positions, and adds an intervention banner parsed from the header JSON. The
 * companion holds the stateless conversions, which the two instance methods call.
 */
package com.ss.android.ugc.aweme.tv.search.v2.mapper

import com.google.gson.Gson
import com.ss.android.ugc.aweme.discover.model.SearchHeader
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.search.v2.SearchExperiment
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.GeneralSearchResponse
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.GuideInfo
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.LinkInfo
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.ResultsBanner
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.SearchItemType
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.ToolList
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.TopBanner
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchItem
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchResultPair
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchResultUser
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchUiState
import com.ss.android.ugc.aweme.tv.search.v2.domain.model.Suggestion
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.ResultState
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.SearchResultSection
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.TopSection
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention.ReminderItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention.SearchResultInterventionItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention.SearchResultReminderItem

class SearchResultMapper {
    companion object {

        /**
         * Only AWEME entries are kept and every other type is dropped. The video comes from item
         * when SearchExperiment is enabled and from awemeInfo otherwise. A null source drops the
         * entry, and null data yields an empty list.
         */
        fun buildAwemeResult(response: GeneralSearchResponse): SearchUiState.HistoryState {
            val items = response.data?.mapNotNull {
                when (it.getItemType()) {
                    SearchItemType.AWEME -> (
                        if (SearchExperiment.isEnabled()) {
                            it.item
                        } else {
                            it.awemeInfo
                        }
                        )?.let(SearchItem::SingleAwemeItem)
                    else -> null
                }
            }

            return SearchUiState.HistoryState(
                aweme = items.orEmpty()
            )
        }

        /**
         * index is the position in response.data before null results are removed, so only an entry
         * that is literally first in data can become a top user.
         */
        private fun buildMixedResult(response: GeneralSearchResponse): SearchUiState {
            val items = response.data?.mapIndexedNotNull { index, it ->
                when (it.getItemType()) {
                    SearchItemType.USER -> {
                        it.userList.let { list ->
                            when {
                                list.isNullOrEmpty() -> null
                                // Example: a USER entry at index 0 whose first user has 3 videos
                                // becomes one TopUserItem with those 3 videos. A USER entry at
                                // index 2, or one whose first user has no videos, goes to the else
                                // branch, and every user in its list becomes an avatar entry.
                                list.isNotEmpty() && index == 0 && !list[0].items.isNullOrEmpty() -> {
                                    SearchItem.TopUserItem(
                                        SearchResultUser(
                                            list[0].userInfo,
                                            list[0].items.orEmpty()
                                                .map(SearchItem::SingleAwemeItem)
                                        )
                                    )
                                }
                                else -> {
                                    SearchItem.AwemeListItem(list.map {
                                        // Avatar-only entry, without videos
                                        SearchResultUser(it.userInfo)
                                    })
                                }
                            }
                        }
                    }
                    SearchItemType.AWEME -> (
                        if (SearchExperiment.isEnabled()) {
                            it.item
                        } else {
                            it.awemeInfo
                        }
                        )?.let(SearchItem::SingleAwemeItem)
                    else -> null
                }
            }

            // The header is carried along so that buildSearchPage can later parse the intervention
            // banner from it.
            return SearchUiState.ResultsState(
                results = items.orEmpty(),
                header = response.header,
            )
        }

        /**
         * Both conditions are required, and buildSearchResult's non-null assertions on
         * suicidePrevent depend on this check having passed.
         */
        private fun GeneralSearchResponse.isTrending(): Boolean =
            hasSecondarySection() && suicidePrevent != null

        /**
         * A banner with both title and subtitle wins whether or not there is data. Without one,
         * empty data gives LoadingState and non-empty data defers to fallback, which builds the
         * mixed results.
         */
        private fun resolveResult(
            banner: ResultsBanner,
            isEmpty: Boolean,
            fallback: () -> SearchUiState
        ): SearchUiState = when {
            banner.hasTitleAndSubtitle() ->
                SearchUiState.TrendingState(
                    classifier = SearchResultPair(
                        banner.topBanner,
                        banner.tools,
                    )
                )
            isEmpty -> SearchUiState.LoadingState
            else -> fallback()
        }

        /**
         * Missing link fields become empty strings rather than nulls.
         */
        private fun buildSuggestion(linkInfo: LinkInfo): SearchUiState.SuggestionsState =
            SearchUiState.SuggestionsState(
                suggestions = Suggestion(
                    keywords = linkInfo.content.orEmpty(),
                    url = linkInfo.url.orEmpty(),
                    searchType = linkInfo.link.orEmpty(),
                )
            )

        /**
         * The pair's first element becomes classifier and its second becomes topInfo.
         */
        fun toInterventionState(pair: SearchResultPair<TopBanner?, ToolList?>): SearchResultInterventionItem =
            SearchResultInterventionItem(
                classifier = pair.first,
                topInfo = pair.second,
            )

        fun toInterventionHint(suggestion: Suggestion) =
            ReminderItem(body = suggestion.keywords)

        /**
         * guideDetail is tried before reminderDetail. Its light image is used when it is
         * non-empty, and otherwise the dark image, which may itself be null. Each block needs both
         * a non-empty header and a non-empty body to produce an item. If neither block qualifies,
         * the result is null and the page shows no banner.
         */
        private fun toInterventionBanner(guide: GuideInfo?): SearchResultReminderItem? {
            guide?.guideDetail?.run {
                val banner = bannerImgLight?.takeIf { it.isNotEmpty() }
                    ?: bannerImgDark
                val header = bannerHeader
                val body = bannerBody

                if (!header.isNullOrEmpty() && !body.isNullOrEmpty()) {
                    return SearchResultReminderItem(
                        image = banner,
                        title = header,
                        subtitle = body,
                    )
                }
            }
            // Fall through to reminderDetail if guideDetail lacks a title or body
            guide?.reminderDetail?.run {
                val header = title
                val body = content

                if (!header.isNullOrEmpty() && !body.isNullOrEmpty()) {
                    return SearchResultReminderItem(
                        image = null,
                        title = header,
                        subtitle = body,
                    )
                }
            }
            return null
        }

        /**
         * A null header or a null headerJson gives null without parsing. Malformed JSON makes Gson
         * throw, and nothing here catches it.
         */
        private fun parseIntervention(header: SearchHeader?): GuideInfo? {
            val guideData = header?.headerJson ?: return null

            return Gson().fromJson(guideData, GuideInfo::class.java)
        }
    }

    /**
     * Branch order matters because the trending checks run before the nil-text check, so a
     * trending response never becomes a suggestion. The first branch covers trending with empty
     * data and the second covers trending with data.
     */
    fun buildSearchResult(response: GeneralSearchResponse): SearchUiState =
        when {
            response.data.isNullOrEmpty() && response.isTrending() ->
                resolveResult(response.suicidePrevent!!, isEmpty = true) {
                    buildMixedResult(response)
                }
            response.isTrending() ->
                resolveResult(response.suicidePrevent!!, isEmpty = false) {
                    buildMixedResult(response)
                }
            // A non-null nil text shows a suggestion even if data is non-empty.
            response.searchNilText != null -> buildSuggestion(response.searchNilText)
            response.data.isNullOrEmpty() -> SearchUiState.LoadingState
            else -> buildMixedResult(response)
        }

    /**
     * Items are walked in order. All SingleAwemeItems share one TOP_VIDEOS section, placed where
     * the first video appears. Each TopUserItem and each AwemeListItem adds its own section.
     */
    fun buildSearchPage(
        items: List<SearchItem>,
        header: SearchHeader?,
        onPersonClick: (SearchResultUser, String, Int) -> Unit,
        onAwemeClick: (SearchResultUser, Aweme, Int) -> Unit,
        onAwemeIndexClick: (Aweme, Int) -> Unit,
    ): ResultState.PageModel {
        val sections = mutableListOf<SearchResultSection>()
        // scope stays null until the first video, and that video creates the TOP_VIDEOS section
        // with this list. Later videos are appended to the same list instead of opening a new
        // section.
        var scope: MutableList<SearchItem>? = null

        items.onEach { item ->
            when (item) {
                is SearchItem.SingleAwemeItem -> {
                    if (scope == null) {
                        scope = mutableListOf()
                        sections.add(
                            SearchResultSection(
                                section = TopSection.TOP_VIDEOS,
                                headerRes = R.string.tvSearch_topvids_searchTerm,
                                items = scope!!,
                            )
                        )
                    }

                    // The position is taken before the add, so it counts only videos. Example:
                    // with video, user list, video, the second video gets index 1 even though a
                    // user section sits between them.
                    val index: Int = scope?.size ?: 0
                    scope!!.add(
                        item.copy(onShow = { onAwemeIndexClick(item.aweme, index) })
                    )
                }
                is SearchItem.TopUserItem -> {
                    // Each of the user's videos reports its own position in that user's video
                    // list. The user itself reports "hot_user" with position 0.
                    val trending = item.user
                    sections.add(
                        SearchResultSection(
                            section = TopSection.TOP_USERS,
                            items = listOf(
                                SearchItem.TopUserItem(
                                    trending.copy(
                                        awemes = trending.awemes.mapIndexed { index, aweme ->
                                            aweme.copy(
                                                onShow = { onAwemeClick(item.user, aweme.aweme, index) }
                                            )
                                        },
                                        onShow = { onPersonClick(it, "hot_user", 0) }
                                    )
                                )
                            )
                        )
                    )
                }
                is SearchItem.AwemeListItem -> {
                    // Each user in the list reports "person" together with its position within
                    // this list.
                    sections.add(
                        SearchResultSection(
                            section = TopSection.USER_LISTS,
                            headerRes = R.string.tvSearch_topusers_searchTerm,
                            items = listOf(
                                SearchItem.AwemeListItem(
                                    item.awemes.mapIndexed { index, user ->
                                        user.copy(onShow = { onPersonClick(it, "person", index) })
                                    }
                                )
                            )
                        )
                    )
                }
            }
        }

        // The banner is null when the header has no JSON or when neither guide block has both a
        // title and a body.
        return ResultState.PageModel(
            sections = sections,
            interventionItem = toInterventionBanner(parseIntervention(header))
        )
    }
}
