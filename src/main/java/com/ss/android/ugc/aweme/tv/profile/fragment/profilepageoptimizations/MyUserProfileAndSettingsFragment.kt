/*
 * Builds the signed-in user's own profile screen as a tab shell. It has four tabs (profile detail,
 * following, followers, liked videos), each wrapping a content fragment built for the current
 * user, plus an optional bottom entry with no content. Selecting that entry posts a navigation
 * event to open the multi-account page. On every resume it turns off feed autoplay through the
 * feed view model held on the main activity.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment.profilepageoptimizations

import android.os.Bundle
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.profile.fragment.ProfileVideoGridFragment
import com.ss.android.ugc.aweme.tv.profile.fragment.follow.FollowerTabFragment
import com.ss.android.ugc.aweme.tv.profile.fragment.follow.FollowingTabFragment
import com.ss.android.ugc.aweme.tv.profile.fragment.tabshell.TabData
import com.ss.android.ugc.aweme.tv.profile.fragment.tabshell.TabShellFragment
import com.ss.android.ugc.aweme.tv.utils.UiHelper

class MyUserProfileAndSettingsFragment : TabShellFragment("personal_homepage") {
    companion object {
        /**
         * Attaches an empty Bundle so that arguments is non-null even though no values are passed.
         */
        fun newInstance(): MyUserProfileAndSettingsFragment {
            return MyUserProfileAndSettingsFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so autoplay stays off while this screen is visible; if there is no
        // feed view model or live data, the chained ?. calls leave it unchanged.
        MainTvActivity.feedViewModel?.autoPlayLiveData?.value = false
    }

    override fun initializeTabData(): List<TabData> {
        // The current user is read once and the same object is handed to every tab's fragment.
        val myself = AccountService2.getUserService().curUser
        // listOfNotNull drops the account-switch entry when its condition is false, so the result
        // has either four or five tabs.
        return listOfNotNull(
            TabData(
                text = UiHelper.getStringById(R.string.tttv_myProfile_desc),
                analyticsTabName = "personal_homepage",
                isBottom = false,
                contentFragment = ProfileDetailTabShellContentFragment.newInstance(
                    myself,
                    isCurrentUser = true
                )
            ),
            TabData(
                text = UiHelper.getStringById(R.string.tv_profile_following),
                analyticsTabName = "following",
                isBottom = false,
                contentFragment = FollowingTabFragment.newInstance(
                    myself,
                    isCurrentUser = true
                )
            ),
            TabData(
                text = UiHelper.getStringById(R.string.tv_profile_followers),
                analyticsTabName = "followers",
                isBottom = false,
                contentFragment = FollowerTabFragment.newInstance(
                    myself,
                    isCurrentUser = true
                )
            ),
            TabData(
                text = UiHelper.getStringById(R.string.tv_profile_nav_likedvideos),
                analyticsTabName = "liked_videos",
                isBottom = false,
                contentFragment = ProfileVideoGridFragment.newInstance(
                    user = myself,
                    isCurrentUser = true,
                    queryType = 1
                )
            ),
            // Account switch entry, shown only when multiple accounts are supported outside children mode
            if (AccountUtils.isMultiAccountEnabled() && !AccountService2.getUserService().isChildrenMode) {
                // With a null contentFragment and an empty analytics name, this entry shows no
                // page and instead calls gotoMultiAccountPage when invoked.
                TabData(
                    text = UiHelper.getStringById(R.string.tv_multipleAccounts_guest_switch_cta),
                    analyticsTabName = "",
                    isBottom = true,
                    contentFragment = null,
                    onMenuItemInvokedCallback = this::gotoMultiAccountPage
                )
            } else {
                null
            }
        )
    }

    private fun gotoMultiAccountPage() {
        val bundle = Bundle()
        val activity = MainTvActivity.activityReference.get()
        // The page name comes from whichever fragment the main activity shows now; a cleared
        // activity reference or null name becomes an empty string for resolveCategoryKey.
        val pageName = EventLogger.resolvePageName(activity?.getCurrentFragment())
        val enterFromCategory = CategoryUtils.resolveCategoryKey(pageName ?: "")
        val categoryId = CategoryUtils.currentCategoryId(enterFromCategory)
        bundle.putString("enter_from", "personal_homepage")
        bundle.putString("enter_from_category", enterFromCategory)
        bundle.putString("category_id", categoryId)
        bundle.putString("enter_method", "click_switch_account_button_profile")
        // If feedViewModel or its navigation live data is null, the event is never posted and
        // nothing opens.
        MainTvActivity.feedViewModel?.navigationLiveData?.value =
            FeedViewModel.createEvent("goto_multi_account_page", bundle)
    }
}
