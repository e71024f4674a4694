package com.ss.android.ugc.aweme.tv.analytics

/**
 * Tells putSearchAnalytics which search row a video was opened from. That choice selects the
 * source of search_result_id.
 */
enum class EnterVideoContext {
    SEARCH_TOP_USER_ROW,
    SEARCH_VIDEOS_ROW
}
