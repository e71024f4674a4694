/*
 * Holds static helpers that the consent dialogs and other callers use to bring the TV screen in
 * line with a changed personalization consent. They reach the live screen through the weak
 * activity reference and the static feed view model on MainTvActivity, and each helper returns
 * quietly when the activity is gone. They can close the feed's more menu, refresh the vertical
 * feed or flag a consent reset, show the on or off toast, and update the side navigation. Because
 * they write LiveData values directly, callers should run them on the main thread.
 */
package com.ss.android.ugc.aweme.tv.compliance

import android.content.Context
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseVerticalVideoFragmentV2
import com.ss.android.ugc.aweme.tv.feed.fragment.VerticalVideoFragmentV2
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavFragment
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavFragmentV2

object ComplianceHelper {

    /**
     * closes the more menu on the current feed page and shows the feed again;
     * must run on the main thread
     */
    @JvmStatic
    fun dismissMoreMenu() {
        val activity = MainTvActivity.activityReference.get() ?: return
        val fragment = activity.currentOrHomeFragment
        // Only vertical video pages host the more menu, so on any other page nothing happens.
        if (fragment is BaseVerticalVideoFragmentV2<*>) {
            val childFragmentManager = fragment.childFragmentManager
            // The menu lives in the page's child fragment manager under this tag, and when it is
            // not there the method returns before it touches feed visibility.
            val moreMenuFragment = childFragmentManager.findFragmentByTag("TAG_MORE_MENU") ?: return
            FeedFragmentNavigator.popFragment(childFragmentManager, moreMenuFragment)
            // A direct LiveData value write, which is why the main thread is required.
            MainTvActivity.feedViewModel?.feedVisibleLiveData?.value = true
        }
    }

    /**
     * refreshes the vertical video feed if it is the current page,
     * otherwise notifies the consent manager when asked to
     */
    @JvmStatic
    fun refreshFeed(resetConsent: Boolean = false) {
        val activity = MainTvActivity.activityReference.get() ?: return
        // With no current fragment the method returns before the reset branch, so
        // refreshFeed(true) does nothing in that case.
        val currentFragment = activity.currentOrHomeFragment ?: return
        // When the vertical feed is on screen it is refreshed and resetConsent is ignored, so
        // refreshFeed(true) on another page only calls markPendingReset.
        if (currentFragment is VerticalVideoFragmentV2) {
            currentFragment.refresh()
            return
        }

        if (resetConsent) {
            ConsentManager.markPendingReset()
        }
    }

    /**
     * show PersonalizedOffToast
     */
    @JvmStatic
    fun showPersonalizedOffToast(context: Context) {
        Toasts.showSuccessToast(
            context,
            context.getString(R.string.tv_more_personalized_off_toast)
        )
    }

    /**
     * show PersonalizedOnToast
     */
    @JvmStatic
    fun showPersonalizedOnToast(context: Context) {
        Toasts.showSuccessToast(
            context,
            context.getString(R.string.tv_more_personalized_on_toast)
        )
    }

    /**
     * Finds the side navigation by its tag in the activity's fragment manager and updates
     * whichever of the two side nav types it is, but only while that fragment is added and not
     * destroyed. It then publishes the current consent to complianceLiveData.
     */
    @JvmStatic
    fun updateSideNav() {
        val sideNavFragment = MainTvActivity.activityReference.get()
            ?.supportFragmentManager?.findFragmentByTag("TAG_CATEGORY_BAR")
        if (sideNavFragment is SideNavFragmentV2
            && sideNavFragment.isAdded && !sideNavFragment.isDestroyed
        ) {
            sideNavFragment.updateMainTab()
            sideNavFragment.handleBackViewIconFocus()
        } else if (sideNavFragment is SideNavFragment) {
            if (sideNavFragment.isAdded && !sideNavFragment.isDestroyed) {
                sideNavFragment.updateMainTabIcon()
            }
        }

        // This runs whether or not a side nav was found, since feedViewModel is read statically
        // rather than through the activity.
        MainTvActivity.feedViewModel?.complianceLiveData?.value =
            ConsentManager.hasConsent()
    }
}
