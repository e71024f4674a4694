/*
 * Base for cards that show a user. bindCardData stores the user and the search context, and a
 * click opens that user's creator profile through the feed view model and logs a search-result
 * click.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

abstract class BaseUserCardView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : BaseCardLayout(context, attrs, defStyle) {
    /**
     * Only bindCardData sets this, so a click before binding throws
     * UninitializedPropertyAccessException.
     */
    lateinit var user: User
    var enterMethod = ""
    var enterFrom = ""
    var searchResultCategory: String? = null
    var searchResultCardType: String? = null
    protected fun bindCardData(
        user: User,
        enterMethod: String,
        enterFrom: String,
        searchResultCategory: String?,
        searchResultCardType: String?
    ) {
        this.user = user
        this.enterMethod = enterMethod
        this.enterFrom = enterFrom
        this.searchResultCategory = searchResultCategory
        this.searchResultCardType = searchResultCardType
    }

    override fun onCardClick() {
        openCreatorProfile()
        // The position comes from PlaybackTracker's count map keyed by the user's uid, and is -1
        // when the user has no entry.
        val index = PlaybackTracker.countMap[PlaybackTracker.userKey(user.uid)] ?: -1
        EventLogger.reportSearchResultClick("profile", index)
    }

    protected fun openCreatorProfile() {
        val userArgs = Bundle().apply {
            putString("enter_method", enterMethod)
            putString("enter_from", enterFrom)
            putString("search_result_card_type", searchResultCardType)
            putString("search_result_category", searchResultCategory)
        }
        // If the feed view model is null, no profile opens, but onCardClick still logs the click.
        MainTvActivity.feedViewModel
            ?.navigationLiveData
            ?.value = FeedViewModel.createStatus("creator_profile", userArgs, user)
    }
}
