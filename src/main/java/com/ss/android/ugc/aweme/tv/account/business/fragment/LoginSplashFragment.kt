/*
 * Builds a TV splash screen with two buttons: one leads to login, the other leads either to an age
 * gate page or straight to guest browsing. Navigation works by setting status values on the
 * activity's FeedViewModel navigation live data, not by fragment transactions. The login path and
 * the direct guest path both call acceptPrivacyAgreement first, and each click path then marks a
 * StartupTimer stage. The binding is set in onCreateView, and later methods dereference it with
 * !!, so they expect the view to exist. On each resume the guest button's look and focus are set
 * again from the age gate timer.
 */
package com.ss.android.ugc.aweme.tv.account.business.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ss.android.common.applog.AppLog
import com.ss.android.ugc.aweme.click.util.DoubleClickChecker
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvLoginSplashBinding
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker.SourcePage
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.exp.perf.LoginSplashBackgroundPreloadExp
import com.ss.android.ugc.aweme.tv.feed.ExitConfirmDialogFragment
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.collect.CollectMode
import com.ss.android.ugc.aweme.tv.perf.timer.StartupTimer
import com.ss.android.ugc.aweme.tv.sec.SecInitializer
import com.ss.android.ugc.aweme.tv.splash.SplashDrawableCache
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import com.ss.android.ugc.aweme.tv.utils.LocaleUtils
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils

