/*
 * Drives the profile screen's menu column from the tab list in a MyProfileViewModel shared across
 * the activity, feeding it into MyProfileMenuAdapter. Each D-pad selection, click or return of
 * focus to the list goes through handleMenuItemSelection, which redraws the highlight, remembers
 * the index and tells the view model to select that tab. Enter, centre and right key presses on
 * the list hand focus to the selected tab's content view unless the account is flagged private.
 * When account switching is allowed, a button below the list joins the focus chain and opens the
 * multi-account page through the feed navigation LiveData.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.myprofile

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.activityViewModels
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.MyProfileMenuBinding
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.exp.ProfileOptimizationPhase2Exp
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.profilev2.actions.TextFormatter
import com.ss.android.ugc.aweme.tv.utils.drawable.setMarginsOrKeep
import com.ss.android.ugc.aweme.tv.utils.drawable.setVisible
import com.ss.android.ugc.aweme.tv.utils.drawable.toPxUnit
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.utils.setTypefaceWithDefaults

class MyProfilePrimaryFragment :
    BaseFragment<MyProfileViewModel, MyProfileMenuBinding>() {

    /**
     * Written by every handleMenuItemSelection call and replayed when the list regains focus, so
     * the highlight returns to the last tab instead of the adapter's default.
     */
    private var lastFocusedMenuIndex: Int = 0

    private lateinit var menuAdapter: MyProfileMenuAdapter

    /**
     * Activity scope means other fragments in the same activity get this same instance, so a tab
     * chosen here is visible to them.
     */
    private val viewModelLazy =
        activityViewModels<MyProfileViewModel>()

    /**
     * Keeps the first tracked selection from being reported, since the list fires onItemSelected
     * on its own when first filled.
     */
    private var isInitialLoad: Boolean = true

    override val mViewModel: MyProfileViewModel
        get() = viewModelLazy.value

    override fun getJustInitOneTime(): Boolean {
        return true
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.tv_my_profile_primary_fragment
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun initData() {
        super.initData()
        if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
            mBinding.menuItemSubtitle.apply {
                this.setVisible(true)
                // 304 + 152 = 456 units, converted to pixels by toPxUnit; the title below gets the
                // same cap.
                maxWidth = (304 + 152).toPxUnit()
            }
            mBinding.menuItemText.apply {
                setTypefaceWithDefaults(this)
                setMarginsOrKeep(right = 0)
                maxWidth = (304 + 152).toPxUnit()
                textSize = 16f
            }
        }

        // Listeners below capture this local, while handleMenuItemSelection reads the field, which
        // is set before any listener is attached.
        val menuAdapter = MyProfileMenuAdapter(requireContext(), emptyList())
        setupSwitchAccountBtn()
        this.menuAdapter = menuAdapter

        mBinding.menuList.adapter = menuAdapter
        // Each emission replaces the whole item list and redraws; the observer stops when the view
        // lifecycle ends.
        mViewModel.tabsView.observe(viewLifecycleOwner) { tabs ->
            menuAdapter.setItems(tabs)
            menuAdapter.notifyDataSetChanged()
        }
        mBinding.menuList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Only D-pad selection passes true, so only it is reported for analytics; clicks
                // and focus returns pass false.
                handleMenuItemSelection(position, true)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // Regaining focus replays lastFocusedMenuIndex so the item draws in its focused style;
        // losing focus clears that style and redraws.
        mBinding.menuList.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                handleMenuItemSelection(lastFocusedMenuIndex, false)
            } else {
                menuAdapter.apply {
                    setHasFocus(false)
                    notifyDataSetChanged()
                }
            }
        }
        // The root forwards its focus to the list; on loss it only clears the flag, and the redraw
        // waits for the next notify.
        mBinding.root.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mBinding.menuList.requestFocus()
            } else {
                menuAdapter.apply {
                    setHasFocus(false)
                }
            }
        }
        // Returning true consumes the key; false lets default focus search run. A
        // privateAccountFlag of null counts as private, just like true.
        mBinding.menuList.setOnKeyListener { _, keycode, keyevent ->
            if (keyevent.action == KeyEvent.ACTION_DOWN && isKeyPressForContentFocus(keycode)) {
                if (mViewModel.privateAccountFlag.value != false) {
                    if (ProfileOptimizationPhase2Exp.isProfileOptimizationPhase2Enabled()) {
                        return@setOnKeyListener false
                    } else {
                        return@setOnKeyListener true
                    }
                } else {
                    // With no tab selected the key is still consumed, so focus stays in the list.
                    val selectedTab = mViewModel.selectedTabView.value ?: return@setOnKeyListener true
                    selectedTab.contentFragment?.view?.requestFocus()
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
        mBinding.menuList.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                handleMenuItemSelection(position, false)
            }
        mBinding.menuList.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Acts only on true values; a false value leaves the title text unchanged.
        mViewModel.accountPrivateView.observe(viewLifecycleOwner) {
            if (it) {
                if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
                    UiHelper.setVerifiedBadge(mBinding.menuItemText, it, 18f)
                } else {
                    TextFormatter.appendVerifiedTag(
                        context,
                        mBinding.menuItemText,
                        R.dimen.my_profile_user_blue_icon_size,
                        mBinding.menuItemText.text?.toString(),
                    )
                }
            }
        }
    }

    private fun setupSwitchAccountBtn() {
        // The list's down target points at itself, so D-pad down at the last item keeps focus in
        // the list instead of searching elsewhere.
        if (!AccountUtils.isSwitchAccountEnabled() || AccountService2.getUserService().isChildrenMode) {
            mBinding.switchAccountBtnContainer.visibility = View.GONE

            mBinding.menuList.nextFocusDownId = R.id.my_profile_menu_list
            return
        }

        mBinding.switchAccountBtnContainer.visibility = View.VISIBLE

        mBinding.switchAccountBtn.setOnClickListener {
            gotoMultiAccountPage()
            // 点击切换账号
            EventLogger.reportTabChange(
                "personal_homepage",
                "account_switch",
                mViewModel.privacyTag
            )
        }

        // Up is handled here so focus lands on the list, whose focus listener restores the last
        // highlighted item.
        mBinding.switchAccountBtn.setOnKeyListener { _, keycode, keyevent ->
            if (keyevent.action == KeyEvent.ACTION_DOWN && keycode == KeyEvent.KEYCODE_DPAD_UP) {
                mBinding.menuList.requestFocus()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        mBinding.menuList.nextFocusDownId = R.id.switch_account_btn
        // Pointing right at itself keeps D-pad right from moving focus off the button.
        mBinding.switchAccountBtn.nextFocusRightId = R.id.switch_account_btn
    }

    /**
     * Example: moving from item 0 to 2 sets adapter position 2, stores 2, calls selectTab(2) and,
     * when tracking, reports tab 2's analytics name unless this is the first tracked call.
     */
    private fun handleMenuItemSelection(position: Int, shouldTrackSelection: Boolean) {
        menuAdapter.apply {
            setSelectedPosition(position)
            setHasFocus(mBinding.menuList.hasFocus())
            notifyDataSetChanged()
        }

        lastFocusedMenuIndex = position

        mViewModel.selectTab(position)
        if (shouldTrackSelection) {
            // 点击切换 tab
            // keycode 切换 tab
            val tabName = mViewModel.tabsView.value?.get(position)?.analyticsTabName ?: ""
            if (tabName.isNotEmpty()) {
                if (!isInitialLoad) {
                    // 初次启动 app 会触发
                    EventLogger.reportTabChange(
                        "personal_homepage",
                        tabName,
                        mViewModel.privacyTag
                    )
                }
            }
            // Cleared after the first tracked call even when no event was sent, so later
            // selections are all eligible.
            isInitialLoad = false
        }
    }

    /**
     * These are the keys that move focus from the menu into the selected tab's content.
     */
    private fun isKeyPressForContentFocus(keyCode: Int): Boolean =
        keyCode == KeyEvent.KEYCODE_ENTER ||
                keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT

    companion object {
        fun newInstance(): MyProfilePrimaryFragment {
            return MyProfilePrimaryFragment()
        }
    }

    /**
     * Opens the multi-account management page through the feed navigation event.
     */
    private fun gotoMultiAccountPage() {
        val flags = Bundle()
        // A missing activity, current fragment or page name falls back to an empty string, and a
        // name with no category key becomes empty too.
        var categoryName =
            EventLogger.getPreviousPageName2(MainTvActivity.activityReference.get()?.currentFragment)
                ?: ""
        categoryName = CategoryUtils.resolveCategoryKey(categoryName) ?: ""

        flags.putString("enter_from", "personal_homepage")
        flags.putString("enter_from_category", categoryName)
        flags.putString("enter_method", "click_switch_account_button_profile")
        // Navigation happens by assigning the LiveData value, which needs the main thread; the
        // click listener calls this there. If getFeedViewModel returns null, nothing happens.
        MainTvActivity.getFeedViewModel()?.navigationLiveData?.value =
            FeedViewModel.open("goto_multi_account_page", flags)
    }
}
