/*
 * Routes a launch Bundle to a challenge page or a feed category according to its deeplink_type
 * extra. It returns true once the link is dispatched. It returns false for a null bundle, an
 * unknown type, or a missing required key.
 */
package com.ss.android.ugc.aweme.tv.feed

import android.os.Bundle
import com.ss.android.ugc.aweme.tv.feed.fragment.category.FeedCategory
import com.ss.android.ugc.aweme.tv.feed.utils.ChallengeDeepLinkNavigator

object DeepLinkHandler {

    @JvmStatic
    fun handleDeepLink(extras: Bundle?): Boolean {

        if (extras == null) return false

        val deepLinkType = extras.getString("deeplink_type")

        when (deepLinkType) {

            "type_challenge" -> {
                // challenge_id is required, but challenge_name may be null and is passed on as is.
                val challengeId = extras.getString("challenge_id")
                    ?: return false
                val challengeName = extras.getString("challenge_name")
                ChallengeDeepLinkNavigator.navigateToChallenge(
                    challengeName = challengeName,
                    challengeId = challengeId,
                    useClearTop = true
                )
                return true
            }

            "type_category" -> {
                val categoryKey = extras.getString("category_key")
                    ?: return false
                // A key with no matching category returns false, and nothing is selected.
                val category = FeedCategory.Companion.getCategories()[categoryKey]
                    ?: return false

                // With no feed view model the selection is skipped, but true is still returned.
                MainTvActivity.getFeedViewModel()?.selectCategory(category.toApiCategory())

                return true
            }

            else -> return false
        }
    }
}
