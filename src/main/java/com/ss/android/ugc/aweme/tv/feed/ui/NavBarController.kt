/*
 * Keeps the TV side nav bar's icons matched to the current page tag and login state, attaches the
 * category bar fragment, and anchors a feedback tooltip to the feedback icon. The public
 * *WhenReady methods all pass through runWhenReady. When the lazy-load experiment is off, that
 * runs work at once. When it is on, work waits in pendingActions until the first flushPending
 * drains it. Icon lookups depend on the same flag: in lazy mode they inflate the nav layout on
 * first use and cache each view, otherwise they search the container on every call.
 */
package com.ss.android.ugc.aweme.tv.feed.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.loginmodal2.GuideBubbleManager
import com.ss.android.ugc.aweme.tv.binding.image.SmartImageBinder
import com.ss.android.ugc.aweme.tv.exp.SideNavReloadExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupNavBarLazyLoadExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavFragment
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavFragmentV2
import com.ss.android.ugc.aweme.tv.feed.utils.SafeCollection
import com.ss.android.ugc.aweme.tv.multiaccount.ui.MultiAccountMainFragment
import com.ss.android.ugc.aweme.tv.utils.TvMediaUtils

/**
 * Controller that manages the nav bar icons.
 *
 * With lazy loading enabled, the nav bar layout is inflated into the container
 * on first access, and work that needs the nav bar checks isReady and either
 * runs immediately or queues in pendingActions until [flushPending] is called.
 */
