/*
 * Derives category strings for analytics from fragments. getEnterFromCategory reads the
 * enter_from_category argument, but only from the two detail feed fragments. isProfileSource
 * applies it to the current fragment, and getCategoryTag builds a tag from the default feed
 * category.
 */
package com.ss.android.ugc.aweme.tv.profilev2.actions

import androidx.fragment.app.Fragment
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.DetailFeedFragment
import com.ss.android.ugc.aweme.tv.feed.fragment.DetailFeedVerticalFragmentV2
import com.ss.android.ugc.aweme.tv.feed.fragment.VerticalVideoFragmentV2
import java.util.Locale

object CategoryHelper {
    fun getEnterFromCategory(fragment: Fragment?): String {
        if (fragment == null) return ""
        if (fragment is DetailFeedFragment || fragment is DetailFeedVerticalFragmentV2) {
            return fragment.arguments?.getString("enter_from_category") ?: ""
        }
        return ""
    }

    fun isProfileSource(source: String): Boolean {
        val enterFromCategory = getEnterFromCategory(EventLogger.getCurrentFragment())
        // True only for the two homepage sources while the current fragment is a detail feed
        // carrying a non-empty category.
        return (source == "personal_homepage" || source == "others_homepage") && enterFromCategory.isNotEmpty()
    }

    fun getCategoryTag(fragment: Fragment, source: String): String? {
        val tag = if (fragment is VerticalVideoFragmentV2 && !listOf("homepage_hot", "homepage_follow").contains(source)) {
            val defaultCategory = MainTvActivity.feedViewModel?.defaultCategoryLiveData?.value
            defaultCategory?.safeEnName?.let { normalizeCategory(it) }
        } else {
            null
        }
        return tag
    }

    private fun normalizeCategory(category: String?): String {
        // A name such as " Hot Videos" becomes "category_hot_videos": trimmed, lowercased with
        // English rules, and with spaces turned into underscores.
        return "category_" + category?.trim()?.lowercase(Locale.ENGLISH)?.replace(" ", "_")
    }
}
