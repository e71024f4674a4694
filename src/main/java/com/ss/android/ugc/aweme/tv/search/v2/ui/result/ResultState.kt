package com.ss.android.ugc.aweme.tv.search.v2.ui.result

import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention.ReminderItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention.SearchResultInterventionItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention.SearchResultReminderItem

/**
 * What the result pane shows for a search: a page of sections (with an optional reminder banner
 * above them), a full-screen intervention, a safety/empty reminder, or loading, error and end.
 */
sealed class ResultState {
    class PageModel(
        val sections: List<SearchResultSection>,
        val interventionItem: SearchResultReminderItem? = null,
    ) : ResultState() {
        /** Appends a next page of videos to the page's TOP_VIDEOS row (its list is the mapper's). */
        fun insertTopVideos(videos: List<SearchItem.SingleAwemeItem>) {
            val row = sections.firstOrNull { it.section == TopSection.TOP_VIDEOS }?.items ?: return
            (row as? MutableList<SearchItem>)?.addAll(videos)
        }
    }

    class InterventionState(val item: SearchResultInterventionItem) : ResultState()

    class ReminderState(val reminder: ReminderItem) : ResultState()

    object LoadingState : ResultState()

    object ErrorState : ResultState()

    object EndState : ResultState()
}

/** The result rows by kind; the same kinds the click log names as [TopSection]. */
typealias SectionType = TopSection
