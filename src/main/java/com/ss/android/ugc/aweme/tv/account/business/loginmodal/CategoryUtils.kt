/*
 * Maps the current feed fragment and category key to category names and keys, and maps login type
 * numbers to text labels. Where needed, it reads the default category from the main activity's
 * feed view model, and any null link in that chain flows through as null.
 */
package com.ss.android.ugc.aweme.tv.account.business.loginmodal

import androidx.fragment.app.Fragment
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.VerticalVideoFragmentV2
import java.util.Locale

object CategoryUtils {
    fun resolveCategory(fragment: Fragment?, categoryKey: String?): String? {
        // On a VerticalVideoFragmentV2, any key other than homepage_hot and homepage_follow
        // collapses to "category". A null key also counts as outside the list.
        return if (fragment is VerticalVideoFragmentV2 && categoryKey !in listOf(
                "homepage_hot", "homepage_follow")
        ) {
            "category"
        } else {
            categoryKey
        }
    }

    fun resolveCategoryKey(categoryKey: String): String? {
        return if ("category" in categoryKey) {
            // Matches any key that contains "category" as a substring. For example, safeEnName "
            // Sports News " becomes "category_sports_news". If the view model or its value is
            // null, the concatenation gives "category_null".
            val safeEnName = MainTvActivity.getFeedViewModel()
                ?.defaultCategoryLiveData
                ?.value
                ?.safeEnName
            "category_" + safeEnName?.trim()?.lowercase(Locale.ENGLISH)?.replace(
                " ",
                "_",
                false
            )
        } else {
            null
        }
    }

    fun resolveFragmentCategory(fragment: Fragment?, categoryKey: String?): String? {
        return if (fragment is VerticalVideoFragmentV2 && categoryKey !in listOf(
                "homepage_hot", "homepage_follow")
        ) {
            // Uses the same condition as resolveCategory, but returns the formatted
            // default-category key instead of the plain word.
            val safeEnName = MainTvActivity.getFeedViewModel()
                ?.defaultCategoryLiveData
                ?.value
                ?.safeEnName

            "category_" + safeEnName?.trim()?.lowercase(Locale.ENGLISH)?.replace(
                " ",
                "_",
                false
            )
        } else {
            null
        }
    }

    fun currentCategoryId(categoryKey: String?): String? {
        // Any non-null key returns the default category's key whatever its value, or null if that
        // key is unavailable. A null key gives an empty string.
        return if (categoryKey != null) {
            MainTvActivity.getFeedViewModel()
                ?.defaultCategoryLiveData
                ?.value
                ?.key
        } else {
            ""
        }
    }

    /**
     * Null and unknown types fall back to "QR_code". Unlike mapLoginMethodLabel, 2 means
     * activation_code here and 3 has no mapping.
     */
    fun mapLoginTypeName(type: Int?): String {
        return when (type) {
            1 -> "QR_code"
            2 -> "activation_code"
            else -> "QR_code"
        }
    }

    fun mapLoginMethodLabel(type: Int?): String {
        return when (type) {
            3 -> "activation_code"
            2 -> "casting"
            1 -> "QR_code"
            else -> "QR_code"
        }
    }
}
