/*
 * Maps an entry's SearchSource to the string sent with tracking events.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui

object SearchSourceMapper {
    private val tag = SearchEntry::class.simpleName

    /**
     * Only three sources have their own labels, so SEARCH_HISTORY and SEARCH_RIGHT_NAVIGATION both
     * return an empty string, and SEARCH_BUTTON gives "button_click" rather than its own value.
     */
    fun toTrackingEvent(source: SearchEntry.SearchSource): String {
        return when (source) {
            SearchEntry.SearchSource.SEARCH_SUGGESTION -> "search_sug"
            SearchEntry.SearchSource.SEARCH_BUTTON -> "button_click"
            SearchEntry.SearchSource.SEARCH_TRENDING -> "trending"
            else -> ""
        }
    }

}
