/*
 * Shows a sliding overlay with four navigation icons in the order Home, Feedback, Search, Profile,
 * and a list filled by CategoryAdapter from CategoryViewModel.categories. initData builds the
 * NavMenuItem list, chains D-pad focus along it, wires the click targets and observes view-model
 * LiveData. resumeData then slides in either the category layout or the icon bar, depending on
 * MainTvActivity.isFeedVisible. Clicks and most keys end in exit, which animates everything out
 * and removes the fragment. The isAnimShowing flag is shared by all animations so that they do not
 * overlap, and onStop's resetState puts the layout back to its starting state for the next resume.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.category

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.animation.addListener
import com.ss.android.ugc.aweme.account.AccountService
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.CategoryBarBinding
import com.ss.android.ugc.aweme.tv.account.business.loginmodal2.GuideBubbleManager
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.binding.image.SmartImageBinder
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.GuideManager
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.feed.utils.measureView

class CategoryBarFragment : BaseFragment<CategoryViewModel, CategoryBarBinding>(),
    KeyEventHandler {
    companion object {
        private val HOME_ICON_DEFAULT = R.drawable.ic_home_icon_default2
        private val HOME_ICON_FOCUSED = R.drawable.ic_home_icon_focused2

        private val FEEDBACK_ICON_DEFAULT = R.drawable.ic_feedback_icon_default
        private val FEEDBACK_ICON_FOCUSED = R.drawable.ic_feedback_icon_focused

        private val SEARCH_ICON_DEFAULT = R.drawable.ic_magnifier_default2
        private val SEARCH_ICON_FOCUSED = R.drawable.ic_magnifier_focused2

        private val PROFILE_ICON_DEFAULT = R.drawable.tv_main_page_profile_icon
        private val PROFILE_ICON_FOCUSED = R.drawable.tv_main_page_profile_icon_focused
        private val PROFILE_ICON_BACKGROUND_SELECTOR = R.drawable.tv_focus_test_bg
    }

    /**
     * Its order is the left-to-right focus order that setupNavItemsFocus builds, and the names
     * here must match the strings switched on in showTip and hideTip.
     */
    private val navMenuItems = ArrayList<NavMenuItem>()
    private var adapter: CategoryAdapter? = null
    /**
     * Set in each animator's onStart and cleared in onEnd; while it is true, showCategoryBar,
     * showProfileBar and hideAll return at once and showTip shows no bubble.
     */
    private var isAnimShowing = false
    /**
     * Read only by focusOnTop, which picks Search when this is true and Home when it is false.
     */
    private var onHomePage = true
    /**
     * Remembers which view inside i held focus when DPAD_DOWN moved focus to h, so that DPAD_UP
     * can restore it.
     */
    private var lastFocusView: View? = null

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = R.layout.tv_fragment_category_bar

    override fun initVariableId() = 2

    override fun initData() {
        super.initData()
        navMenuItems.add(NavMenuItem("Home", mBinding.f, HOME_ICON_DEFAULT, HOME_ICON_FOCUSED))
        navMenuItems.add(
            NavMenuItem(
                "Feedback",
                mBinding.e,
                FEEDBACK_ICON_DEFAULT,
                FEEDBACK_ICON_FOCUSED
            )
        )
        navMenuItems.add(
            NavMenuItem(
                "Search",
                mBinding.m,
                SEARCH_ICON_DEFAULT,
                SEARCH_ICON_FOCUSED
            )
        )
        // A logged-in Profile item gets null icons, so its focus listener never swaps its image;
        // its picture comes from the bottomBarState observer, and the background selector shows
        // focus instead.
        if (AccountService.get().isLogin()) {
            navMenuItems.add(
                NavMenuItem(
                    "Profile",
                    mBinding.j,
                    null,
                    null
                )
            )
            mBinding.j.setBackgroundResource(PROFILE_ICON_BACKGROUND_SELECTOR)
        } else {
            navMenuItems.add(
                NavMenuItem(
                    "Profile",
                    mBinding.j,
                    PROFILE_ICON_DEFAULT,
                    PROFILE_ICON_FOCUSED
                )
            )
        }

        // The adapter is created once and kept across later initData calls; if no context is
        // attached yet, it stays null and h gets no adapter.
        context?.let { if (adapter == null) adapter = CategoryAdapter(it) }
        mBinding.h.adapter = adapter

        // The list is copied before it is handed to the adapter, so the adapter does not hold the
        // LiveData's own instance.
        mViewModel.categories.observe(this) { adapter?.setList(it.toList()) }
        MainTvActivity.feedViewModel?.promptLiveData?.observe(this) { isPrompt ->
            if (isPrompt)
                mBinding.c.setImageResource(R.drawable.tv_category_guide_bg)
            else
                mBinding.c.setImageResource(R.drawable.bg_tv_category_bar)
        }

        // When the state carries a name, that is bound as the image of j; otherwise the
        // profileIcon resource is used.
        mViewModel.bottomBarState.observe(this){
            if(it.name!=null){
                SmartImageBinder.bindImage(mBinding.j,it.name)
            }else{
                mBinding.j.setImageResource(it.profileIcon)
            }

        }
        // Loading starts after the observers are registered, so the first result reaches the
        // adapter.
        mViewModel.loadCategories()
        setupNavItemsFocus()
        setupOnclickListeners()
    }

    /**
     * Every target posts a fragment status to the shared navigationLiveData and then calls exit,
     * so the overlay closes after each navigation request.
     */
    private fun setupOnclickListeners(){
        mBinding.f.setOnClickListener {
            MainTvActivity.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.createFragmentStatus("goto_home_page")
            exit()
        }

        mBinding.e.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("enter_from", "personal_homepage")
            bundle.putString("enter_method", "click_category_bar")
            MainTvActivity.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.createFragmentStatus("user_feedback", bundle)
            exit()
        }

        mBinding.m.setOnClickListener {
            MainTvActivity.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.createFragmentStatus("goto_search_page")
            exit()
        }

        mBinding.j.setOnClickListener {
            activity?.let {
                val bundle = Bundle()
                bundle.putString("enter_from", "personal_homepage")
                bundle.putString("enter_method", "click_top_bar")
                bundle.putString("enter_type", "click_login")
                // The Profile target asks for the settings screen and reports the login tutorial
                // event only when an activity is attached.
                MainTvActivity.feedViewModel?.navigationLiveData?.value =
                    FeedViewModel.createFragmentStatus("settings_by_profile", bundle)
                exit()
                EventLogger.reportLoginTutorialShow(
                    enterType = "click_login"
                )
            }
            exit()
        }
    }

    /**
     * Links each icon to its neighbours. For example, with four items, index 0 points left to
     * itself and right to index 1, while index 3 points right to itself, so focus stops at both
     * ends instead of leaving the row.
     */
    private fun setupNavItemsFocus() {
        navMenuItems.onEachIndexed { itemIndex, navItem ->
            var leftViewId = navItem.iconView.id
            var rightViewId = navItem.iconView.id

            val leftView = navMenuItems.getOrNull(itemIndex - 1)?.iconView
            leftView?.let { leftViewId = it.id }

            val rightView = navMenuItems.getOrNull(itemIndex + 1)?.iconView
            rightView?.let { rightViewId = it.id }

            navItem.iconView.nextFocusLeftId = leftViewId
            navItem.iconView.nextFocusRightId = rightViewId
            // Focus gain swaps in the focused icon and shows any tip; focus loss restores the
            // default icon and dismisses the tip. Null icon resources leave the image as it is.
            navItem.iconView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    navItem.focusedIconResource?.let { navItem.iconView.setImageResource(it) }
                    showTip(navItem.name)
                } else {
                    navItem.defaultIconResource?.let { navItem.iconView.setImageResource(it) }
                    hideTip(navItem.name)
                }
            }
        }
    }

    /**
     * Restores the layout when the fragment stops, so the next resumeData animates from a known
     * starting state.
     */
    override fun onStop() {
        super.onStop()
        resetState()
    }

    override fun resumeData() {
        super.resumeData()
        // Set to true on every resume; exit sets it back to false.
        MainTvActivity.feedViewModel?.loginStateSource?.value = true
        if (MainTvActivity.isFeedVisible) showCategoryBar()
        else showProfileBar()
    }

    /**
     * Returns 1 only for DPAD_LEFT and DPAD_RIGHT when GuideManager did not consume the key; every
     * other path returns 0.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        if (GuideManager.handleKeyCode(keyCode)) return 0
        else when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> return 1
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B -> {
                exit()
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // DPAD_DOWN moves from i to h only while the feed is visible, and it remembers the
                // focused child first. In any other case it closes the overlay.
                if (mBinding.i.hasFocus() && MainTvActivity.isFeedVisible) {
                    lastFocusView = mBinding.i.findFocus()
                    mBinding.h.requestFocus()
                } else {
                    exit()
                }
            }
            // When i is visible, DPAD_UP acts only while d holds focus, returning to the
            // remembered view or else to i. When i is hidden, it slides the navigation bar in.
            KeyEvent.KEYCODE_DPAD_UP -> if (mBinding.i.visibility == View.VISIBLE) {
                if (mBinding.d.hasFocus()) {
                    lastFocusView?.requestFocus() ?: mBinding.i.requestFocus()
                }
            } else showNavigationBar()
        }
        return 0
    }

    fun setIsOnHomePage(onHomePage: Boolean) {
        this.onHomePage = onHomePage
    }


    /**
     * Shows no bubble while an animation runs. Home and Feedback never show one here, and the
     * Profile login bubble appears only for users who are not logged in.
     */
    private fun showTip(itemName: String) {
        if (isAnimShowing) return
        when (itemName) {
            "Home" -> return
            "Search" -> context?.let {
                GuideBubbleManager.showSearchBubble(
                    "search_tips",
                    it,
                    mBinding.m
                )
            }
            "Feedback" -> return
            "Profile" -> {
                if (AccountService.get().isLogin()) return
                context?.let {
                    GuideBubbleManager.showLoginBubble(
                        "login_tips",
                        it,
                        mBinding.j
                    )
                }
            }
        }
    }

    /**
     * The tags must match those used when showing: search_tips and login_tips from showTip, and
     * feedback_tips from the end of showNavigationBar.
     */
    private fun hideTip(itemName: String) {
        when (itemName) {
            "Home" -> {
            }
            "Search" -> GuideBubbleManager.dismissBubble("search_tips")
            "Feedback" -> GuideBubbleManager.dismissBubble("feedback_tips")
            "Profile" -> GuideBubbleManager.dismissBubble("login_tips")
        }
    }

    /**
     * Unlike the other show methods, this one does not check isAnimShowing.
     */
    private fun showNavigationBar() {
        mBinding.i.measureView()
        // The height is read right after measureView, because i may still be GONE at this point.
        val height = mBinding.i.measuredHeight
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 300
        // i slides down from -height to 0. For example, with height 120 and a value of 0.25, its
        // topMargin is -90. At the same time g fades out.
        animator.addUpdateListener {
            if (mBinding.i.visibility == View.GONE)
                mBinding.i.visibility = View.VISIBLE
            (mBinding.i.layoutParams as RelativeLayout.LayoutParams)
                .topMargin = -((1 - (it.animatedValue as Float)) * height).toInt()

            // d is pushed down only once the revealed height passes g's height. For example, with
            // a height of 120, g at 40 and a value of 0.5, d's topMargin becomes 60 - 40 = 20.
            val topMargin = (it.animatedValue as Float * height).toInt()
            if (topMargin > mBinding.g.measuredHeight) {
                (mBinding.d.layoutParams as RelativeLayout.LayoutParams).apply {
                    this.topMargin = topMargin - mBinding.g.measuredHeight
                    mBinding.d.layoutParams = this
                }
            }
            // Assigning the same layout params again makes the view lay out again with the changed
            // margin.
            mBinding.i.layoutParams = mBinding.i.layoutParams
            mBinding.g.alpha = (1 - (it.animatedValue as Float))
        }
        animator.addListener(
            onStart = {
                GuideBubbleManager.updateSuppressed()
                isAnimShowing = true
            },
            onEnd = {
                isAnimShowing = false
                focusOnTop()
                context?.let { context ->
                    GuideBubbleManager.showSuggestionsBubble(
                        "feedback_tips",
                        context,
                        mBinding.e
                    )
                }
            }
        )
        animator.start()
        // report
        val activity = MainTvActivity.activityReference.get() as? MainTvActivity
        // The animation has already started; only the analytics event is skipped when there is no
        // activity or fragment.
        val currentFragment = activity?.currentOrHomeFragment ?: return
        EventLogger.instance.reportTopNavigationOpen(
            EventLogger.instance.resolvePageName(currentFragment)
        )
    }

    /**
     * runCatching swallows any exception. If hideAll throws, loginStateSource is not set to false.
     */
    fun exit() {
        kotlin.runCatching {
            hideAll()
            MainTvActivity.feedViewModel?.loginStateSource?.value = false
        }
    }

    /**
     * Slides d down from -height to 0 while fading c in from 0 to 1, then focuses h when the slide
     * ends.
     */
    private fun showCategoryBar() {
        if (isAnimShowing) return
        mBinding.d.measureView()
        val height = mBinding.d.measuredHeight
        val animator = ValueAnimator.ofFloat(0f, 1f);
        animator.duration = 300
        animator.addUpdateListener {
            (mBinding.d.layoutParams as RelativeLayout.LayoutParams)
                .topMargin = -((1 - (it.animatedValue as Float)) * height).toInt()
            mBinding.d.layoutParams = mBinding.d.layoutParams
            mBinding.c.alpha = (it.animatedValue as Float)
        }
        animator.addListener(
            onStart = {
                isAnimShowing = true
            },
            onEnd = {
                isAnimShowing = false
                mBinding.h.requestFocus()
            }
        )
        animator.start()
        val eventLogger = EventLogger.instance
        val activity = MainTvActivity.activityReference.get() as? MainTvActivity
        // Unlike the profile path, this one does not return early, so the event is reported even
        // with a null fragment, aweme id or author id.
        val fromPage = EventLogger.instance.resolvePageName(activity?.currentOrHomeFragment)
        val vid = MainTvActivity.feedViewModel?.awemeLiveData?.value?.aid
        val covId = MainTvActivity.feedViewModel?.awemeLiveData?.value?.authorUid
        eventLogger.reportAdditionalVideosOpen(fromPage, vid, covId)
    }

    /**
     * k is hidden first and shown again only on the home page for users who are not logged in. The
     * focused icon is set directly, alongside the focus request.
     */
    private fun focusOnTop() {
        mBinding.k.visibility = View.INVISIBLE
        if (onHomePage) {
            if (!AccountService.get().isLogin())
                mBinding.k.visibility = View.VISIBLE
            mBinding.m.setImageResource(SEARCH_ICON_FOCUSED)
            mBinding.m.requestFocus()
        } else {
            mBinding.f.setImageResource(HOME_ICON_FOCUSED)
            mBinding.f.requestFocus()
        }
    }

    /**
     * Hides d and shows i before measuring the height, then slides i in and fades c in. Focus goes
     * to the top icons only after the animation ends.
     */
    private fun showProfileBar() {
        if (isAnimShowing) return
        mBinding.i.measureView()
        mBinding.d.visibility = View.GONE
        mBinding.i.visibility = View.VISIBLE
        mBinding.i.clearFocus()
        val height = mBinding.i.measuredHeight
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 300
        animator.addUpdateListener {
            (mBinding.i.layoutParams as RelativeLayout.LayoutParams)
                .topMargin = -((1 - (it.animatedValue as Float)) * height).toInt()
            mBinding.i.layoutParams = mBinding.i.layoutParams
            mBinding.c.alpha = (it.animatedValue as Float)
        }
        animator.addListener(
            onStart = { isAnimShowing = true },
            onEnd = {
                isAnimShowing = false
                focusOnTop()
            }
        )
        animator.start()

        val activity = MainTvActivity.activityReference.get() as? MainTvActivity
        val currentFragment = activity?.currentOrHomeFragment ?: return
        EventLogger.instance.reportTopNavigationOpen(
            EventLogger.instance.resolvePageName(currentFragment)
        )
    }

    /**
     * Returns the views to the state that showCategoryBar and showProfileBar animate from: i
     * hidden, c transparent, d and g visible with g fully opaque, and l at a zero top margin.
     */
    private fun resetState() {
        mBinding.i.visibility = View.GONE
        mBinding.c.alpha = 0f
        mBinding.d.visibility = View.VISIBLE
        mBinding.g.visibility = View.VISIBLE
        mBinding.g.alpha = 1f
        (mBinding.l.layoutParams as FrameLayout.LayoutParams)
            .topMargin = 0
        mBinding.l.layoutParams = mBinding.l.layoutParams
    }

    /**
     * While an animation runs, it returns without dismissing bubbles. Otherwise it dismisses all
     * bubbles before checking the binding.
     */
    private fun hideAll() {
        if (isAnimShowing) return
        GuideBubbleManager.dismissAll()
        if (!isBindingInitialized() || mBinding == null || mBinding.l == null) {
            return
        }
        mBinding.l.clearFocus()
        val height = mBinding.l.measuredHeight
        // The value runs from 1 to 0, so l's topMargin goes from 0 to -height and c fades out. For
        // example, with a height of 200 and a value of 0.5, the margin is -100.
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 300
        animator.addUpdateListener {
            // The binding is checked again on every frame, because the fragment may lose its views
            // while the animation is running.
            if (!isBindingInitialized() || mBinding == null || mBinding.l == null) {
                return@addUpdateListener
            }
            (mBinding.l.layoutParams as FrameLayout.LayoutParams).topMargin =
                -((1 - (it.animatedValue as Float)) * height).toInt()
            mBinding.l.layoutParams = mBinding.l.layoutParams
            mBinding.c.alpha = (it.animatedValue as Float)
        }
        animator.addListener(
            onStart = { isAnimShowing = true },
            onEnd = {
                isAnimShowing = false
                fragmentManager?.beginTransaction()?.apply {
                    remove(this@CategoryBarFragment)
                    commit()
                }
            }
        )
        animator.start()
    }
}
