/*
 * Holds the layout a search screen uses before any layout has been set.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui

object SearchLayoutDefaults {
    /**
     * getCurrentLayout and resetSearch in SearchViewModel both fall back to this value.
     */
    val defaultLayout: SearchLayout = SearchLayout.FULL_SCREEN_INPUT
}
