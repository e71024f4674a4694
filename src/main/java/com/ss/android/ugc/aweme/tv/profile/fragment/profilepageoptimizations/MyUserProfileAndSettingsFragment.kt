package com.ss.android.ugc.aweme.tv.profile.fragment.profilepageoptimizations

import android.os.Bundle
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.pagename.PageNameHelper
import com.ss.android.ugc.aweme.tv.profile.fragment.ProfileVideoGridFragment
import com.ss.android.ugc.aweme.tv.profile.fragment.follow.FollowerTabFragment
import com.ss.android.ugc.aweme.tv.profile.fragment.follow.FollowingTabFragment
import com.ss.android.ugc.aweme.tv.profile.fragment.tabshell.TabData
import com.ss.android.ugc.aweme.tv.profile.fragment.tabshell.TabShellFragment
import com.ss.android.ugc.aweme.tv.utils.UiHelper

class MyUserProfileAndSettingsFragment : TabShellFragment("personal_homepage") {
    companion object {
        fun newInstance(): MyUserProfileAndSettingsFragment {
            return MyUserProfileAndSettingsFragment().apply {
                // An empty Bundle is attached so that arguments is not null.
                arguments = Bundle()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Autoplay is switched off on every resume, not just on first show; if feedViewModel is
        // null this does nothing.
        MainTvActivity.feedViewModel?.autoPlayLiveData?.value = false
    }

    override fun initializeTabData(): List<TabData> {
        // Every tab is built from this single read of the current user.
        val myself = AccountService2.getUserService().curUser
        // listOfNotNull drops the null account-switch entry, so the shell gets four tabs or five,
        // always in this order.
        return listOfNotNull(
            TabData(
                tabName = UiHelper.getStringById(R.string.tttv_myProfile_desc),
                labelKey = "personal_homepage",
                isActionTab = false,
                post = ProfileDetailTabShellContentFragment.newInstance(
                    myself,
                    isMyProfile = true
                )
            ),
            TabData(
                tabName = UiHelper.getStringById(R.string.tv_profile_following),
                labelKey = "following",
                isActionTab = false,
                post = FollowingTabFragment.newInstance(
                    myself,
                    isMyProfile = true
                )
            ),
            TabData(
                tabName = UiHelper.getStringById(R.string.tv_profile_followers),
                labelKey = "followers",
                isActionTab = false,
                post = FollowerTabFragment.newInstance(
                    myself,
                    isMyProfile = true
                )
            ),
            TabData(
                tabName = UiHelper.getStringById(R.string.tv_profile_nav_likedvideos),
                labelKey = "liked_videos",
                isActionTab = false,
                post = ProfileVideoGridFragment.newInstance(
                    user = myself,
                    isMyProfile = true,
                    pageType = 1
                )
            ),
            // Account switch entry, shown only when multiple accounts are supported outside children mode
            if (AccountUtils.isMultiAccountEnabled() && !AccountService2.getUserService().isChildrenMode) {
                // Action tabs carry no content fragment and an empty label key; selecting one runs
                // onClick instead of showing a page.
                TabData(
                    tabName = UiHelper.getStringById(R.string.tv_multipleAccounts_guest_switch_cta),
                    labelKey = "",
                    isActionTab = true,
                    post = null,
                    onClick = this::gotoMultiAccountPage
                )
            } else {
                null
            }
        )
    }

    private fun gotoMultiAccountPage() {
        val bundle = Bundle()
        val activity = MainTvActivity.activityReference.get()
        val pageName = PageNameHelper.getPageName(activity?.getCurrentFragment())
        // A missing current fragment or page name falls back to an empty string, so the category
        // lookup still gets a value.
        val enterFromCategory = CategoryUtils.getEnterFromCategory(pageName ?: "")
        val categoryId = CategoryUtils.getCategoryId(enterFromCategory)
        bundle.putString("enter_from", "personal_homepage")
        bundle.putString("enter_from_category", enterFromCategory)
        bundle.putString("category_id", categoryId)
        bundle.putString("enter_method", "click_switch_account_button_profile")
        // Navigation goes through the shared view model as an event; with no feedViewModel the
        // click has no effect.
        MainTvActivity.feedViewModel?.navigationLiveData?.value =
            FeedViewModel.createEvent("goto_multi_account_page", bundle)
    }
}
