/*
 * Renders one entry of a TV side navigation bar as a FrameLayout and keeps it in step with a
 * shared SideNavViewModel. On creation it reads its styled attributes (icon size and local page
 * type), inflates its child views and wires click and key listeners. When attached, it observes
 * the view model's navState and sidebarState: navState drives the selection indicator through
 * indicatorState, and sidebarState resizes the item, shows or hides its label and toggles
 * focusability. A click either selects a feed category, opens the item's children panel, or opens
 * a local page through the feed view model's navigationLiveData. vm must be assigned before the
 * view attaches, or observeViewModel must be called again afterwards.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenavv2

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bytedance.lighten.loader.SmartCircleImageView
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.binding.image.SmartImageBinder
import com.ss.android.ugc.aweme.tv.exp.perf.StartupNavBarLazyLoadExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.LocalNavItem
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.LocalNavPage
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.NavNode
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavViewModel

open class BaseNavComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Every view reference below stays null until inflateViews runs in init, so all later access
     * goes through safe calls.
     */
    var textView: TextView? = null
    var textIcon: SmartImageView? = null
    var profileIcon: SmartImageView? = null
    var textIconLocal: SmartCircleImageView? = null
    private var navBackground: View? = null
    private var rootLayout: FrameLayout? = null
    var mTextIconBackground: View? = null
    private var indicator: ImageView? = null
    /**
     * Only read when the indicator state becomes CHILD_SELECTED, where this item also makes the
     * parent's indicator visible.
     */
    var parentItem: BaseNavComponent? = null
    /**
     * Holds the result of View.inflate with this as root, which is this layout itself, so the
     * click and key listeners are set on the component.
     */
    var view: View? = null
    /**
     * Assigning a LocalNavItem also copies its page into localNavPage, replacing the type read
     * from XML; other NavNode types leave localNavPage unchanged.
     */
    var navItem: NavNode? = null
        set(value) {
            field = value
            if (value is LocalNavItem) {
                localNavPage = value.localNavPage
            }
        }
    /**
     * While null, no LiveData is observed and clicks publish no navigation or sidebar state.
     */
    var vm: SideNavViewModel? = null
    /**
     * Marks an entry of a children panel: a click then also sets CHILD_SELECTED, and the item
     * stays wide and focusable while the children panel is shown.
     */
    var child = false
    /**
     * Falls back to the label's current text when no value was assigned; onNavItemChanged compares
     * this against the published item's contentDescription.
     */
    var text: String? = null
        get() = field ?: textView?.text?.toString()
        set(value) {
            field = value
            textView?.text = value
            invalidate()
        }

    /**
     * Already in pixels; it is applied only when localIcon is set.
     */
    private var iconSize: Int? = null

    /**
     * Chooses the logging channel and the navigation target in onNavClicked, and hides the
     * indicator and icon tint for PROFILE.
     */
    var localNavPage: LocalNavPage? = null

    /**
     * The indicator is chosen in three ways. For SELECTED while the published item is a
     * LocalNavItem, the indicator shows only if the pages match and the page is not PROFILE. For
     * CHILD_SELECTED with a parent and a matching route, both this item's and the parent's
     * indicators show. Otherwise the indicator is visible only for SELECTED. For example,
     * CHILD_SELECTED on an item whose route differs from the published one falls to the last case
     * and hides the indicator.
     */
    var indicatorState: IndicatorState? = null
        set(value) {
            field = value
            if (value == IndicatorState.SELECTED && vm?.navState?.value?.first is LocalNavItem) {
                val currentSelectedItem = vm?.navState?.value?.first as LocalNavItem
                if (localNavPage == currentSelectedItem.localNavPage
                    && localNavPage != LocalNavPage.PROFILE
                ) {
                    indicator?.visibility = VISIBLE
                } else {
                    indicator?.visibility = INVISIBLE
                }
            } else if (value == IndicatorState.CHILD_SELECTED && parentItem != null
                && vm?.navState?.value?.first?.route == navItem?.route
            ) {
                parentItem?.indicator?.visibility = VISIBLE
                indicator?.visibility = VISIBLE
            } else {
                if (value == IndicatorState.SELECTED) {
                    indicator?.visibility = VISIBLE
                } else {
                    indicator?.visibility = INVISIBLE
                }
            }

        }

    var icon: String? = null
        set(value) {
            field = value
            // Loads the remote image into textIcon; when textIcon is null, the value is only
            // stored.
            textIcon?.let { SmartImageBinder.bindImage(it, value) }
            textIcon?.invalidate()
        }

    /**
     * Switches the item to the local drawable view: the remote icon view is hidden and the local
     * one is sized and shown.
     */
    var localIcon: Drawable? = null
        set(value) {
            field = value

            // iconSize is already in pixels. The default of 18 dp becomes 36 px at
            // density 2.0.
            iconSize?.let {
                textIconLocal?.updateLayoutParams {
                    width = it

                    height = it
                }
            }
            textIcon?.visibility = GONE
            textIconLocal?.setImageDrawable(value)
            textIconLocal?.visibility = VISIBLE
            invalidate()
        }

    /**
     * The steps run in order. Attributes are read first so iconSize and localNavPage exist.
     * indicatorState is set before inflation, so the indicator is still null and the setter only
     * stores DEFAULT. Inflation must come before the listeners and the text color because those
     * use the inflated views.
     */
    init {
        context.obtainStyledAttributes(attrs, R.styleable.BaseNavComponent).apply {
            try {
                // When the icon_size attribute is missing, 18 dp is converted to pixels and
                // truncated by toInt, e.g. 27 px at density 1.5.
                iconSize = getDimensionPixelSize(
                    R.styleable.BaseNavComponent_icon_size,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        18f,
                        this@BaseNavComponent.resources.displayMetrics
                    ).toInt()
                )
                // When the type attribute is missing, the fallback integer 3 is passed to
                // LocalNavPage.fromValue.
                localNavPage = LocalNavPage.fromValue(
                    getInt(
                        R.styleable.BaseNavComponent_type,
                        3
                    )
                )
            } finally {
                // The finally block returns the TypedArray to the pool even if reading an
                // attribute throws.
                recycle()
            }
        }
        isFocusable = true

        indicatorState = IndicatorState.DEFAULT

        view = inflateViews()
        // Function references forward to the private handlers; the key listener only takes
        // DPAD_RIGHT on items that have children.
        view?.setOnClickListener(::onClick)
        view?.setOnKeyListener(::onKey)

        textView?.setTextColor(textColorFor(false))
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Recolors the label, the icons and the background to match the new focus state.
        updateFocusVisuals(gainFocus)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observation starts here, so a vm assigned after attachment is picked up only by calling
        // observeViewModel again.
        observeViewModel()
    }

    fun observeViewModel() {
        // Without a lifecycle owner in the view tree nothing is observed, and the indicator and
        // layout never react to state changes.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        vm?.navState?.observe(lifecycleOwner) {
            onNavItemChanged(it)
        }
        vm?.sidebarState?.observe(lifecycleOwner) {
            onPanelStateChanged(it)
        }
    }

    /**
     * There are three branches. First, a category selection for a non-local leaf, or for any item
     * titled For_You or Following, since && binds tighter than ||. Second, opening the children
     * panel when the item has children. Third, local page navigation for everything else,
     * including a non-local node whose children list is null, because hasEmptyChildren is false
     * for null.
     */
    private fun onClick(view: View) {

        val hasEmptyChildren = navItem?.children?.isEmpty() == true

        // accepts a child item only when it is local nav items
        if (hasEmptyChildren && navItem !is LocalNavItem
            || (navItem?.title == "For_You" || navItem?.title == "Following")
        ) {
            // LiveData.setValue notifies active observers synchronously, so every observing item
            // updates its indicator before the sidebar collapses.
            vm?.navState?.value = Pair(navItem, IndicatorState.SELECTED)
            vm?.sidebarState?.value = Pair(null, SideNavViewModel.SidebarState.COLLAPSED)

            // This runs after the synchronous navState dispatch, so a child item ends in
            // CHILD_SELECTED, which also lights the parent's indicator when routes match.
            if (child) {
                indicatorState = IndicatorState.CHILD_SELECTED
            }

            PlaybackTracker.setSourcePage(PlaybackTracker.SourcePage.CATEGORY_PAGE)

            val c = Category(
                navItem?.route ?: "",
                navItem?.contentDescription,
                "",
                navItem?.title
            )

            // reportCategoryClick reads the feed's current default category, so logging runs
            // before selectCategory is called.
            reportCategoryClick(c)

            // The activity reference can be empty; then the back stack is not popped but the
            // category is still selected.
            val activity = MainTvActivity.activityReference.get() as MainTvActivity?
            activity?.popBackStackSafely()

            MainTvActivity.feedViewModel?.selectCategory(c)

        } else if (navItem?.children.isNullOrEmpty().not()) {
            vm?.sidebarState?.value =
                Pair(navItem, SideNavViewModel.SidebarState.CHILDREN_OPEN)
        } else /*handle local nav items*/ {
            // The published item is built from this component's page and label, not from navItem,
            // so onNavItemChanged can match it by text.
            vm?.navState?.value = Pair(
                LocalNavItem(
                    localNavPage, null,
                    text.toString()
                ),
                IndicatorState.SELECTED
            )

            // The page name is resolved before onNavClicked starts navigation, so it names the
            // screen the user left.
            onNavClicked(
                EventLogger.resolvePageName(
                    MainTvActivity.activityReference.get()?.currentOrHomeFragment
                )
            )
        }
    }

    /**
     * Only a DPAD_RIGHT key-down on an item with children is consumed. Any other key returns false
     * so default focus movement still happens.
     */
    private fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            && navItem?.children.isNullOrEmpty().not()
        ) {
            vm?.sidebarState?.value =
                Pair(navItem, SideNavViewModel.SidebarState.CHILDREN_OPEN)
            return true
        }
        return false
    }

    private fun reportCategoryClick(category: Category) {

        // This is the category shown before the click. If it equals the clicked title, a refresh
        // event is logged in addition to the close event.
        val currentCategory = MainTvActivity.feedViewModel?.defaultCategoryLiveData?.value?.enName

        val aweme = MainTvActivity.feedViewModel?.awemeLiveData?.value

        if (currentCategory == navItem?.title) {
            // refresh
            EventLogger.reportRefresh(
                EventLogger.resolvePageName(
                    MainTvActivity.activityReference.get()?.currentOrHomeFragment
                ),
                parentCategoryName = currentCategory,
                sequenceId = category.key,
                nextGroupId = aweme?.groupId,
                nextAuthorId = aweme?.authorUid
            )
        }

        // For example, Following while logged in with a following count of 0 gives
        // homepage_creator, the same channel as when logged out.
        val channel: String? = if (navItem?.title == "For_You") {
            "homepage_hot"
        } else if (navItem?.title == "Following") {
            if (AccountService2.getAccountService().isLogin) {
                if (AccountService2.getAccountService().curUser.followingCount != 0L) {
                    "homepage_follow"
                } else {
                    "homepage_creator"
                }
            } else {
                "homepage_creator"
            }
        } else {
            "category"
        }

        val subChannel = when {
            navItem?.title == "For_You" -> {
                null
            }
            navItem?.title == "Following" -> {
                null
            }
            else -> {
                // A null title becomes the string "null" here, because Kotlin's toString on a
                // nullable value does not return null.
                navItem?.title.toString()
            }
        }

        EventLogger.reportLeftNavigationClose(
            EventLogger.resolvePageName(
                MainTvActivity.activityReference.get()?.currentOrHomeFragment
            ),
            currentCategory,
            "click_enter",
            channel,
            subChannel = subChannel,
            MainTvActivity.feedViewModel?.defaultCategoryLiveData?.value?.key
        )

    }

    /**
     * Logs the close event with a channel derived from localNavPage, then routes to that page and
     * collapses the sidebar. An unrecognized page only logs homepage_hot and collapses.
     */
    private fun onNavClicked(fromPage: String) {
        val channel = when (localNavPage) {
            LocalNavPage.PROFILE -> {
                // Being logged in is checked before isForceLoginRequired, so a logged-in user
                // always logs profile.
                if (AccountService2.getAccountService().isLogin) {
                    "profile"
                } else if (MainTvActivity.isForceLoginRequired) {
                    "account_switch_page"
                } else {
                    "login_page"
                }
            }
            LocalNavPage.SETTINGS -> {
                "settings"
            }
            LocalNavPage.FEEDBACK -> {
                "user_feedback"
            }
            LocalNavPage.SEARCH -> {
                "search"
            }
            else -> {
                "homepage_hot"
            }
        }

        val currentCategory = MainTvActivity.feedViewModel?.defaultCategoryLiveData?.value?.enName
        val categoryId = MainTvActivity.feedViewModel?.defaultCategoryLiveData?.value?.key

        EventLogger.reportLeftNavigationClose(
            fromPage,
            currentCategory,
            "click_enter",
            channel,
            subChannel = null,
            sequenceId = categoryId
        )

        // Each handled page sets the LEAVE_FEED switch reason before posting a route name (with
        // extras) to navigationLiveData for the feed view model to act on.
        when (localNavPage) {
            LocalNavPage.PROFILE -> {
                PlaybackTracker.setSwitchReason(PlaybackTracker.SwitchReason.LEAVE_FEED)
                val extra = Bundle()
                // The switch-account extras are used only when multi-account is enabled, stored
                // accounts exist and no account is currently logged in; every other profile click
                // gets the login extras.
                if (AccountUtils.isMultiAccountEnabled()
                    && AccountService2.getAccountService().userService().hasLoggedInAccounts()
                    && !AccountService2.getAccountService().isLogin
                ) {
                    // 多账号切换按钮
                    val activity = MainTvActivity.activityReference.get() as MainTvActivity?
                    val fragment = activity?.currentOrHomeFragment
                    val pageName = EventLogger.resolvePageName(fragment)
                    val categoryName = CategoryUtils.resolveFragmentCategory(fragment, pageName)
                    val categoryId = CategoryUtils.currentCategoryId(categoryName)
                    extra.putString("enter_method", "click_switch_account_button_navbar")
                    extra.putString("enter_from_category", categoryName)
                    extra.putString("category_id", categoryId)
                    extra.putString(
                        "enter_from",
                        EventLogger.resolvePageName(fragment)
                    )
                } else {
                    // login
                    extra.putString("enter_method", "click_category_bar")
                    extra.putString("enter_from", "left_navigation_bar")
                }
                // Added on both profile paths, after the branch-specific entries.
                extra.putString("enter_type", "click_login")
                MainTvActivity.feedViewModel?.navigationLiveData?.value =
                    FeedViewModel.createStatus(
                        "settings_by_profile",
                        extra
                    )

                // Logged for every profile click, including when already logged in.
                EventLogger.reportLoginTutorialShow("click_login")
            }
            LocalNavPage.SETTINGS -> {
                PlaybackTracker.setSwitchReason(PlaybackTracker.SwitchReason.LEAVE_FEED)
                val extra = Bundle().apply {
                    putString("enter_from", "personal_homepage")
                    putString("enter_method", "click_category_bar")
                    putString("enter_type", "click_login")
                }
                MainTvActivity.feedViewModel?.navigationLiveData?.value =
                    FeedViewModel.createStatus(
                        "settings",
                        extra
                    )
            }
            LocalNavPage.FEEDBACK -> {
                PlaybackTracker.setSwitchReason(PlaybackTracker.SwitchReason.LEAVE_FEED)
                val extra = Bundle().apply {
                    putString("enter_from", "personal_homepage")
                    putString("enter_method", "click_category_bar")
                }
                MainTvActivity.feedViewModel?.navigationLiveData?.value =
                    FeedViewModel.createStatus(
                        "user_feedback",
                        extra
                    )
            }
            LocalNavPage.SEARCH -> {
                PlaybackTracker.setSwitchReason(PlaybackTracker.SwitchReason.LEAVE_FEED)
                MainTvActivity.feedViewModel?.navigationLiveData?.value =
                    FeedViewModel.createStatus("goto_search_page")
            }
            else -> {
            }
        }

        // Collapses for every local page, including the empty else case above.
        vm?.sidebarState?.value = Pair(null, SideNavViewModel.SidebarState.COLLAPSED)
    }

    /**
     * An item whose label equals the published item's contentDescription takes the published state
     * as is. Any other item becomes CHILD_SELECTED whenever the published state is CHILD_SELECTED,
     * because the combined condition reduces to that last comparison, and DEFAULT otherwise.
     */
    private fun onNavItemChanged(change: Pair<NavNode?, IndicatorState>) {

        val newIndicatorState: IndicatorState =
            if (text == change.first?.contentDescription) {
                change.second
            } else {
                if (navItem != null && !navItem?.children.isNullOrEmpty()
                    && change.second == IndicatorState.CHILD_SELECTED ||
                    change.second == IndicatorState.CHILD_SELECTED
                ) {
                    IndicatorState.CHILD_SELECTED
                } else {
                    IndicatorState.DEFAULT
                }
            }

        // The indicatorState setter then decides visibility. A non-matching item in CHILD_SELECTED
        // hides its indicator unless its route equals the published route.
        indicatorState = newIndicatorState
    }

    /**
     * Sizes are given in dp and converted to pixels, e.g. 192 dp wide becomes 384 px at density
     * 2.0. COLLAPSED shows an icon-only 50 dp item that cannot take focus, and OPEN shows a 192 dp
     * labelled item that can.
     */
    private fun onPanelStateChanged(stateChange: Pair<NavNode?, SideNavViewModel.SidebarState>) {
        when (stateChange.second) {
            SideNavViewModel.SidebarState.COLLAPSED -> {
                updateFocusVisuals(false)
                textView?.visibility = View.GONE
                rootLayout?.layoutParams = LayoutParams(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        50f,
                        resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        38f,
                        resources.displayMetrics
                    ).toInt()
                )
                // Removes the children highlight that the other-state branch may have set.
                mTextIconBackground?.background = null
                isFocusable = false
            }
            SideNavViewModel.SidebarState.OPEN -> {
                updateFocusVisuals(hasFocus())
                textView?.visibility = View.VISIBLE
                rootLayout?.layoutParams = LayoutParams(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        192f,
                        resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        38f,
                        resources.displayMetrics
                    ).toInt()
                )
                isFocusable = true
            }
            else -> {
                if (child) {
                    updateFocusVisuals(hasFocus())
                    isFocusable = true
                    textView?.visibility = View.VISIBLE
                    rootLayout?.layoutParams = LayoutParams(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            192f,
                            resources.displayMetrics
                        ).toInt(),
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            38f,
                            resources.displayMetrics
                        ).toInt()
                    )
                } else {
                    textView?.visibility = View.GONE
                    rootLayout?.layoutParams = LayoutParams(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            46f,
                            resources.displayMetrics
                        ).toInt(),
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            38f,
                            resources.displayMetrics
                        ).toInt()
                    )
                    isFocusable = false
                    // Only when StartupNavBarLazyLoadExp.isEnabled() is false: the item whose
                    // children are open gets the "more selected" background with a white icon, and
                    // other top-level items reset to unfocused visuals.
                    if (!StartupNavBarLazyLoadExp.isEnabled()) {
                        if (!navItem?.children.isNullOrEmpty()) {
                            mTextIconBackground?.setBackgroundResource(R.drawable.bg_menu_item_more_selected)
                            textIcon?.setColorFilter(Color.argb(255, 255, 255, 255))
                        } else {
                            updateFocusVisuals(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * The label and the icons share one color. Icons of the PROFILE page are never tinted, and
     * profileIcon is not touched here at all.
     */
    private fun updateFocusVisuals(focused: Boolean) {
        textView?.setTextColor(textColorFor(focused))
        val color = textColorFor(focused)
        if (localNavPage != LocalNavPage.PROFILE) {
            textIconLocal?.setColorFilter(color)
            textIcon?.setColorFilter(color)
        }
        navBackground?.setBackgroundResource(iconBackgroundFor(focused))
    }

    private fun iconBackgroundFor(focused: Boolean) =
        if (focused) R.drawable.bg_menu_item_focused else R.drawable.bg_menu_item_unfocused

    /**
     * Black is used on focus against the focused background; otherwise the color comes from
     * navigation_icon_color.
     */
    private fun textColorFor(focused: Boolean): Int =
        if (focused) Color.BLACK else ContextCompat.getColor(context, R.color.navigation_icon_color)

    /**
     * Attaches tv_nav_bar_item to this layout. Any id missing from that layout leaves its field
     * null, and every later safe call on it is skipped.
     */
    private fun inflateViews(): View {
        val view = inflate(context, R.layout.tv_nav_bar_item, this)
        textView = view.findViewById(R.id.nav_text)
        navBackground = view.findViewById(R.id.nav_bg)
        mTextIconBackground = view.findViewById(R.id.text_icon_background)
        textIcon = view.findViewById(R.id.text_icon)
        profileIcon = view.findViewById(R.id.text_icon_profile)
        textIconLocal = view.findViewById(R.id.text_icon_local)
        indicator = view.findViewById(R.id.indicator)
        rootLayout = view.findViewById(R.id.root_layout)
        return view
    }
}
