package com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention

import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.ToolList
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.TopBanner

/** A full-screen safety banner (heading, text, image) with its list of help links. */
class SearchResultInterventionItem(
    val classifier: TopBanner?,
    val topInfo: ToolList?,
)

/** The reminder banner shown above results: image (may be null), title and subtitle. */
class SearchResultReminderItem(
    val image: String?,
    val title: String,
    val subtitle: String,
) {
    val reminderTitle: String get() = title
    val reminderSubtitle: String get() = subtitle
    val bannerUri: String? get() = image?.takeIf { it.isNotEmpty() }
}

/** The text shown on the safety/empty page when a search has no results to show. */
class ReminderItem(val body: String)