class LoginSplashFragment : Fragment(), LoginPageConfig, KeyEventHandler {
    /**
     * Null until onCreateView inflates the layout; after that it holds the root and the buttons
     * used throughout.
     */
    private var mBinding: TvLoginSplashBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = TvLoginSplashBinding.inflate(inflater, container, false)
        return mBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One branch sets the preloaded drawable as the root background; the other sets a solid
        // colour and shows the separate background image view instead.
        if (LoginSplashBackgroundPreloadExp.isPreloadEnabled) {
            mBinding!!.rootLayout.background = SplashDrawableCache.load(
                R.drawable.aweme_account_bg_login_splash,
                mBinding!!.rootLayout.context, true
            )
        } else {
            mBinding!!.rootLayout.setBackgroundColor(Color.parseColor("#88888888"))
            ViewUtils.setVisible(mBinding!!.backgroundImage, true)
        }
        val legalInfo = mBinding!!.legalInfo
        // With age gating on, the legal text is hidden; otherwise its string is chosen by whether
        // the user is in the EU.
        if (AgeGateExp.isAgeGateEnabled()) {
            legalInfo.visibility = View.GONE
        } else {
            legalInfo.visibility = View.VISIBLE
            legalInfo.setText(
                if (LocaleUtils.isEuUser()) R.string.tv_splash_page_legal
                else R.string.tv_splash_page_legal_noneu
            )
        }
        filterDoubleClick(mBinding?.gotoLoginButton) {
            acceptPrivacyAgreement()
            showLoginFragment()
            StartupTimer.getInstance().markStageThree()
        }
        filterDoubleClick(mBinding?.notNowButton) {
            // The age gate branch skips the cache clear and privacy acceptance; only the direct
            // guest branch does both before navigating.
            if (shouldShowAgeGateFragment()) {
                showAgeGateFragment()
            } else {
                ForceLoginCheck.clearCache()
                acceptPrivacyAgreement()
                showLandscapeFragment()
            }
            StartupTimer.getInstance().markStageTwo()
        }
    }

    override fun onResume() {
        super.onResume()
        trySetFocusToBtn()
    }

    private fun trySetFocusToBtn() {
        val button = mBinding!!.notNowButton
        // Posting runs the choice later from the button's message queue, not during onResume
        // itself.
        button.post {
            if (AgeGateTimer.getInstance().needsAgeGateCheck()) {
                disableWatchNowButton(button)
            } else {
                enableAndFocusWatchNow(button)
            }
        }
    }

    private fun disableWatchNowButton(button: TvCommonButton) {
        // While an age gate check is pending, the guest button is dimmed to 40% and made
        // unfocusable. Focus moves to the login button, and pressing up from login keeps focus
        // there.
        button.isFocusable = false
        button.alpha = 0.4f
        mBinding!!.gotoLoginButton.apply {
            requestFocus()
            nextFocusUpId = id
        }
    }

    private fun enableAndFocusWatchNow(button: TvCommonButton) {
        button.isFocusable = true
        button.alpha = 1f
        button.requestFocus()
        // If the first request does not take focus, it is retried once after 300 ms.
        if (!button.hasFocus()) {
            button.postDelayed({ button.requestFocus() }, 300L)
        }
        // Pressing up from the login button moves focus to the guest button.
        mBinding!!.gotoLoginButton.nextFocusUpId = button.id
    }

    private fun filterDoubleClick(view: View?, function: () -> Unit) {
        // A null view gets no listener, so the action can never run.
        if (view == null) return
        view.setOnClickListener {
            // A click the checker flags as a double click is dropped.
            if (DoubleClickChecker.isDoubleClick(it)) return@setOnClickListener
            function.invoke()
        }
    }

    private fun showLoginFragment() {
        EventLogger.reportLoginSplashClick("login_splash_page", "to_login")
        val bundle = Bundle()
        bundle.putString("enter_from", "login_splash_page")
        bundle.putString("enter_method", "click_login_splash")
        bundle.putString("enter_type", "click_login")
        // Passes the same pending age gate state that dims the guest button here.
        bundle.putBoolean(
            "is_guest_button_disabled", AgeGateTimer.getInstance().needsAgeGateCheck()
        )
        // If getFeedViewModel returns null, both the navigation and the dark mode update are
        // skipped.
        MainTvActivity.getFeedViewModel()?.mNavigationLiveData?.value =
            FeedViewModel.createStatus("goto_login_from_splash", bundle)
        MainTvActivity.getFeedViewModel()?.mDarkModeLiveData?.value = true
    }

    private fun showLandscapeFragment() {
        EventLogger.reportLoginSplashClick("login_splash_page", "guest")
        // Sets the shared tracker's source page before navigating, so it is already in place when
        // the guest feed starts.
        PlaybackTracker.sourcePage = SourcePage.CLICK_WATCH_NOW
        MainTvActivity.getFeedViewModel()?.apply {
            mNavigationLiveData.value = FeedViewModel.createStatus("login_splash_end")
        }
    }

    private fun showAgeGateFragment() {
        // When an age gate check is still pending, the click does nothing and no navigation
        // happens.
        if (AgeGateTimer.getInstance().needsAgeGateCheck()) {
            return
        }

        val feedViewModel = MainTvActivity.getFeedViewModel() ?: return
        feedViewModel.mNavigationLiveData.value = FeedViewModel.createStatus("goto_age_gate_page")

    }

    private fun acceptPrivacyAgreement() {
        // Security setup is enabled only when it is not already on. Null ids from AppLog are
        // replaced with empty strings.
        if (!SecInitializer.isEnabled()) {
            val deviceId = AppLog.getServerDeviceId() ?: ""
            val iid = AppLog.getInstallId() ?: ""
            SecInitializer.enable()
            SecInitializer.onIdsUpdated(deviceId, iid)
        }
        // Runs on every call, so the login button also sets guest collect mode.
        SecInitializer.onCollectModeChanged(CollectMode.COLLECT_MODE_GUEST)
    }

    /**
     * Returns true only when age gating is enabled and force login is not already active.
     */
    private fun shouldShowAgeGateFragment() = when {
        // AE 功能没开
        !AgeGateExp.isAgeGateEnabled() -> {
            false
        }

        // 如果已经是强制登录状态了，则不再弹出 Age Gate
        AgeGateTimer.getInstance().isForceLoginActive() -> {
            false
        }

        else -> {
            true
        }
    }

    // Back keys open the exit dialog (result 0) unless it is already shown; otherwise 2
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        // When age gating is off, every key returns 2.
        return if (AgeGateExp.isAgeGateEnabled()) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_B -> {
                    val manager = fragmentManager
                    // The "exit" tag check stops repeated back presses from stacking dialogs. With
                    // no fragment manager, 2 is returned.
                    if (manager != null && manager.findFragmentByTag("exit") == null) {
                        ExitConfirmDialogFragment().show(manager, "exit")
                        0
                    } else {
                        2
                    }
                }
                else -> {
                    2
                }
            }
        } else {
            2
        }
    }
}
