/*
 * Runs a TV side navigation panel that slides in from the left, moves focus among its icon entries
 * with the D-pad, and opens other screens by posting named states to the shared feed view model's
 * navigationLiveData. initData builds the ordered navMenuItems list, choosing icon pairs by
 * consent and login state, and only then wires focus chaining and click handlers, which read that
 * list. resumeData starts the slide-in animation, which ends by focusing the icon that matches the
 * current screen. exit logs a close event and runs hideAll, whose slide-out animation removes this
 * fragment from its manager when it ends. Both animations share the isAnimShowing flag, and
 * neither starts while it is set.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.lifecycle.Observer

import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.NavigationBarBindingBase
import com.ss.android.ugc.aweme.tv.account.business.fragment.BaseLoginFragment
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal2.GuideBubbleManager
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.binding.image.SmartImageBinder
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.tv.feed.ExitConfirmDialogFragment
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.feed.fragment.GuideManager
import com.ss.android.ugc.aweme.tv.feed.fragment.SearchFeedVerticalFragmentV2
import com.ss.android.ugc.aweme.tv.feed.fragment.category.CategoryViewModel
import com.ss.android.ugc.aweme.tv.feed.fragment.category.ProfileIcon
import com.ss.android.ugc.aweme.tv.feed.utils.ImageLoadUtils
import com.ss.android.ugc.aweme.tv.feedback.ui.FeedbackMainFragment
import com.ss.android.ugc.aweme.tv.multiaccount.ui.MultiAccountMainFragment
import com.ss.android.ugc.aweme.tv.profile.fragment.profilepageoptimizations.MyUserProfileAndSettingsFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.myprofile.MyProfileBaseFragment
import com.ss.android.ugc.aweme.tv.search.v1.SearchPageFragment
import com.ss.android.ugc.aweme.tv.search.v1.results.SearchResultsPageFragment
import com.ss.android.ugc.aweme.tv.settings.pannel.SettingsPanelFragment
import com.ss.android.ugc.aweme.tv.utils.drawable.commitSafely

/**
 * Handles remote keys itself through KeyEventHandler.onKeyDown. mBinding and mViewModel come from
 * BaseFragment and must be ready before initData runs.
 */
class SideNavFragment : BaseFragment<CategoryViewModel, NavigationBarBindingBase>(), KeyEventHandler {
    /**
     * Index order sets each entry's left and right focus neighbours in setupNavItemsFocus. After
     * initData the order is Settings, Categories, Feedback, home, Search, Profile.
     */
    private val navMenuItems = ArrayList<NavMenuItem>()
    /**
     * Set in onAnimationStart and cleared in onAnimationEnd of both the show and hide animators.
     * While it is true, showProfileBar and hideAll return without doing anything.
     */
    private var isAnimShowing = false

