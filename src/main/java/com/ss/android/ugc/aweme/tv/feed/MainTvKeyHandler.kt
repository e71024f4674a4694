/*
 * Dispatches key-up, key-down and back-press events for MainTvActivity over its fragments.
 * Key-down passes through ordered gates: splash video, guide, media keys, then the current feed
 * fragment. The feed fragment's integer result decides whether the key is consumed, the fragment
 * is removed, or the key falls through to the D-pad and back rules. Those rules read page names,
 * tagged fragments and the activity's panels. A back press with an empty back stack instead shows
 * the exit dialog or updates the view model's category or navigation LiveData.
 */
package com.ss.android.ugc.aweme.tv.feed

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.fragment.LoginV3Fragment
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateMainFragment
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.common.FragmentStatus
import com.ss.android.ugc.aweme.tv.exp.LoginModalRedesignExp
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.base.BaseVideoFragment
import com.ss.android.ugc.aweme.tv.feed.fragment.GuideManager
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.FeedCategoryManager
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavFragmentV2
import com.ss.android.ugc.aweme.tv.welcome.SplashScreenVideoFragment

/**
 * MainTvActivity 的按键与返回键分发。
 */
class MainTvKeyHandler(
    private val fragmentManager: FragmentManager,
    private val activity: MainTvActivity,
    private val viewModel: FeedViewModel
) {

    /**
     * True only when the feed fragment returns 0. With no feed fragment the comparison is null ==
     * 0, which gives false.
     */
    fun handleKeyUp(keyCode: Int, event: KeyEvent): Boolean =
        getCurrentFeedFragment()?.onKeyUp(keyCode, event) == 0

    /**
     * 分发 KeyDown 事件，返回 true 表示已消费。
     */
    fun handleKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While the splash video shows, every key is consumed and nothing else runs.
        if (getCurrentFragment() is SplashScreenVideoFragment) return true

        // Keys the guide handles stop here, before any other dispatch.
        if (GuideManager.handleKeyCode(keyCode)) return true

        if (
            keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
            keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
            keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
        ) {
            // 媒体播放/暂停键交给当前视频 fragment 处理。
            (fragmentManager.findFragmentById(R.id.main_container) as? BaseVideoFragment<*, *> as? KeyEventHandler)
                ?.onKeyDown(keyCode, event)
            // Media keys are consumed even when the container holds no video fragment.
            return true
        }

        // Feed fragment result codes: -1 and 3 remove the fragment, 1 leaves the key unconsumed, 2
        // falls through to the rules below, and any other value consumes the key.
        val feedKb = getCurrentFeedFragment()
        if (feedKb != null) {
            val feedFragment = getCurrentFeedFragment() as? Fragment
            // 当前 feed fragment 不可见时吞掉按键
            if (feedFragment != null && !feedFragment.isVisible) return true
            when (feedKb.onKeyDown(keyCode, event)) {
                -1, 3 -> {
                    // Any count above one removes the feed fragment, and both paths return true.
                    // Example: sizes 3, 2 and 1 give remove, remove and keep.
                    if (fragmentManager.fragments.size > 2) {
                        fragmentManager.beginTransaction().remove(getCurrentFeedFragment() as Fragment).commit()
                        return true
                    }
                    if (fragmentManager.fragments.size > 1) {
                        fragmentManager.beginTransaction().remove(getCurrentFeedFragment() as Fragment).commit()
                    }
                    return true
                }
                1 -> return false
                2 -> Unit
                else -> return true
            }
        }

        // Reached only when there is no feed fragment or its result was 2.
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                val pageName = EventLogger.resolvePageName(getCurrentFragment())
                // The two login pages leave up unconsumed.
                if (pageName == "login_splash") return false
                if (pageName == "login_page") return false
                // Up is consumed only while neither the category bar nor the top panel is present.
                return fragmentManager.findFragmentByTag("TAG_CATEGORY_BAR") == null && !activity.getTopPanelFragment().isAdded
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                val pageName = EventLogger.resolvePageName(getCurrentFragment())
                if (pageName == "login_splash") return false
                // On login_page, left stays unconsumed only when the modal redesign experiment is
                // on.
                if (
                    LoginModalRedesignExp.isLoginModalRedesignEnabled() &&
                    pageName == "login_page"
                ) return false

                // && binds tighter than ||. Left stays unconsumed if the tagged category bar is
                // not a SideNavFragmentV2, or if the side nav or left panel is already added.
                if (
                    fragmentManager.findFragmentByTag("TAG_CATEGORY_BAR") != null &&
                    fragmentManager.findFragmentByTag("TAG_CATEGORY_BAR") !is SideNavFragmentV2 ||
                    activity.getSideNavFragment().isAdded ||
                    activity.getLeftPanelFragment().isAdded
                ) return false
                // In every other case left opens the side nav and is consumed.
                activity.expandSideNav()
                return true
            }
            // Back is consumed only when the manager holds more than two entries. In that case a null feed
            // fragment returns false.
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_B -> {
                if (fragmentManager.fragments.size > 2) {
                    // While the exit dialog is tagged, back is consumed without popping.
                    if (fragmentManager.findFragmentByTag("exit") == null) {
                        val current: Any? = getCurrentFeedFragment()
                        if (current == null) {
                            return false
                        }
                        // A feed handler that is not a Fragment still consumes back, but nothing
                        // is popped.
                        if (current is Fragment) {
                            fragmentManager.popBackStack()
                        }
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Activity.onBackPressed 的分发入口。
     *
     * @return true 表示已被消费
     */
    fun handleBackPressed(): Boolean {
        // Acts only when the back stack is empty; otherwise it returns false.
        if (fragmentManager.backStackEntryCount == 0) {
            // The fragment in main_container decides the target, and an empty container leaves
            // back unconsumed.
            val lastFragment = fragmentManager.findFragmentById(R.id.main_container)
            if (lastFragment == null) {
                return false
            }

            if (lastFragment == getTopCategoryFragment()) {
                // A null default category does nothing, but back is still consumed.
                val key = viewModel.defaultCategoryLiveData.value?.key
                when (key) {
                    null -> Unit
                    "for_you" -> {
                        // The tag check stops a second dialog from stacking on repeated presses.
                        if (fragmentManager.findFragmentByTag("exit") == null) {
                            ExitConfirmDialogFragment()
                                .show(fragmentManager, "exit")
                        }
                    }
                    else -> {
                        // Any other category resets the default to the first entry of
                        // FeedCategoryManager instead of exiting.
                        viewModel.defaultCategoryLiveData.value =
                            FeedCategoryManager.getCategories()[0]
                    }
                }
            } else {
                // handle back press for LoginV3Fragment
                if (lastFragment is LoginV3Fragment && LoginV3Fragment.isEnterFromLoginSplashFragment()) {
                    // A login page opened from the splash returns to the splash instead of the
                    // feed.
                    viewModel
                        .navigationLiveData
                        .value = FragmentStatus("back_to_splash")
                } else if (lastFragment is AgeGateMainFragment) {
                    // handle back press for AgeGateMainFragment, go to splash fragment
                    viewModel
                        .navigationLiveData
                        .value = FragmentStatus("back_to_splash")
                } else {

                    // Every other page asks for the feed page.
                    viewModel
                        .navigationLiveData
                        .value = FragmentStatus("goto_feed_page")
                }
            }
            // A non-empty container always ends with back consumed, whichever branch ran.
            return true
        }
        return false
    }

    private fun getCurrentFragment(): Fragment = activity.getCurrentOrHomeFragment()

    private fun getCurrentFeedFragment(): KeyEventHandler? = activity.getFeedFragment()

    private fun getTopCategoryFragment(): Fragment = activity.getBaseFragment() as Fragment
}
