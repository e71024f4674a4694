package com.ss.android.ugc.aweme.tv.feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ss.android.ugc.aweme.tv.account.business.fragment.LoginSplashFragmentV2
import com.ss.android.ugc.aweme.tv.account.business.fragment.LoginV3Fragment
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateMainFragment
import com.ss.android.ugc.aweme.tv.discover.ChallengeFeedFragment
import com.ss.android.ugc.aweme.tv.exp.ProfileOptimizationV2Exp
import com.ss.android.ugc.aweme.tv.feed.fragment.DetailFeedVerticalFragmentV2
import com.ss.android.ugc.aweme.tv.feed.fragment.SearchFeedVerticalFragmentV2
import com.ss.android.ugc.aweme.tv.feed.fragment.VerticalVideoFragmentV2
import com.ss.android.ugc.aweme.tv.feed.fragment.category.CategoryBarFragment
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavFragment
import com.ss.android.ugc.aweme.tv.feedback.ui.FeedbackMainFragment
import com.ss.android.ugc.aweme.tv.follow.fragment.DiscoverCreatorsFragment
import com.ss.android.ugc.aweme.tv.multiaccount.ui.MultiAccountMainFragment
import com.ss.android.ugc.aweme.tv.profile.fragment.profilepageoptimizations.MyUserProfileAndSettingsFragment
import com.ss.android.ugc.aweme.tv.profile.fragment.profilepageoptimizations.OtherUserProfileFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.myprofile.MyProfileBaseFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.OtherProfileBaseFragment
import com.ss.android.ugc.aweme.tv.search.v1.SearchPageFragment
import com.ss.android.ugc.aweme.tv.search.v1.results.SearchResultsPageFragment
import com.ss.android.ugc.aweme.tv.settings.pannel.SettingsPanelFragment

/**
 * The pages MainTvActivity shows for its navigation commands. The activity makes them through the
 * fragment factory, as the FragmentManager does on restore.
 */
object MainTvPages {
    @JvmField val HOME: Class<out Fragment> = VerticalVideoFragmentV2::class.java
    @JvmField val LOGIN_SPLASH: Class<out Fragment> = LoginSplashFragmentV2::class.java
    @JvmField val MULTI_ACCOUNT: Class<out Fragment> = MultiAccountMainFragment::class.java
    /** The panels of the other navigation designs (the key handler checks whether they are added). */
    @JvmField val TOP_PANEL: Class<out Fragment> = CategoryBarFragment::class.java
    @JvmField val SIDE_NAV_PANEL: Class<out Fragment> = SideNavFragment::class.java

    private val pages: Map<String, Class<out Fragment>> = mapOf(
        "creator_profile" to OtherUserProfileFragment::class.java,
        "settings" to SettingsPanelFragment::class.java,
        "settings_by_profile" to MyUserProfileAndSettingsFragment::class.java,
        "settings_by_follow" to MyUserProfileAndSettingsFragment::class.java,
        "settings_by_like" to MyUserProfileAndSettingsFragment::class.java,
        "goto_search_page" to SearchPageFragment::class.java,
        "goto_search_results_page" to SearchResultsPageFragment::class.java,
        "goto_detail_page" to DetailFeedVerticalFragmentV2::class.java,
        "goto_detail_page_from_search" to SearchFeedVerticalFragmentV2::class.java,
        // the profile grids and liked lists play their list in the detail feed from the picked item
        "goto_detail_page_from_my_videos" to DetailFeedVerticalFragmentV2::class.java,
        "goto_detail_page_from_others_videos" to DetailFeedVerticalFragmentV2::class.java,
        "goto_detail_page_from_my_liked_videos" to DetailFeedVerticalFragmentV2::class.java,
        "goto_detail_page_from_others_liked_videos" to DetailFeedVerticalFragmentV2::class.java,
        "goto_multi_account_page" to MULTI_ACCOUNT,
        "goto_age_gate_page" to AgeGateMainFragment::class.java,
        "goto_login_from_splash" to LoginV3Fragment::class.java,
        "user_feedback" to FeedbackMainFragment::class.java,
        "discover_creators" to DiscoverCreatorsFragment::class.java,
        "goto_challenge_feed" to ChallengeFeedFragment::class.java,
    )

    /** The profile pages under ProfileOptimizationV2Exp; they read the same arguments as the pages they replace. */
    private val profileV2Pages: Map<String, Class<out Fragment>> = mapOf(
        "creator_profile" to OtherProfileBaseFragment::class.java,
        "settings_by_profile" to MyProfileBaseFragment::class.java,
        "settings_by_follow" to MyProfileBaseFragment::class.java,
        "settings_by_like" to MyProfileBaseFragment::class.java,
    )

    /** The page class of a navigation command, or null for a command that shows no page. */
    @JvmStatic
    fun pageFor(command: String): Class<out Fragment>? =
        (if (ProfileOptimizationV2Exp.isProfileOptimizationV2Enabled()) profileV2Pages[command] else null) ?: pages[command]

    /** A new page of [page]. */
    @JvmStatic
    fun create(activity: FragmentActivity, page: Class<out Fragment>): Fragment =
        activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, page.name)
}
