package com.ss.android.ugc.aweme.tv.settings.pannel

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.SettingsPanelBaseBinding
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.exp.perf.BackgroundPreloadExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings
import com.ss.android.ugc.aweme.tv.settings.pannel.debug.DebugUtilitiesPanel
import com.ss.android.ugc.aweme.tv.settings.pannel.debug.DebugUtilitiesPanelAlt
import com.ss.android.ugc.aweme.tv.settings.pannel.abmock.FeatureFragment
import com.ss.android.ugc.aweme.tv.settings.pannel.debug.panels.environment.LanguageFragment
import com.ss.android.ugc.aweme.tv.settings.pannel.c.LanguagePanelFragment
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils
import com.ss.android.ugc.aweme.tv.utils.drawable.commitSafely

class SettingsPanelFragment : BaseFragment<ViewModel, SettingsPanelBaseBinding>(), KeyEventHandler {
    private var copyrightRightPressCounter = 0
    /**
     * The menu item that last took focus and loaded its panel; onDebugEnable also points it at the
     * device info item.
     */
    private var lastFocusedView: View? = null

    companion object {
        fun create() = SettingsPanelFragment()
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.tv_settings_panel_fragment
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without attaching it to the container, because the fragment
        // manager attaches the returned root view itself.
        mBinding = SettingsPanelBaseBinding.inflate(inflater, container, false)
        return mBinding.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding.unbind()
    }

    override fun onResume() {
        super.onResume()
        // Autoplay is switched off on every resume; the null-safe calls make this a no-op when the
        // feed view model or its live data is absent.
        MainTvActivity.feedViewModel?.autoPlayLiveData?.value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The player background drawable is applied only when the main background preload
        // experiment is off; otherwise the root background is left untouched.
        if (!BackgroundPreloadExp.isMainBackgroundPreloadEnabled()) {
            mBinding.rootLayout.background =
                context?.let { DrawableUtils.getDrawable(it, R.drawable.bg_video_player_background) }
        }

        // Set up focus change listeners.
        initFocusChangeListener()

        // Show LanguagePanelFragment in the second container by default.
        childFragmentManager.beginTransaction()
            .add(R.id.second_fragment_container, LanguagePanelFragment.newInstance()).commit()

        // The logout item is shown only for a logged-in account. Its click, like those of the
        // language, debug menu and manage features items, moves focus right into the panel
        // container.
        if (AccountService2.get().isLogin) {
            mBinding.logout.visibility = View.VISIBLE
            mBinding.logout.setOnClickListener {
                mBinding.secondFragmentContainer.requestFocus(View.FOCUS_RIGHT)
            }
        } else {
            mBinding.logout.visibility = View.GONE
        }
        mBinding.language.setOnClickListener {
            mBinding.secondFragmentContainer.requestFocus(View.FOCUS_RIGHT)
        }
        mBinding.debugMenu.setOnClickListener {
            mBinding.secondFragmentContainer.requestFocus(View.FOCUS_RIGHT)
        }
        mBinding.manageFeatures.setOnClickListener {
            mBinding.secondFragmentContainer.requestFocus(View.FOCUS_RIGHT)
        }
    }

    /**
     * Binds each menu item to the panel class it opens. The map's keys are the item views, so each
     * item gets exactly one listener, and that listener runs both when the item gains focus and
     * when it loses it.
     */
    private fun initFocusChangeListener() {

        mapOf(
            mBinding.language to LanguagePanelFragment::class.java,
            mBinding.accountRegion to AccountRegionPanel::class.java,
            mBinding.helperCenter to HelpCenterFragment::class.java,
            mBinding.safetyCenter to SafetyCenterFragment::class.java,
            mBinding.report to ReportProblemFragment::class.java,
            mBinding.termsOfUse to TermsOfUseFragment::class.java,
            mBinding.communityGuidelines to CommunityGuidelinesPanel::class.java,
            mBinding.privacy to PrivacyPolicyFragment::class.java,
            mBinding.copyright to CopyrightPolicyPanel::class.java,
            mBinding.logout to LogoutFragment::class.java,
            mBinding.deviceInfo to DebugUtilitiesPanelAlt::class.java,
            mBinding.debugMenu to DebugUtilitiesPanel::class.java,
            mBinding.manageFeatures to FeatureFragment::class.java,
            mBinding.environment to LanguageFragment::class.java,
        ).forEach { (view, fragmentClz) ->
            view.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                when {
                    // On gaining focus, the item loads its panel unless the side navigation is
                    // expanded or this fragment is being removed, destroyed, detached or hidden. A
                    // fresh panel instance is created on every such focus gain.
                    hasFocus -> {
                        val mainTvActivity =
                            MainTvActivity.activityReference.get() as MainTvActivity?
                        val sideNavFragment = mainTvActivity?.sideNavFragmentV2

                        if (mainTvActivity != null && sideNavFragment?.isExpanded == true) {
                            return@OnFocusChangeListener
                        }

                        // Skip when this fragment is going away or not shown.
                        if (isRemoving || isDestroyed || isDetached || isHidden) {
                            return@OnFocusChangeListener
                        }

                        mBinding.settingsMenuScroll.lastFocusView = v
                        // The class name serves as the transaction tag, so the current panel can
                        // be looked up by it.
                        replaceToCurrentFragment(
                            getAbsFragmentInstance(fragmentClz),
                            fragmentClz.name
                        )
                        if (v == mBinding.language) { // scroll the menu back to the top.
                            // The scroll is posted so it runs after the current focus change has
                            // been handled.
                            mBinding.settingsMenuScroll.post {
                                mBinding.settingsMenuScroll.fullScroll(View.FOCUS_UP)
                            }
                        }
                        lastFocusedView = v
                    }
                    // Focus has left the item and moved into the panel, so the item keeps a
                    // selected background and the menu still shows which item the panel belongs
                    // to.
                    mBinding.secondFragmentContainer.hasFocus() -> {
                        view.setBackgroundResource(R.drawable.tv_settings_selected_bg_selector)
                    }
                    else -> {
                        // Focus went to another menu item or somewhere else, so the normal item
                        // background returns.
                        view.setBackgroundResource(R.drawable.tv_more_menu_item_bg_selector)
                    }
                }
            }
        }

