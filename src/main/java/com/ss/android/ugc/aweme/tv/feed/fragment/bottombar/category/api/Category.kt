/*
 * Wraps one category entry parsed by Gson and derives the text used to show and identify it,
 * falling back from server fields to a local label lookup and finally to the raw key.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.tv.feed.fragment.category.FeedCategory
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import java.util.Locale

class Category(
    @SerializedName("category_key")
    val key: String,

    @SerializedName("category_desc")
    private val desc: String? = null,

    @SerializedName("cover")
    val cover: String? = null,

    @SerializedName("category_en_name")
    val enName: String? = null,
) {
    /**
     * Falls back in order: server description, then the local label from FeedCategory, then key,
     * so it is never null.
     */
    val displayName: String
        get() = desc ?: resolveDescription() ?: key

    val safeEnName: String
        get() {
            return enName?.lowercase(Locale.ENGLISH)?.trim()
                    ?: cover?.toCoverKey()
                    ?: displayName
        }

    private fun resolveDescription(): String? {
        return FeedCategory.categories[key]?.labelResId?.let {
            UiHelper.getStringById(it)
        }
    }

    companion object {
        /**
         * For example "img/Pet Care.webp" becomes "pet_care": cut at .webp, keep the last path
         * segment, trim, lowercase, then replace spaces with underscores.
         */
        private fun String.toCoverKey(): String {
            return substringBefore(".webp")
                    .substringAfterLast('/')
                    .trim()
                    .lowercase(Locale.ENGLISH)
                    .replace(" ", "_")
        }
    }
}
