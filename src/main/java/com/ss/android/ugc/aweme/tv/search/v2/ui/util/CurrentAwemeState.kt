/*
 * Keeps one shared snapshot of the video being viewed (its id, author, hashtags, list position and
 * the ids of up to four videos after it) plus a search text. bindAweme fills the snapshot and
 * clears the text, and clear() resets all fields. bindAweme and clear do nothing while
 * SearchExperimentGate.isEnabled() is false.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.util

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.search.v2.SearchExperimentGate
import com.ss.android.ugc.aweme.utils.StringUtils

class CurrentAwemeState {
    var awemeId: String? = null
        private set

    var authorUid: String? = null
        private set

    var hashTags: List<String> = emptyList()
        private set

    var followingAids: List<String> = emptyList()
        private set

    var index: Int = 0
        private set

    var searchText: String = ""
        private set

    // only the first non-empty text is kept until the state is reset
    fun updateSearchText(text: String) {
        if (StringUtils.isNotEmpty(searchText)) return
        if (StringUtils.isNotEmpty(text)) searchText = text
    }

    fun bindAweme(aweme: Aweme?, list: List<Aweme>, index: Int) {
        if (!SearchExperimentGate.isEnabled()) return
        aweme ?: return

        // Cleared first so that updateSearchText accepts text for the newly bound video.
        searchText = ""
        awemeId = aweme.aid
        authorUid = aweme.authorUid
        hashTags = aweme.getHashTags()
        this.index = index
        followingAids = getFollowingAids(list, index)
    }

    fun clear() {
        if (!SearchExperimentGate.isEnabled()) return
        awemeId = null
        authorUid = null
        hashTags = emptyList()
        followingAids = emptyList()
        index = 0
        searchText = ""
    }

    /**
     * Reports false whenever the gate is off, even if no text is stored.
     */
    fun isSearchTextEmpty() =
        SearchExperimentGate.isEnabled() && !StringUtils.isNotEmpty(searchText)

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CurrentAwemeState()
        }
    }
}