        if (DebugSettings.isSwitchEnabled("debug_mode")) {
            makeDebugMenuVisible()
        } else {
            mBinding.copyright.setOnKeyListener { _, keyCode, keyEvent ->
                if (keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    ++copyrightRightPressCounter
                    if (copyrightRightPressCounter == 5) {
                        // The callback runs onDebugEnable to reveal and focus the developer items.
                        DebugSettings.setSwitchEnabled("debug_mode", true) {
                            onDebugEnable()
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so normal D-pad focus movement
                // still happens.
                false
            }
        }

        // Toggle the account region item.
        MainTvActivity.feedViewModel!!.regionBlockedLiveData.observe(viewLifecycleOwner) {
            // The account region item is visible only while the region-blocked value is true;
            // observing with viewLifecycleOwner stops updates once the view is destroyed.
            mBinding.accountRegion.isVisible = it
        }

        // Request focus to language button in the end.
        mBinding.language.requestFocus()
    }

    /**
     * isAssignableFrom is true when cls is LogoutFragment or one of its supertypes; of the mapped
     * classes only LogoutFragment matches, and it is built with the page name resolved from the
     * parent fragment. Every other class is created reflectively, so it needs an accessible
     * no-argument constructor.
     */
    private fun getAbsFragmentInstance(cls: Class<out Fragment>): Fragment {
        return if (cls.isAssignableFrom(LogoutFragment::class.java)) {
            LogoutFragment.newInstance(
                EventLogger.resolvePageName(parentFragment)
            )
        } else {
            cls.newInstance()
        }
    }

    /**
     * Replaces whatever panel currently sits in the second container with the new one, under the
     * given tag.
     */
    private fun replaceToCurrentFragment(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction()
            .replace(R.id.second_fragment_container, fragment, tag)
            .commitSafely(fragment)
    }

    /**
     * Only D-pad left key-downs are inspected. If the second container holds one of six listed
     * panel types and the menu item that opens it lacks focus, the result is 1; every other case,
     * including panels such as AccountRegionPanel, gives 2. Example: with LogoutFragment shown and
     * focus on a view inside it, 1; with focus on the logout item itself, 2.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    val currentFragment =
                        childFragmentManager.findFragmentById(R.id.second_fragment_container)

                    when (currentFragment) {
                        is LanguagePanelFragment -> {
                            if (!mBinding.language.hasFocus()) {
                                return 1
                            }
                        }
                        is LogoutFragment -> {
                            if (!mBinding.logout.hasFocus()) {
                                return 1
                            }
                        }
                        is DebugUtilitiesPanel -> {
                            if (!mBinding.debugMenu.hasFocus()) {
                                return 1
                            }
                        }
                        is DebugUtilitiesPanelAlt -> {
                            if (!mBinding.deviceInfo.hasFocus()) {
                                return 1
                            }
                        }

                        is FeatureFragment -> {
                            if (!mBinding.manageFeatures.hasFocus()) {
                                return 1
                            }
                        }

                        is LanguageFragment -> {
                            if (!mBinding.environment.hasFocus()) {
                                return 1
                            }
                        }

                    }
                }
            }
        }

        return 2
    }

    private fun onDebugEnable() {
        makeDebugMenuVisible()
        mBinding.settingsMenuScroll.postDelayed({
            mBinding.settingsMenuScroll.fullScroll(View.FOCUS_DOWN)
            mBinding.deviceInfo.requestFocus()
            lastFocusedView = mBinding.deviceInfo
        }, 100L)
    }

    /**
     * The heading and device info items are always revealed, but the debug menu and environment
     * items appear only in a local test.
     */
    private fun makeDebugMenuVisible() {
        mBinding.developerMenuHeading.isVisible = true
        mBinding.deviceInfo.isVisible = true
        if (DebugSettings.isLocalTest()) {
            mBinding.debugMenu.isVisible = true
            mBinding.environment.isVisible = true
        }
    }
}
