/*
 * Provides the built-in side nav entries that CategoryRepository uses when dynamic categories are
 * off or none are stored. The tree has four top-level categories and a More entry that holds five
 * more as children. Each NavNode gets a title, an icon resource, an empty hint, a route and a
 * localized label. A separate For You item changes its icon and label with the user's consent
 * state.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.defaults

import android.content.Context

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.NavNode

object DefaultNavItems {
    /**
     * Returns a new list on every call. That matters because CategoryRepository inserts its fixed
     * items into the result, and a shared list would gain them again on each call.
     */
    fun getCategories(context: Context): ArrayList<NavNode> {
        return createCategories(context)
    }

    private fun createCategories(context: Context): ArrayList<NavNode> {
        val categories: ArrayList<NavNode> = ArrayList<NavNode>()
        // Arguments are title, icon resource, hint, route and label. Every category route here
        // except More has the form V1_ plus the title.
        categories.add(
            NavNode(
                "Funny",
                R.drawable.funny_icon,
                "",
                "V1_Funny",
                context.getString(R.string.tvcategories_funny),
                ArrayList()
            )
        )
        categories.add(
            NavNode(
                "Movies_TV",
                R.drawable.movies_and_tv_icon,
                "",
                "V1_Movies_TV",
                context.getString(R.string.tvcategories_moviestv),
                ArrayList()
            )
        )
        categories.add(
            NavNode(
                "Food_Cooking",
                R.drawable.food_and_cooking_icon,
                "",
                "V1_Food_Cooking",
                context.getString(R.string.tvcategories_foodcooking),
                ArrayList()
            )
        )
        categories.add(
            NavNode(
                "Music",
                R.drawable.music_icon,
                "",
                "V1_Music",
                context.getString(R.string.tvcategories_music),
                ArrayList()
            )
        )
        // More is a parent entry whose route has no V1_ prefix, and its label reuses the
        // tv_profile_video_status_more string.
        categories.add(
            NavNode(
                "More",
                R.drawable.more_icon,
                "",
                "More",
                context.getString(R.string.tv_profile_video_status_more),
                arrayListOf(
                    NavNode(
                        "Anime_Comics",
                        R.drawable.anime_and_comics_icon,
                        "",
                        "V1_Anime_Comics",
                        context.getString(R.string.tvcategories_animecomics),
                        ArrayList()
                    ),
                    NavNode(
                        "Beauty_Fashion",
                        R.drawable.fashion_icon,
                        "",
                        "V1_Beauty_Fashion",
                        context.getString(R.string.tvcategories_beautyfashion),
                        ArrayList()
                    ),
                    NavNode(
                        "Animals",
                        R.drawable.animals_icon,
                        "",
                        "V1_Animals",
                        context.getString(R.string.tvcategories_animals),
                        ArrayList()
                    ),
                    NavNode(
                        "Sports",
                        R.drawable.sports_icon,
                        "",
                        "V1_Sports",
                        context.getString(R.string.tvcategories_sports),
                        ArrayList()
                    ),
                    NavNode(
                        "Gaming",
                        R.drawable.gaming_icon,
                        "",
                        "V1_Gaming",
                        context.getString(R.string.tvcategories_gaming),
                        ArrayList()
                    )
                )
            )
        )
        return categories
    }

    @JvmStatic
    fun getForYouItem(context: Context): NavNode {
        // Consent is checked on each call, so the item reflects the current state whenever the nav
        // is built.
        return if (ConsentManager.hasConsent()) {
            NavNode(
                "For_You",
                R.drawable.for_you_icon,
                "",
                "for_you",
                context.getString(R.string.tv_categories_foryou),
                ArrayList()
            )
        } else {
            // Without consent, only the icon and label change. Title For_You and route for_you
            // stay the same, so the adapter's key for this item does not change.
            NavNode(
                "For_You",
                R.drawable.popular_icon,
                "",
                "for_you",
                context.getString(R.string.tv_personalizedFeed_popular),
                ArrayList()
            )
        }
    }
}
