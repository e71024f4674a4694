package com.ss.android.ugc.aweme.tv.feed.fragment.interaction

/**
 * Callbacks for toggling like and for focus entering or leaving the comment tab.
 */
interface InteractionListener {

    /**
     * Call when tap to toggle like status
     */
    fun switchLikedStatus()

    /**
     * Call when we are focus tap from comment tab
     */
    fun onFocusFromComment()

    /**
     * Call when we are unFocus tap from comment tab
     */
    fun unFocusToComment()
}
