package com.ss.android.ugc.aweme.tv.analytics

/** The row of the search results a video was opened from; the detail feed's play events name it. */
enum class EnterVideoContext(val value: String) {
    SEARCH_TOP_USER_ROW("search_top_user_row"),
    SEARCH_VIDEOS_ROW("search_videos_row"),
}
