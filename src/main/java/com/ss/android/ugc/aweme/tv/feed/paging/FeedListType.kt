package com.ss.android.ugc.aweme.tv.feed.paging

enum class FeedListType {
    /**
     * There is no list for this type, and the registry returns null for it.
     */
    DEFAULT,

    /**
     * Feed of a challenge, keyed by its ID
     */
    CHALLENGE,

    /**
     * Feed of a category, keyed by its category key
     */
    CATEGORY

}
