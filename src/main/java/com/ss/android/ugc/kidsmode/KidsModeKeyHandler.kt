/*
 * Decides how kids-mode remote-control keys are handled: true means the key is consumed, false
 * lets the activity handle it. onKey runs each key through a fixed chain: splash screen, guide,
 * media keys, then the current feed player, whose integer answer decides whether the back and up
 * handling below runs. handleBack acts only with an empty back stack. On the feed it shows the
 * exit dialog or returns to the first category. The fragments are read from the activity on each
 * access, so they always reflect its present state.
 */
package com.ss.android.ugc.kidsmode

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feed.ExitConfirmDialogFragment
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseLandscapeVideoFragment
import com.ss.android.ugc.aweme.tv.feed.fragment.GuideManager
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.FeedCategoryManager
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.welcome.SplashScreenVideoFragment
import com.ss.android.ugc.kidsmode.feed.KidsModeFeedFragment
import com.ss.android.ugc.kidsmode.topbar.KidsModeTopBarFragment

class KidsModeKeyHandler(
    private val fragmentManager: FragmentManager,
    private val activity: KidsModeActivity,
    private val viewModel: KidsModeViewModel
) {
    private val currentPlayer: KeyEventHandler?
        get() = activity.findFeedFragment()

    private val currentFragment: Fragment
        get() = activity.currentFragment

    private val topBarFragment: KidsModeTopBarFragment
        get() = activity.topBarFragment

    private val feedFragment: KidsModeFeedFragment
        get() = activity.feedFragment

    /**
     * The order of the checks matters: every key is swallowed while the splash plays, and the
     * guide gets first claim on each key after that.
     */
    fun onKey(keyCode: Int, event: KeyEvent): Boolean {
        if (currentFragment is SplashScreenVideoFragment) {
            return true
        }

        if (GuideManager.handleKeyCode(keyCode)) {
            return true
        }

        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                val currentFragmentController =
                    fragmentManager.findFragmentById(R.id.main_container)
                if (currentFragmentController is BaseLandscapeVideoFragment<*>) {
                    currentFragmentController.onKeyDown(
                        keyCode,
                        event
                    )
                }
                // Media keys are consumed even when the main container holds no video fragment, so
                // they never reach the player path below.
                return true
            }
            else -> {
            }
        }

        // The player's answer works as follows: -1 means close the player, 1 means pass the key
        // on, 2 or no player means use the default handling, and any other number means the key is
        // consumed.
        when (currentPlayer?.onKeyDown(keyCode, event)) {
            -1 -> {
                // The player is removed only while more than one fragment is attached, so the last
                // fragment is never removed this way.
                if (fragmentManager.fragments.size > 1) {
                    fragmentManager
                        .beginTransaction()
                        .remove(currentPlayer as Fragment)
                        .commit()
                }

                return true
            }
            1 -> return false
            // 2 or no handler: continue with the default key handling
            2, null -> {
            }
            else -> return true
        }

        when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BACK -> {
                return if (fragmentManager.fragments.size > 1) {
                    val player = currentPlayer as? Fragment
                    // While the exit dialog (tag "exit") is showing, back closes nothing here but
                    // is still consumed.
                    if (fragmentManager.findFragmentByTag("exit") == null && player != null) {
                        fragmentManager
                            .beginTransaction()
                            .remove(player)
                            .commit()
                    }

                    true
                } else {
                    false
                }
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                // Once the top bar is attached, up is left to the activity so that a second bar is
                // not added.
                if (fragmentManager.findFragmentByTag("TOP_BAR_TAG") != null || topBarFragment.isAdded) {
                    return false
                }

                if (currentFragment == feedFragment) {
                    topBarFragment.setIsOnHomePage(true)
                } else {
                    topBarFragment.setIsOnHomePage(false)
                }

                fragmentManager
                    .beginTransaction()
                    .add(R.id.top_bar_container, topBarFragment, "TOP_BAR_TAG")
                    .commit()

                // This applies the add at once rather than on a later main-loop pass, before the
                // page name is resolved and the open event is logged.
                fragmentManager.executePendingTransactions()

                val page = EventLogger.resolvePageName(currentFragment)
                EventLogger.reportTopNavigationOpen(page)

                return true
            }

            else -> return false
        }
    }

    fun handleBack(): Boolean {
        // A non-empty back stack returns false so that the default back behaviour pops it.
        if (fragmentManager.backStackEntryCount != 0) {
            return false
        }

        val fragment = fragmentManager
            .findFragmentById(R.id.main_container)
            ?: return true

        if (fragment != feedFragment) {
            return true
        }

        // For example, on the feed with "for_you" selected, back opens one exit dialog; with any
        // other key, back switches to categories[0], so the next back follows that category's
        // branch.
        when (viewModel.category.value?.key) {
            "for_you" -> {
                if (fragmentManager.findFragmentByTag("exit") == null) {
                    ExitConfirmDialogFragment().show(fragmentManager, "exit")
                }

                return true
            }

            null -> return true

            else -> {
                viewModel.category.value = FeedCategoryManager.instance.categories[0]

                return true
            }
        }
    }
}