class NavBarController(
    private val context: Context,
    private val container: ViewGroup,
    private val viewModel: FeedViewModel
) {
    /**
     * Read once at construction, so the mode stays fixed for this controller's lifetime even if
     * the experiment value changes later.
     */
    private val lazyLoadEnabled = StartupNavBarLazyLoadExp.isEnabled()
    /**
     * Only flushPending sets this, and nothing resets it. It is consulted only in lazy mode.
     */
    private var isReady = false
    /**
     * Holds closures queued by runWhenReady before the first flush. It is emptied once they have
     * run.
     */
    private val pendingActions = SafeCollection<() -> Unit>()
    /**
     * Set on the first lookup that inflates the layout. Once it is non-null, later lookups reuse
     * it instead of inflating a second copy.
     */
    private var rootView: View? = null

    // Cached view references used when lazy loading is enabled
    private var searchIcon: ImageView? = null
    private var categoriesIcon: ImageView? = null
    private var settingsIcon: ImageView? = null
    private var homeIcon: ImageView? = null
    private var feedbackIcon: ImageView? = null
    private var profileIcon: SmartImageView? = null

    /**
     * Run [action] immediately if the nav bar is ready (or lazy loading is
     * disabled), otherwise queue it for [flushPending] to execute later.
     */
    fun runWhenReady(action: () -> Unit) {
        // With lazy loading off, isReady is never checked, so every action runs synchronously on
        // the caller's thread.
        if (!lazyLoadEnabled || isReady) {
            action()
        } else {
            // The closure captures its arguments now. Two queued tag updates both run at flush,
            // and the later one decides the final icons.
            pendingActions.add(action)
        }
    }

    /**
     * Mark the nav bar as ready and drain the pending queue.
     */
    fun flushPending() {
        // Makes flushPending run its work only once. In non-lazy mode the queue never receives
        // anything, so returning early loses nothing.
        if (!lazyLoadEnabled || isReady) return
        // Set before draining, so an action that calls runWhenReady during the drain runs
        // immediately instead of being added to the queue being iterated.
        isReady = true
        pendingActions.forEach { it() }
        pendingActions.clear()
    }

    /** Convenience: queue icon update. */
    fun applyTagWhenReady(tag: String) {
        runWhenReady { updateIconsForTag(tag) }
    }

    /** Convenience: queue profile image update. */
    fun updateProfileWhenReady() {
        runWhenReady { updateProfileImage() }
    }

    /** Convenience: queue category bar fragment add. */
    fun addCategoryBarWhenReady(fragment: SideNavFragmentV2, fm: FragmentManager) {
        runWhenReady { addCategoryBarFragment(fragment, fm) }
    }

    /** Convenience: queue feedback tooltip. */
    fun scheduleFeedbackTooltipWhenReady() {
        runWhenReady { showFeedbackTooltip() }
    }

    // ---- View accessors (lazy or container-based depending on EXP) ----

    private fun <V : View> findNavViewById(id: Int): V? {
        // With attachToRoot true, LayoutInflater returns the supplied root, so rootView becomes
        // the container itself and the lookup searches the freshly attached layout along with any
        // other children.
        val root = rootView ?: LayoutInflater.from(context)
            .inflate(LAYOUT_RES, container, true).also { rootView = it }
        return root.findViewById<V>(id)
    }

    /**
     * Lazy mode returns the cached view when present. A null lookup result is not cached because
     * ?: re-runs the search on the next call. Non-lazy mode expects the layout already in the
     * container and never caches.
     */
    private fun getSearchIcon(): ImageView? = if (lazyLoadEnabled) {
        searchIcon ?: findNavViewById<ImageView>(R.id.search_icon2).also { searchIcon = it }
    } else {
        container.findViewById(R.id.search_icon2)
    }

    private fun getCategoriesIcon(): ImageView? = if (lazyLoadEnabled) {
        categoriesIcon ?: findNavViewById<ImageView>(R.id.categories_icon2).also { categoriesIcon = it }
    } else {
        container.findViewById(R.id.categories_icon2)
    }

    private fun getSettingsIcon(): ImageView? = if (lazyLoadEnabled) {
        settingsIcon ?: findNavViewById<ImageView>(R.id.settings_icon2).also { settingsIcon = it }
    } else {
        container.findViewById(R.id.settings_icon2)
    }

    private fun getHomeIcon(): ImageView? = if (lazyLoadEnabled) {
        homeIcon ?: findNavViewById<ImageView>(R.id.home_icon2).also { homeIcon = it }
    } else {
        container.findViewById(R.id.home_icon2)
    }

    private fun getFeedbackIcon(): ImageView? = if (lazyLoadEnabled) {
        feedbackIcon ?: findNavViewById<ImageView>(R.id.nav_bar_feedback_icon).also { feedbackIcon = it }
    } else {
        container.findViewById(R.id.nav_bar_feedback_icon)
    }

    /**
     * Profile uses SmartImageView because it receives placeholder drawables and remote avatar
     * binding rather than just a resource.
     */
    private fun getProfileIcon(): SmartImageView? = if (lazyLoadEnabled) {
        profileIcon ?: findNavViewById<SmartImageView>(R.id.profile_icon2).also { profileIcon = it }
    } else {
        container.findViewById(R.id.profile_icon2)
    }

    // ---- Private methods ----

    private fun updateProfileImage() {
        // Logged-in users get their avatar fetched and bound through a callback. Guests get a
        // local placeholder instead.
        if (AccountService2.userService().isLogin()) {
            // Returns before fetching when the icon is missing, so no avatar request is made
            // without a view to bind it to.
            val imageView = getProfileIcon() ?: return
            TvMediaUtils.fetchAvatarUrl { SmartImageBinder.bindImage(imageView, it) }
        } else {
            // The forced-login guest uses the multi-account guest icon, and other guests use the
            // profile_updated drawable.
            if (MainTvActivity.isForceLoginRequired) {
                getProfileIcon()?.setPlaceholderImage(MultiAccountMainFragment.MULTI_ACCOUNT_GUEST_ICON)
            } else {
                getProfileIcon()?.setPlaceholderImage(
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.profile_updated)
                )
            }
        }
    }

    /**
     * Each tag group focuses exactly one icon and resets the rest to default. For a logged-in
     * user, the profile icon only gets a background change so the bound avatar stays in place. For
     * guests, its image resource is replaced.
     */
    private fun updateIconsForTag(tag: String) {
        when (tag) {
            "goto_search_page",
            "goto_search_results_page",
            "goto_detail_page_from_search" -> {
                // Search pages, search results and details opened from search all highlight the
                // search icon.
                getSearchIcon()?.setImageResource(SideNavFragment.SEARCH_ICON_FOCUSED)
                getCategoriesIcon()?.setImageResource(SideNavFragment.CATEGORIES_ICON_DEFAULT)
                getSettingsIcon()?.setImageResource(SideNavFragment.SETTINGS_ICON_DEFAULT)
                getHomeIcon()?.setImageResource(SideNavFragment.getMainTabIcon(false))
                getFeedbackIcon()?.setImageResource(SideNavFragment.FEEDBACK_ICON_DEFAULT)
                if (AccountService2.userService().isLogin()) {
                    // A transparent background clears any focus ring left from the
                    // profile-settings state without touching the avatar.
                    getProfileIcon()?.setBackgroundResource(R.color.transparent)
                } else {
                    if (MainTvActivity.isForceLoginRequired) {
                        getProfileIcon()?.setImageResource(MultiAccountMainFragment.MULTI_ACCOUNT_GUEST_ICON)
                    } else {
                        getProfileIcon()?.setImageResource(SideNavFragment.PROFILE_ICON_DEFAULT)
                    }
                }
            }
            "settings" -> {
                // Plain settings focuses the settings icon.
                getCategoriesIcon()?.setImageResource(SideNavFragment.CATEGORIES_ICON_DEFAULT)
                getSearchIcon()?.setImageResource(SideNavFragment.SEARCH_ICON_DEFAULT)
                getSettingsIcon()?.setImageResource(SideNavFragment.SETTINGS_ICON_FOCUSED)
                getHomeIcon()?.setImageResource(SideNavFragment.getMainTabIcon(false))
                getFeedbackIcon()?.setImageResource(SideNavFragment.FEEDBACK_ICON_DEFAULT)
                if (AccountService2.userService().isLogin()) {
                    getProfileIcon()?.setBackgroundResource(R.color.transparent)
                } else {
                    if (MainTvActivity.isForceLoginRequired) {
                        getProfileIcon()?.setImageResource(MultiAccountMainFragment.MULTI_ACCOUNT_GUEST_ICON)
                    } else {
                        getProfileIcon()?.setImageResource(SideNavFragment.PROFILE_ICON_DEFAULT)
                    }
                }
            }
            "settings_by_profile",
            "settings_by_follow",
            "settings_by_like",
            "goto_login_from_splash" -> {
                // These entry points are treated as the profile tab. Logged-in users get the focus
                // background around the avatar, non-forced guests get the focused profile image,
                // and forced-login guests keep the guest icon, which has no focused variant.
                getCategoriesIcon()?.setImageResource(SideNavFragment.CATEGORIES_ICON_DEFAULT)
                getSearchIcon()?.setImageResource(SideNavFragment.SEARCH_ICON_DEFAULT)
                getSettingsIcon()?.setImageResource(SideNavFragment.SETTINGS_ICON_DEFAULT)
                getHomeIcon()?.setImageResource(SideNavFragment.getMainTabIcon(false))
                getFeedbackIcon()?.setImageResource(SideNavFragment.FEEDBACK_ICON_DEFAULT)
                if (AccountService2.userService().isLogin()) {
                    getProfileIcon()?.setBackgroundResource(R.drawable.tv_profile_focus_bg)
                } else {
                    if (MainTvActivity.isForceLoginRequired) {
                        getProfileIcon()?.setImageResource(MultiAccountMainFragment.MULTI_ACCOUNT_GUEST_ICON)
                    } else {
                        getProfileIcon()?.setImageResource(SideNavFragment.PROFILE_ICON_FOCUSED)
                    }
                }
            }
            "user_feedback" -> {
                // The feedback page focuses the feedback icon.
                getCategoriesIcon()?.setImageResource(SideNavFragment.CATEGORIES_ICON_DEFAULT)
                getSearchIcon()?.setImageResource(SideNavFragment.SEARCH_ICON_DEFAULT)
                getSettingsIcon()?.setImageResource(SideNavFragment.SETTINGS_ICON_DEFAULT)
                getHomeIcon()?.setImageResource(SideNavFragment.getMainTabIcon(false))
                getFeedbackIcon()?.setImageResource(SideNavFragment.FEEDBACK_ICON_FOCUSED)
                if (AccountService2.userService().isLogin()) {
                    getProfileIcon()?.setBackgroundResource(R.color.transparent)
                } else {
                    if (MainTvActivity.isForceLoginRequired) {
                        getProfileIcon()?.setImageResource(MultiAccountMainFragment.MULTI_ACCOUNT_GUEST_ICON)
                    } else {
                        getProfileIcon()?.setImageResource(SideNavFragment.PROFILE_ICON_DEFAULT)
                    }
                }
            }
            else -> {
                // Unmatched tags land here. The value may be null, and then the key check below
                // fails.
                val defaultCategory = viewModel.defaultCategoryLiveData.value
                // Example: with a null default category, tag "goto_home_page" focuses home while
                // any other unmatched tag focuses categories. With default key "for_you", every
                // unmatched tag focuses home.
                if (defaultCategory?.key == "for_you" || tag == "goto_home_page") {
                    getHomeIcon()?.setImageResource(SideNavFragment.getMainTabIcon(true))
                    getCategoriesIcon()?.setImageResource(SideNavFragment.CATEGORIES_ICON_DEFAULT)
                    getSearchIcon()?.setImageResource(SideNavFragment.SEARCH_ICON_DEFAULT)
                    getSettingsIcon()?.setImageResource(SideNavFragment.SETTINGS_ICON_DEFAULT)
                    getFeedbackIcon()?.setImageResource(SideNavFragment.FEEDBACK_ICON_DEFAULT)
                    if (AccountService2.userService().isLogin()) {
                        getProfileIcon()?.setBackgroundResource(R.color.transparent)
                    } else {
                        if (MainTvActivity.isForceLoginRequired) {
                            getProfileIcon()?.setImageResource(MultiAccountMainFragment.MULTI_ACCOUNT_GUEST_ICON)
                        } else {
                            getProfileIcon()?.setImageResource(SideNavFragment.PROFILE_ICON_DEFAULT)
                        }
                    }
                } else {
                    // The non-home default focuses the categories icon instead.
                    getCategoriesIcon()?.setImageResource(SideNavFragment.CATEGORIES_ICON_FOCUSED)
                    getSearchIcon()?.setImageResource(SideNavFragment.SEARCH_ICON_DEFAULT)
                    getSettingsIcon()?.setImageResource(SideNavFragment.SETTINGS_ICON_DEFAULT)
                    getHomeIcon()?.setImageResource(SideNavFragment.getMainTabIcon(false))
                    getFeedbackIcon()?.setImageResource(SideNavFragment.FEEDBACK_ICON_DEFAULT)
                    if (AccountService2.userService().isLogin()) {
                        getProfileIcon()?.setBackgroundResource(R.color.transparent)
                    } else {
                        if (MainTvActivity.isForceLoginRequired) {
                            getProfileIcon()?.setImageResource(MultiAccountMainFragment.MULTI_ACCOUNT_GUEST_ICON)
                        } else {
                            getProfileIcon()?.setImageResource(SideNavFragment.PROFILE_ICON_DEFAULT)
                        }
                    }
                }
            }
        }
    }

    private fun showFeedbackTooltip() {
        // Without a feedback icon, no bubble is shown and no listener is registered.
        val iconView = getFeedbackIcon() ?: return
        // The bubble needs real on-screen bounds. A laid-out view with no pending layout request
        // already has them, so it shows at once.
        if (iconView.isLaidOut && !iconView.isLayoutRequested) {
            GuideBubbleManager.showSuggestionsBubble("feedback_tooltip", context, iconView)
        } else {
            // Otherwise the bubble waits for the next layout pass of the icon.
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removing itself first keeps the bubble to a single showing instead of
                    // re-showing on every later layout change.
                    v.removeOnLayoutChangeListener(this)
                    // v is the view the listener was added to, the feedback icon, now with updated
                    // bounds.
                    GuideBubbleManager.showSuggestionsBubble("feedback_tooltip", context, v)
                }
            }
            iconView.addOnLayoutChangeListener(listener)
        }
    }

    companion object {
        /**
         * The layout inflated into the container on first lookup in lazy mode.
         */
        private val LAYOUT_RES = R.layout.nav_bar

        /**
         * Add [SideNavFragmentV2] as a category bar into the container, or replace
         * the existing one when side nav reload is enabled.
         */
        private fun addCategoryBarFragment(fragment: SideNavFragmentV2, fm: FragmentManager) {
            // A fragment instance already attached somewhere is left alone rather than being
            // committed a second time.
            if (fragment.isAdded) return
            // If the FragmentManager rejects the transaction, the bar is simply not added. Nothing
            // retries it, though a later call can.
            try {
                // The manager is searched by tag, so this path adds a bar only when none is
                // registered under that tag yet.
                if (fm.findFragmentByTag("TAG_CATEGORY_BAR") == null) {
                    // Allowing state loss lets the commit go through after state is saved, at the
                    // cost of the transaction possibly being missing after a restore.
                    fm.beginTransaction()
                        .add(R.id.category_bar_container_v2, fragment, "TAG_CATEGORY_BAR")
                        .commitAllowingStateLoss()
                } else if (SideNavReloadExp.isSideNavReloadEnabled()) {
                    // Swapping in the new instance happens only with the reload experiment on.
                    // Otherwise the existing bar stays and this fragment is not attached.
                    fm.beginTransaction()
                        .replace(R.id.category_bar_container_v2, fragment, "TAG_CATEGORY_BAR")
                        .commitAllowingStateLoss()
                }
            } catch (ignored: IllegalStateException) {
                // FragmentManager cannot execute transactions at this point.
            }
        }
    }
}
