package com.ss.android.ugc.aweme.tv.feed

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ss.android.ugc.aweme.tv.exp.ProfileOptimizationV2Exp

/**
 * The pages MainTvActivity shows for its navigation commands, by class name. The activity makes
 * them through the fragment factory (as the FragmentManager does on restore), so the shell runs
 * while a page's own part is not in the build yet: such a page shows as [MissingPageFragment],
 * which names it.
 */
object MainTvPages {
    private const val TAG = "MainTvPages"
    private const val PKG = "com.ss.android.ugc.aweme.tv"

    const val HOME = "$PKG.feed.fragment.VerticalVideoFragmentV2"
    const val LOGIN_SPLASH = "$PKG.account.business.fragment.LoginSplashFragmentV2"
    const val MULTI_ACCOUNT = "$PKG.multiaccount.ui.MultiAccountMainFragment"
    /** The panels of the other navigation designs (the key handler checks whether they are added). */
    const val TOP_PANEL = "$PKG.feed.fragment.category.CategoryBarFragment"
    const val SIDE_NAV_PANEL = "$PKG.feed.fragment.sidenav.SideNavFragment"

    private val pages = mapOf(
        "creator_profile" to "$PKG.profile.fragment.profilepageoptimizations.OtherUserProfileFragment",
        "settings" to "$PKG.settings.pannel.SettingsPanelFragment",
        "settings_by_profile" to "$PKG.profile.fragment.profilepageoptimizations.MyUserProfileAndSettingsFragment",
        "settings_by_follow" to "$PKG.profile.fragment.profilepageoptimizations.MyUserProfileAndSettingsFragment",
        "settings_by_like" to "$PKG.profile.fragment.profilepageoptimizations.MyUserProfileAndSettingsFragment",
        "goto_search_page" to "$PKG.search.v1.SearchPageFragment",
        "goto_search_results_page" to "$PKG.search.v1.results.SearchResultsPageFragment",
        "goto_detail_page" to "$PKG.feed.fragment.DetailFeedVerticalFragmentV2",
        "goto_detail_page_from_search" to "$PKG.feed.fragment.SearchFeedVerticalFragmentV2",
        // the profile grids and liked lists play their list in the detail feed from the picked item
        "goto_detail_page_from_my_videos" to "$PKG.feed.fragment.DetailFeedVerticalFragmentV2",
        "goto_detail_page_from_others_videos" to "$PKG.feed.fragment.DetailFeedVerticalFragmentV2",
        "goto_detail_page_from_my_liked_videos" to "$PKG.feed.fragment.DetailFeedVerticalFragmentV2",
        "goto_detail_page_from_others_liked_videos" to "$PKG.feed.fragment.DetailFeedVerticalFragmentV2",
        "goto_multi_account_page" to MULTI_ACCOUNT,
        "goto_age_gate_page" to "$PKG.agegate.ui.AgeGateMainFragment",
        "goto_login_from_splash" to "$PKG.account.business.fragment.LoginV3Fragment",
        "user_feedback" to "$PKG.feedback.ui.FeedbackMainFragment",
        "discover_creators" to "$PKG.follow.fragment.DiscoverCreatorsFragment",
        "goto_challenge_feed" to "$PKG.discover.ChallengeFeedFragment",
    )

    /** The profile pages under ProfileOptimizationV2Exp; they read the same arguments as the pages they replace. */
    private val profileV2Pages = mapOf(
        "creator_profile" to "$PKG.profilev2.ui.otherprofile.OtherProfileBaseFragment",
        "settings_by_profile" to "$PKG.profilev2.ui.myprofile.MyProfileBaseFragment",
        "settings_by_follow" to "$PKG.profilev2.ui.myprofile.MyProfileBaseFragment",
        "settings_by_like" to "$PKG.profilev2.ui.myprofile.MyProfileBaseFragment",
    )

    /** The page class of a navigation command, or null for a command that shows no page. */
    @JvmStatic
    fun pageFor(command: String): String? =
        (if (ProfileOptimizationV2Exp.isProfileOptimizationV2Enabled()) profileV2Pages[command] else null) ?: pages[command]

    /** A new page of [className]; a page whose class is not in the build shows as its name. */
    @JvmStatic
    fun create(activity: FragmentActivity, className: String): Fragment = try {
        activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, className)
    } catch (e: Fragment.InstantiationException) {
        Log.w(TAG, "page $className is not in the build", e)
        MissingPageFragment.of(className)
    }

    /** Stands for a page whose class is not in the build: shows the page's name, focusable. */
    class MissingPageFragment : Fragment() {
        val pageName: String
            get() = arguments?.getString(KEY_PAGE).orEmpty()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(inflater.context).apply {
                text = pageName.substringAfterLast('.')
                gravity = Gravity.CENTER
                textSize = 24f
                isFocusable = true
            }

        companion object {
            private const val KEY_PAGE = "missing_page"

            fun of(className: String) = MissingPageFragment().apply {
                arguments = Bundle().apply { putString(KEY_PAGE, className) }
            }
        }
    }
}
