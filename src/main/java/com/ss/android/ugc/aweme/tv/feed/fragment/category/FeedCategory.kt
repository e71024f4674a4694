/*
 * Maps the feed category names used by the server to the string resources that label them on the
 * TV, and turns a chosen category back into an API request object. A fixed list in the companion
 * object is keyed by name, so lookups must use the exact, case-sensitive name string. Entries with
 * a null label have no localized text.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.category

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category

class FeedCategory(
    private val name: String,
    val labelResId: Int?,
    private val position: Int = 0
) {
    companion object {
        /**
         * associateBy keeps the last entry when names repeat, so each name must stay unique;
         * categories["comedy"] returns null because the key is "Comedy".
         */
        private val categoriesByName = listOf(
            FeedCategory("for_you", R.string.tv_categories_foryou),
            FeedCategory("following", R.string.tv_profile_following),
            FeedCategory("Comedy", R.string.tv_categories_comedy),
            FeedCategory("Entertainment", R.string.tv_categories_entertainment),
            FeedCategory("Beauty & Fashion", R.string.tv_categories_beautyfashion),
            FeedCategory("Sports", R.string.tv_categories_sports),
            FeedCategory("Animals", R.string.tv_categories_animals),
            FeedCategory("Food", R.string.tv_categories_food),
            FeedCategory("Art", R.string.tv_categories_art),
            FeedCategory("Travel", R.string.tv_categories_travel),
            FeedCategory("Gaming", R.string.tv_categories_gaming),
            FeedCategory("Relationships", R.string.tv_categories_love),
            FeedCategory("Learning", R.string.tv_categories_learning),
            FeedCategory("Talent", R.string.tv_categories_talent),
            FeedCategory("Education", null),
            FeedCategory("Fitness and Health", null),
            FeedCategory("Pets", null),
            FeedCategory("Fandom", null)
        ).associateBy { it.name }

        fun getCategories(): Map<String, FeedCategory> {
            return categoriesByName
        }

        /** The same map as a property (callers write FeedCategory.categories[key]). */
        val categories: Map<String, FeedCategory>
            /**
             * The property's default JVM getter would be getCategories(), which clashes with the
             * function above, so the getter gets its own JVM name.
             */
            @JvmName("categoriesMap") get() = categoriesByName
    }

    /**
     * Only the name is passed to the request object, not the label or position.
     */
    fun toApiCategory(): Category {
        return Category(name)
    }

}
