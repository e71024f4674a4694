/*
 * Holds a section's type together with its saved scroll position and list state.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result

import android.os.Parcelable

class SearchResultState (
    val type: TopSection,
    val scrollPosition: Int,
    val listState: Parcelable?
)
