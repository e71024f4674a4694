/*
 * Clears only the store's timestamp, so the next query assignment stamps a new one.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory

import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore

class SuggestionClearer(
        private val store: SearchSuggestionStore
) {

    fun clear() {
        store.resetTimestamp()
    }
}