    override fun initVariableId(): Int = 2

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.tv_side_nav_layout
    }

    /**
     * Appends to navMenuItems without clearing it, so each call adds one more entry per icon.
     * setupNavItemsFocus must run after every add, because it reads the finished list to link
     * neighbours.
     */
    override fun initData() {
        super.initData()
        navMenuItems.add(
            NavMenuItem(
                "Settings",
                mBinding.settingsIcon,
                SETTINGS_ICON_DEFAULT,
                SETTINGS_ICON_FOCUSED,
                mBinding.settingsLabel
            )
        )
        navMenuItems.add(
            NavMenuItem(
                "Categories",
                mBinding.categoriesIcon,
                CATEGORIES_ICON_DEFAULT,
                CATEGORIES_ICON_FOCUSED,
                mBinding.categoriesLabel
            )
        )
        navMenuItems.add(
            NavMenuItem(
                "Feedback",
                mBinding.feedbackIcon,
                FEEDBACK_ICON_DEFAULT,
                FEEDBACK_ICON_FOCUSED,
                mBinding.feedbackLabel
            )
        )
        // The home entry keeps the "For You" key either way. Only its label and icon pair change,
        // and getMainTabIcon makes the same consent choice so later icon swaps stay consistent.
        if (ConsentManager.hasConsent()) {
            mBinding.homeLabel.text = requireContext().getString(R.string.tv_nav_bar_for_you)
            navMenuItems.add(
                NavMenuItem(
                    "For You",
                    mBinding.homeIcon,
                    HOME_ICON_DEFAULT,
                    HOME_ICON_FOCUSED,
                    mBinding.homeLabel
                )
            )
        } else {
            mBinding.homeLabel.text = requireContext().getString(R.string.tv_personalizedFeed_popular)
            navMenuItems.add(
                NavMenuItem(
                    "For You",
                    mBinding.homeIcon,
                    POPULAR_ICON_DEFAULT,
                    POPULAR_ICON_FOCUSED,
                    mBinding.homeLabel
                )
            )
        }
        navMenuItems.add(
            NavMenuItem(
                "Search",
                mBinding.searchIcon,
                SEARCH_ICON_DEFAULT,
                SEARCH_ICON_FOCUSED,
                mBinding.searchLabel
            )
        )
        // Logged in gives null icon ids, so focus changes never replace the profile image; the
        // observer at the bottomBarState line supplies it, and the background selector shows focus
        // instead.
        val account = AccountService2.getUserService().isLogin()
        if (account) {
            navMenuItems.add(
                NavMenuItem(
                    "Profile",
                    mBinding.profileIcon,
                    null,
                    null,
                    mBinding.profileLabel
                )
            )
            mBinding.profileIcon.setBackgroundResource(PROFILE_ICON_BACKGROUND_SELECTOR)
        } else {
            // Guest with saved accounts on the device gets the guest icon for both states.
            // Otherwise the plain profile pair is used.
            val hasLoginAccountOnTV = AccountUtils.isMultiAccountEnabled()
                    && AccountService2.getUserService().isLogin().not()
                    && AccountService2.getAccountService().userService().hasLoggedInAccounts()
            if (hasLoginAccountOnTV) {
                navMenuItems.add(
                    NavMenuItem(
                        "Profile",
                        mBinding.profileIcon,
                        MULTI_ACCOUNT_GUEST,
                        MULTI_ACCOUNT_GUEST,
                        mBinding.profileLabel
                    )
                )
                mBinding.profileIcon.setBackgroundResource(PROFILE_ICON_BACKGROUND_SELECTOR)
            } else {
                navMenuItems.add(
                    NavMenuItem(
                        "Profile",
                        mBinding.profileIcon,
                        PROFILE_ICON_DEFAULT,
                        PROFILE_ICON_FOCUSED,
                        mBinding.profileLabel
                    )
                )
            }
        }

        // Observers are bound to this fragment's lifecycle, so each initData call adds another set
        // of observers.
        MainTvActivity.feedViewModel?.promptLiveData?.observe(this, Observer {
            mBinding.gradientBackground.setImageResource(R.drawable.gradient)
        })
        // A non-null name is loaded as an image into the profile icon, which is cast to
        // SmartImageView; a null name falls back to the local ProfileIcon resource.
        mViewModel.bottomBarState.observe(this, Observer {
            if (it.name != null) {
                SmartImageBinder.bindImage(mBinding.profileIcon as SmartImageView, it.name)
            } else {
                mBinding.profileIcon.setImageResource(ProfileIcon.getProfileIcon())
            }
        })
        mViewModel.accountLabelData.observe(this, {
            mBinding.profileLabel.text = it
        })
        mViewModel.loadCategories()
        // Focus wiring comes before the click handlers and after the list is complete, so the last
        // entry's right neighbour is itself.
        setupNavItemsFocus()
        setupOnclickListeners()
        MainTvActivity.feedViewModel?.tagLiveData?.value = "close"
    }

    /**
     * Each handler records LEAVE_FEED as the playback switch reason, then calls exit with a page
     * key and posts a FragmentStatus of the same name. exit uses that key to choose the logged
     * enter_to value.
     */
    private fun setupOnclickListeners() {
        // When activity is null, the fragment is only closed and no navigation is posted.
        mBinding.profileIcon.setOnClickListener {
            PlaybackTracker.setSwitchReason(PlaybackTracker.SwitchReason.LEAVE_FEED)
            if (activity != null) {
                exit("settings_by_profile")
                val parameters = Bundle()
                // True only for a guest who has saved accounts with multi-account enabled. That
                // case logs the switch-account method and the category and page being left instead
                // of the fixed navbar values.
                val isHasLoggedInAccountOnTV =
                    AccountUtils.isMultiAccountEnabled() && AccountService2.getAccountService().userService()
                        .hasLoggedInAccounts() && !AccountService2.getUserService().isLogin()
                if (isHasLoggedInAccountOnTV.not()) {
                    parameters.putString("enter_method", "click_category_bar")
                    parameters.putString("enter_from", "left_navigation_bar")
                } else {
                    // The fragment being left is read from the activity's weak reference. If the
                    // reference is cleared, lastFragment is null and the category helpers receive
                    // null.
                    val activity = MainTvActivity.activityReference.get() as MainTvActivity?
                    val lastFragment = activity?.getCurrentOrHomeFragment()
                    val lastCategoryName =
                        CategoryUtils.resolveFragmentCategory(
                            lastFragment,
                            EventLogger.resolvePageName(lastFragment)
                        )
                    val lastCategoryId =
                        CategoryUtils.currentCategoryId(lastCategoryName)
                    parameters.putString(
                        "enter_method",
                        "click_switch_account_button_navbar"
                    )
                    parameters.putString("enter_from_category", lastCategoryName)
                    parameters.putString("category_id", lastCategoryId)
                    parameters.putString(
                        "enter_from",
                        EventLogger.resolvePageName(lastFragment)
                    )
                }
                parameters.putString("enter_type", "click_login")
                MainTvActivity.feedViewModel?.navigationLiveData?.value =
                    FeedViewModel.createFragmentStatus("settings_by_profile", parameters)
                EventLogger.reportLoginTutorialShow("click_login")
            } else {
                exit("settings_by_profile")
            }
        }
        // Posts "goto_search_page" with no parameters.
        mBinding.searchIcon.setOnClickListener {
            PlaybackTracker.setSwitchReason(PlaybackTracker.SwitchReason.LEAVE_FEED)
            exit("goto_search_page")
            MainTvActivity.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.createFragmentStatus("goto_search_page")
        }
        // Pressing home while the last posted navigation is already "goto_home_page" also logs a
        // refresh. It uses the current aweme's group and author ids, and uses "" for each one that
        // is missing.
        mBinding.homeIcon.setOnClickListener {
            PlaybackTracker.setSwitchReason(PlaybackTracker.SwitchReason.LEAVE_FEED)
            PlaybackTracker.setSourcePage(PlaybackTracker.SourcePage.LEFT_NAVIGATION)
            val value = MainTvActivity.feedViewModel?.navigationLiveData?.value
            if (value?.name == "goto_home_page") {
                val aweme: Aweme? = MainTvActivity.awemeLiveData?.value
                val activity = MainTvActivity.activityReference.get() as MainTvActivity?
                val pageName = EventLogger.resolvePageName(activity?.getCurrentFragment())
                EventLogger.reportRefreshWithIds(
                    pageName,
                    aweme?.groupId ?: "",
                    aweme?.authorUid ?: "",
                    ""
                )
            }
            exit("goto_home_page")
            MainTvActivity.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.createFragmentStatus("goto_home_page")
        }
        // Posts navigation before calling exit; the other handlers call exit first.
        // exit("user_feedback") logs enter_to "feedback".
        mBinding.feedbackIcon.setOnClickListener {
            PlaybackTracker.setSwitchReason(PlaybackTracker.SwitchReason.LEAVE_FEED)
            val parameters = Bundle()
            parameters.putString("enter_from", "personal_homepage")
            parameters.putString("enter_method", "click_category_bar")
            MainTvActivity.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.createFragmentStatus("user_feedback", parameters)
            exit("user_feedback")
        }
        // Logs enter_to "settings" and opens the settings page with the same three parameters as
        // the profile path's default branch.
        mBinding.settingsIcon.setOnClickListener {
            PlaybackTracker.setSwitchReason(PlaybackTracker.SwitchReason.LEAVE_FEED)
            exit("settings")
            val parameters = Bundle()
            parameters.putString("enter_from", "personal_homepage")
            parameters.putString("enter_method", "click_category_bar")
            parameters.putString("enter_type", "click_login")
            MainTvActivity.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.createFragmentStatus("settings", parameters)
        }
    }

    /**
     * For entry i, the left neighbour is entry i-1 and the right is entry i+1, and an entry with
     * no neighbour points to itself. Example: Feedback at index 2 gets Categories left and home
     * right, while Settings at index 0 gets itself left.
     */
    private fun setupNavItemsFocus() {
        navMenuItems.forEachIndexed { i, e ->
            e.view.nextFocusLeftId = navMenuItems.getOrNull(i - 1)?.view?.id ?: e.view.id
            e.view.nextFocusRightId = navMenuItems.getOrNull(i + 1)?.view?.id ?: e.view.id
            // Swaps between the default and focused icons only when those ids are non-null. The
            // label colour always changes.
            e.view.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    e.focusedIconResource?.let { resId ->
                        e.view.setImageResource(resId)
                    }
                    // Opaque label when focused. The unfocused colour is the same RGB at 0x80
                    // alpha, so it appears dimmer.
                    e.label.setTextColor(Color.parseColor("#F1F1F1"))
                } else {
                    e.defaultIconResource?.let { resId ->
                        e.view.setImageResource(resId)
                    }
                    e.label.setTextColor(Color.parseColor("#80F1F1F1"))
                }
            }
        }
    }

    /**
     * Puts the panel back in its hidden starting pose, with the bar gone, no gradient and zero
     * container margin, so the next showProfileBar starts from there. It also sets
     * loginStateSource to false, while resumeData sets it back to true.
     */
    override fun onStop() {
        super.onStop()
        resetState()
        MainTvActivity.feedViewModel?.loginStateSource?.setValue(false)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the account label each time the fragment resumes. The accountLabelData
        // observer then writes it to profileLabel.
        mViewModel.refreshAccountLabel()
    }

    /**
     * Starts the slide-in and logs a left-navigation open for the page currently shown, or the
     * home fragment.
     */
    override fun resumeData() {
        super.resumeData()
        showProfileBar()
        val activity = MainTvActivity.activityReference.get() as MainTvActivity?
        EventLogger.reportLeftNavigationOpenSimple(EventLogger.resolvePageName(activity?.getCurrentOrHomeFragment()))
        MainTvActivity.feedViewModel?.loginStateSource?.setValue(true)
    }

    /**
     * Returns 0 or 1 to the caller. GuideManager gets the key first, and only unclaimed keys reach
     * the switch below.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        // This block acts only on ACTION_DOWN of BACK while navVisibleLiveData is true. On the
        // "for_you" category it hides the nav and shows the exit dialog (result 0); on any other
        // category it returns 1 without closing the panel.
        val isNavVisible = MainTvActivity.feedViewModel?.navVisibleLiveData?.value == true
        if (isNavVisible) {
            if (event != null) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            activity?.supportFragmentManager?.let {
                                val name = MainTvActivity.feedViewModel?.categoryIdLiveData?.value
                                if (name == "for_you") {
                                    MainTvActivity.feedViewModel?.navVisibleLiveData?.value =
                                        false
                                    ExitConfirmDialogFragment()
                                        .show(it, "exit")
                                    return@onKeyDown 0
                                }
                                // If supportFragmentManager is null, the let block is skipped and
                                // BACK falls through to the handling below.
                                return@onKeyDown 1
                            }
                        }
                    }
                }
            }
        }
        if (GuideManager.handleKeyCode(keyCode)) {
            return 0
        } else {
            when (keyCode) {
                // Confirm, back and right keys close the panel with an empty page key, which exit
                // logs as a "click_right" close that stays on the current page.
                KeyEvent.KEYCODE_BACK,
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_BUTTON_SELECT,
                KeyEvent.KEYCODE_NUMPAD_ENTER,
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_BUTTON_A,
                KeyEvent.KEYCODE_BUTTON_B -> {
                    exit("")
                    return 0
                }
                // UP returns 0 only when the profile icon has focus, and DOWN returns 0 only when
                // the settings icon has focus; every other UP or DOWN returns 1. Unlisted keys
                // return 0.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    return if (mBinding.profileIcon.hasFocus()) {
                        0
                    } else {
                        1
                    }
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    return if (mBinding.settingsIcon.hasFocus()) {
                        0
                    } else {
                        1
                    }
                }
                else -> return 0
            }
        }
    }

    /**
     * An empty pageTo means the panel closed without choosing a page, so the close is logged with
     * the current page as both source and destination. Any other key is mapped by getEnterTo. Only
     * Error throwables are caught here.
     */
    fun exit(pageTo: String) {
        try {
            if (pageTo.isEmpty()) {
                val activity = MainTvActivity.activityReference.get() as MainTvActivity?
                val pageName: String? = EventLogger.resolvePageName(activity?.getCurrentOrHomeFragment())
                EventLogger.reportLeftNavigationCloseSimple(
                    pageName,
                    pageName,
                    "click_right"
                )
            } else {
                closeSideNavEvent(pageTo)
            }
            // hideAll may return early during an animation, but tagLiveData is still set to "open"
            // afterwards.
            hideAll()
            MainTvActivity.feedViewModel?.tagLiveData?.value = "open"
        } catch (error: Error) {
            error.printStackTrace()
        }
    }

    /**
     * Recomputes the home icon from its focus and the current consent state. Example: focused
     * without consent gives POPULAR_ICON_FOCUSED.
     */
    fun updateMainTabIcon() {
        val isFocused = mBinding.homeIcon.hasFocus()
        val tabIcon = getMainTabIcon(isFocused)
        mBinding.homeIcon.setImageResource(tabIcon)
    }

    /**
     * Logs the close as "click_enter", with the page being left and the analytics name of the page
     * chosen.
     */
    private fun closeSideNavEvent(pageTo: String) {
        val activity = MainTvActivity.activityReference.get() as MainTvActivity?
        val pageName: String? = EventLogger.resolvePageName(activity?.getCurrentOrHomeFragment())
        val enterTo = getEnterTo(pageTo)
        EventLogger.reportLeftNavigationCloseSimple(
            pageName,
            enterTo,
            "click_enter"
        )
    }

    /**
     * Maps a navigation key to a logged destination name. Unmatched keys, including
     * "goto_home_page", fall to the default branch, which gives "for_you" or "categories"
     * according to the default category key.
     */
    private fun getEnterTo(pageTo: String): String {
        when (pageTo) {
            "user_feedback" -> {
                return "feedback"
            }
            "goto_login_from_splash",
            "settings_by_like",
            "settings_by_follow",
            "settings_by_profile" -> {
                // The four profile-related keys log "account_switch_page" when the activity
                // requires forced login, and "profile" otherwise.
                return if (MainTvActivity.isForceLoginRequired) {
                    "account_switch_page"
                } else {
                    "profile"
                }
            }
            "goto_search_page",
            "goto_search_results_page",
            "goto_detail_page_from_search" -> {
                return "search"
            }
            "settings" -> {
                return "settings"
            }

            else -> {
                val isForYou =
                    MainTvActivity.feedViewModel?.defaultCategoryLiveData?.value?.key == "for_you"
                return if (isForYou) {
                    "for_you"
                } else {
                    "categories"
                }
            }
        }
    }

    /**
     * Measures the bar before the animation so measuredWidth is known while it is still hidden. It
     * then animates a fraction from 0 to 1 over 300 ms.
     */
    private fun showProfileBar() {
        if (isAnimShowing) {
            return
        }
        ImageLoadUtils.measureView(mBinding.profileBar)
        mBinding.profileBar.visibility = View.VISIBLE
        mBinding.profileBar.clearFocus()
        // The bar's width is the slide distance for both the bar and the nav container.
        val endX = mBinding.profileBar.measuredWidth
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator.duration = 300L
        animator.addUpdateListener {
            if (mBinding.navContainer.visibility == View.GONE) {
                mBinding.navContainer.visibility = View.VISIBLE
            }
            // bar
            val layoutParams = mBinding.profileBar.layoutParams as RelativeLayout.LayoutParams
            // leftMargin = -(1 - fraction) * endX, so it moves from off-screen to 0. Example: endX
            // 300 gives -300 at the start, -150 halfway and 0 at the end.
            layoutParams.leftMargin = -((1 - it.animatedValue as Float) * endX).toInt()
            mBinding.profileBar.layoutParams = layoutParams
            // container
            val layoutParams1 = mBinding.navContainer.layoutParams as FrameLayout.LayoutParams
            layoutParams1.leftMargin = -((1 - it.animatedValue as Float) * endX).toInt()
            mBinding.navContainer.layoutParams = layoutParams1

            // Gradient alpha follows the same fraction, fading in with the slide.
            mBinding.gradientBackground.setAlpha(it.animatedValue as Float)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}
            // Focus is placed only after the slide finishes, so the chosen icon is on screen when
            // it is focused.
            override fun onAnimationEnd(animation: Animator?) {
                selectInitialIconFocus()
                isAnimShowing = false
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {
                isAnimShowing = true
                // The feedback tooltip is dismissed as the panel starts opening.
                GuideBubbleManager.dismissBubble("feedback_tooltip")
            }
        })
        animator.start()
    }

    private fun checkFragmentStatusProfile(): Boolean {
        val status = MainTvActivity.feedViewModel?.navigationLiveData?.value?.name
        when (status) {
            "goto_login_from_splash", "settings_by_like", "settings_by_follow", "settings_by_profile"
            -> return true
        }
        return false
    }

    /**
     * Undoes showProfileBar's end state without animation. The bar's own margin is left as it is,
     * because showProfileBar overwrites it on its first frame.
     */
    private fun resetState() {
        mBinding.profileBar.visibility = View.GONE
        mBinding.gradientBackground.setAlpha(0.0f)
        val layoutParams1 = mBinding.navContainer.layoutParams as FrameLayout.LayoutParams
        layoutParams1.leftMargin = 0
        mBinding.navContainer.layoutParams = layoutParams1
    }

    /**
     * navVisibleLiveData is cleared and bubbles are dismissed before the binding check, so they
     * update even if the view is never animated out.
     */
    private fun hideAll() {
        if (isAnimShowing) {
            return
        }
        MainTvActivity.feedViewModel?.navVisibleLiveData?.value = false
        GuideBubbleManager.dismissAll()
        if (!isBindingInitialized()) {
            return
        }
        mBinding.navContainer.clearFocus()
        // The container's current width is the slide distance. The fraction runs from 1 to 0, so
        // the margin goes from 0 to -startX and the gradient fades out with it.
        val startX = mBinding.navContainer.measuredWidth
        val animator = ValueAnimator.ofFloat(1.0f, 0.0f)
        animator.duration = 300L
        animator.addUpdateListener {
            val layoutParams1 = mBinding.navContainer.layoutParams as FrameLayout.LayoutParams
            layoutParams1.leftMargin = -((1 - it.animatedValue as Float) * startX).toInt()
            mBinding.navContainer.layoutParams = layoutParams1

            mBinding.gradientBackground.setAlpha(it.animatedValue as Float)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            // Removes this fragment once the slide-out completes, through commitSafely.
            // fragmentManager may be null, and then nothing is removed.
            override fun onAnimationEnd(animation: Animator?) {
                isAnimShowing = false
                fragmentManager?.beginTransaction()
                    ?.remove(this@SideNavFragment)
                    ?.commitSafely(this@SideNavFragment)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                isAnimShowing = true
            }

        })
        animator.start()
    }

    /**
     * Runs at the end of the slide-in. It picks the icon for the screen under the panel and
     * returns without focusing anything if there is no current fragment.
     */
    fun selectInitialIconFocus() {
        val currentFragment =
            MainTvActivity.activityReference.get()?.getCurrentFragment()
        if (currentFragment == null) {
            return
        }
        // Search, settings and feedback screens get their focused image set directly and then
        // request focus.
        if (currentFragment is SearchFeedVerticalFragmentV2 ||
            currentFragment is SearchResultsPageFragment ||
            currentFragment is SearchPageFragment
        ) {
            mBinding.searchIcon.setImageResource(SEARCH_ICON_FOCUSED)
            mBinding.searchIcon.requestFocus()
        } else if (currentFragment is SettingsPanelFragment) {
            mBinding.settingsIcon.setImageResource(SETTINGS_ICON_FOCUSED)
            mBinding.settingsIcon.requestFocus()
        } else if (currentFragment is FeedbackMainFragment) {
            mBinding.feedbackIcon.setImageResource(FEEDBACK_ICON_FOCUSED)
            mBinding.feedbackIcon.requestFocus()
        } else if (currentFragment is MyUserProfileAndSettingsFragment ||
            currentFragment is MyProfileBaseFragment ||
            currentFragment is BaseLoginFragment<*, *>
        ) {
            // Profile and login screens only request focus, because the profile icon's look is
            // driven by its background selector or by the focus listener.
            mBinding.profileIcon.requestFocus()
        } else {
            // Every other screen focuses home when the default category is "for_you", and focuses
            // Categories otherwise.
            val isForYou =
                MainTvActivity.feedViewModel?.defaultCategoryLiveData?.value?.key == "for_you"
            if (isForYou) {
                mBinding.homeIcon.setImageResource(getMainTabIcon(true))
                mBinding.homeIcon.requestFocus()
            } else {
                mBinding.categoriesIcon.setImageResource(CATEGORIES_ICON_FOCUSED)
                mBinding.categoriesIcon.requestFocus()
            }
        }
    }

    /**
     * Drawable ids for each entry's default and focused states. Home and popular ids stay private
     * and are reached through getMainTabIcon.
     */
    companion object {
        private val HOME_ICON_DEFAULT = R.drawable.ic_home_icon_default
        private val HOME_ICON_FOCUSED = R.drawable.ic_home_icon_focused
        val SEARCH_ICON_DEFAULT = R.drawable.ic_magnifier_default
        val SEARCH_ICON_FOCUSED = R.drawable.ic_magnifier_focused
        val PROFILE_ICON_DEFAULT = R.drawable.profile_updated
        val PROFILE_ICON_FOCUSED = R.drawable.profile_updated_selected
        val CATEGORIES_ICON_DEFAULT = R.drawable.tv_categories_menu
        val CATEGORIES_ICON_FOCUSED = R.drawable.tv_categories_menu_focused
        val FEEDBACK_ICON_DEFAULT = R.drawable.ic_feedback_icon_side_nav_default
        val FEEDBACK_ICON_FOCUSED = R.drawable.ic_feedback_icon_side_nav_focused
        val SETTINGS_ICON_DEFAULT = R.drawable.tv_settings_menu
        val SETTINGS_ICON_FOCUSED = R.drawable.tv_settings_menu_focused
        private val POPULAR_ICON_DEFAULT = R.drawable.popular_icon_old_default
        private val POPULAR_ICON_FOCUSED = R.drawable.popular_icon_old_focused
        private val PROFILE_ICON_BACKGROUND_SELECTOR = R.drawable.tv_focus_test_bg
        private val MULTI_ACCOUNT_GUEST = MultiAccountMainFragment.MULTI_ACCOUNT_GUEST_ICON

        /**
         * Same consent rule initData uses for the home entry. Consent picks the home pair, no
         * consent picks the popular pair, and isFocused picks the state, defaulting to unfocused.
         */
        fun getMainTabIcon(isFocused: Boolean = false): Int {
            return if (ConsentManager.hasConsent()) {
                if (isFocused) HOME_ICON_FOCUSED
                else HOME_ICON_DEFAULT
            } else {
                if (isFocused) POPULAR_ICON_FOCUSED
                else POPULAR_ICON_DEFAULT
            }
        }
    }
}
