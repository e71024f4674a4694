/*
 * Runs the TV login splash screen: it shows a QR code and OTP text supplied by LoginViewModel2,
 * plus one button that leads to login and one that starts guest viewing or the age gate. initData
 * subscribes to the view model's QR URL, OTP text, login result and error streams, and initButton
 * wires focus descriptions and click handlers. Moves to other screens are posted as navigation
 * events on the FeedViewModel held by MainTvActivity. The view model is resumed on each onResume
 * and told to clear pending tokens on pause, and the hand-added OTP listener is removed in
 * onDestroyView.
 */
package com.ss.android.ugc.aweme.tv.account.business.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.common.applog.AppLog
import com.ss.android.ugc.aweme.account.login.page.host.LoginPageHost
import com.ss.android.ugc.aweme.click.util.DoubleClickChecker
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvLoginSplashV2Binding
import com.ss.android.ugc.aweme.tv.account.business.login3.QrLoginText
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel2
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.QrCodeLoader
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.agegate.AgeVerificationStatus
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.collect.CollectMode
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.exp.loginsplash.LoginSplashRedesignConfig
import com.ss.android.ugc.aweme.tv.exp.perf.LoginSplashBackgroundPreloadExp
import com.ss.android.ugc.aweme.tv.feed.ExitConfirmDialogFragment
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.perf.timer.StartupTimer
import com.ss.android.ugc.aweme.tv.sec.SecInitializer
import com.ss.android.ugc.aweme.tv.splash.SplashDrawableCache
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils

class LoginSplashFragmentV2 : Fragment(), LoginPageHost, LoginPageConfig, KeyEventHandler {
    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view is inflated.
     */
    private lateinit var mBinding: TvLoginSplashV2Binding

    /**
     * Kept so onDestroyView can remove the same listener instance, since Observable callbacks are
     * not lifecycle-aware and would otherwise keep a reference to this fragment's destroyed view.
     */
    private var mOtpCallback: Observable.OnPropertyChangedCallback? = null

    /**
     * Scoped to this fragment and created on first access, so it outlives view recreation;
     * observers registered in initData are added again each time a view is created.
     */
    private val mViewModel: LoginViewModel2 by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(AppContextHolder.getApplication())
        ).get(LoginViewModel2::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        mBinding = TvLoginSplashV2Binding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initButton()
    }

    override fun onResume() {
        super.onResume()
        // Also called by the retry button, so resuming and retrying go through the same view model
        // entry point.
        mViewModel.onResume()
        // Re-evaluated on every resume because guest browsing may have become disabled while the
        // screen was paused.
        trySetFocusToBtn()
    }

    override fun onPause() {
        super.onPause()
        mViewModel.clearPendingTokens()
    }

    override fun onDestroyView() {
        // Removed before super so the view model stops pushing OTP text into this view once it is
        // gone.
        mOtpCallback?.let { mViewModel.loginInputText.removeOnPropertyChangedCallback(it) }
        mOtpCallback = null
        super.onDestroyView()
    }

    private fun initData() {
        // Passes the fixed values from enterFrom and enterMethod, "login_splash_page" and
        // "login_splash".
        mViewModel.setAuthParams(enterFrom(), enterMethod())

        val qrCodeImg = mBinding.includedBinding.qrcodeWidget.qrCodeImage

        // The placeholder stays visible until QrCodeLoader replaces it with the loaded code.
        qrCodeImg.setPlaceholderImage(R.drawable.ic_qrcode_ph)
        mViewModel.qrCodeUrl.observe(viewLifecycleOwner) {
            // A null or empty URL is treated as a failure and switches to the error layout instead
            // of loading an image.
            if (TextUtils.isEmpty(it)) {
                onError()
            } else {
                QrCodeLoader.loadQrCode(it, qrCodeImg, requireContext(), resources, 178F)
            }
        }

        // With the preload experiment on, the background comes from SplashDrawableCache; otherwise
        // it is loaded directly, and a detached fragment (null context) gets a null drawable.
        if (LoginSplashBackgroundPreloadExp.isPreloadEnabled) {
            mBinding.backgroundImage.setImageDrawable(
                SplashDrawableCache.load(
                    R.drawable.aweme_account_bg_login_splash,
                    mBinding.backgroundImage.context,
                    true
                )
            )
        } else {
            mBinding.backgroundImage.setImageDrawable(
                context?.let { DrawableUtils.getDrawable(it, R.drawable.aweme_account_bg_login_splash) }
            )
        }
        // Seeds the OTP text now, because the callback below only fires on later changes.
        updateOTPContent(mViewModel.loginInputText.get())
        val otpCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateOTPContent(mViewModel.loginInputText.get())
            }
        }
        mOtpCallback = otpCallback
        mViewModel.loginInputText.addOnPropertyChangedCallback(otpCallback)

        // The emitted value is the login type: a confirmation toast is shown, the feed is opened
        // with source APP_LAUNCH, and then the success event is logged with that type.
        mViewModel.loginResult.observe(viewLifecycleOwner) { it ->
            MainTvActivity.getActivityReference().get()
            Toasts.showLoginConfirmation(this.context)
            showLandscapeFragment(PlaybackTracker.SourcePage.APP_LAUNCH)
            recordLoginSuccessEvent(it)
        }
        mViewModel.errorState.observe(viewLifecycleOwner) {
            // The failure report carries the current LoginStringCache value, the same value the
            // success report uses.
            EventLogger.reportLoginFailure(
                enterFrom(),
                CategoryUtils.mapLoginTypeName(it.loginMethodType),
                errorCode = it.errorCode,
                failureReason = it.failureReason, platform = "TV", pageHost = this,
                starlingText = LoginStringCache.getCachedValue()
            )
            onError()
        }
        mViewModel.resultEvent.observe(viewLifecycleOwner) {
            // Only a first element of 2 switches to the error layout; any other value is ignored
            // here.
            if (it.first == 2) {
                onError()
            }
        }
    }

    private fun initButton() {
        // Starts with the link-account header because mBinding.linkTiktok receives the initial
        // focus on the next line.
        updateDescription(getString(R.string.tvLogin_splashscreen_linkAccount_header))
        mBinding.includedBinding.otpCodeContent.paint.isFakeBoldText = true
        mBinding.linkTiktok.requestFocus()

        mBinding.linkTiktok.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                updateDescription(v.resources.getString(R.string.tvLogin_splashscreen_linkAccount_header))
            }
        }
        mBinding.linkTiktok.text = getString(LoginSplashRedesignConfig.getLinkTiktokTextRes())

        mBinding.browseAsGuestButton.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // The guest text's QrLoginText.numDays placeholder is replaced by the guest
                // browsing duration, e.g. a duration of 7 puts "7" in its place.
                updateDescription(
                    v.resources.getString(R.string.tvLogin_splashscreen_guestBrowsing).replace(
                        QrLoginText.numDays,
                        AgeGateTimer.getInstance().getGuestBrowsingDuration().toString()
                    )
                )
            }
        }
        mBinding.browseAsGuestButton.text = getString(LoginSplashRedesignConfig.getWatchNowTextRes())

        // Privacy acceptance runs before navigation so SecInitializer is set up before the login
        // screen opens.
        mBinding.linkTiktok.filterDoubleClick {
            acceptPrivacyAgreement()
            showLoginFragment()
            StartupTimer.getInstance().markStageThree()
        }

        mBinding.browseAsGuestButton.filterDoubleClick {
            // Goes to the age gate when required; otherwise it clears the ForceLoginCheck cache,
            // accepts privacy and opens the feed with source CLICK_WATCH_NOW. Stage two is marked
            // in both cases.
            if (shouldShowAgeGateFragment()) {
                showAgeGateFragment()
            } else {
                ForceLoginCheck.clearCache()
                acceptPrivacyAgreement()
                showLandscapeFragment(PlaybackTracker.SourcePage.CLICK_WATCH_NOW)
            }
            StartupTimer.getInstance().markStageTwo()
        }
        // Reverses onError's visibility changes and asks the view model to resume, which is how a
        // new QR code is requested.
        mBinding.includedBinding.qrcodeRetryButton.filterDoubleClick {
            mBinding.includedBinding.qrcodeErrorLayout.visibility = View.GONE
            mBinding.includedBinding.qrcodeWidget.root.visibility = View.VISIBLE
            mViewModel.onResume()
        }
    }

    private fun trySetFocusToBtn() {
        mBinding.linkTiktok.requestFocus()
        val view = mBinding.browseAsGuestButton
        // Posted so the enable or disable step runs after the current pass on the view's message
        // queue, after the focus request above.
        view.post {
            if (AgeGateTimer.getInstance().isGuestBrowsingDisabled()) {
                disableWatchNowButton(view)
            } else {
                enableWatchNow(view)
            }
        }
    }

    private fun disableWatchNowButton(view: View) {
        // Unfocusable means D-pad navigation cannot land on it, and the alpha dims it to 40%
        // opacity; focus goes back to mBinding.linkTiktok in case the button held it.
        view.isFocusable = false
        view.alpha = 0.4F
        mBinding.linkTiktok.requestFocus()
    }

    private fun enableWatchNow(view: View) {
        view.isFocusable = true
        view.alpha = 1F
    }

    // Runs the action on click, ignoring rapid repeated clicks.
    private fun View?.filterDoubleClick(f: () -> Unit) {
        // A null receiver sets no listener; DoubleClickChecker decides per view whether a click is
        // a repeat.
        this?.setOnClickListener {
            if (DoubleClickChecker.isDoubleClick(it)) return@setOnClickListener
            f()
        }
    }

    private fun updateOTPContent(text: String?) {
        // A null text is formatted as an empty string, which is also how onError clears the code.
        mBinding.includedBinding.otpCodeContent.text = QrLoginText.formatOtp(text ?: "")
    }

    private fun showLoginFragment() {
        EventLogger.reportSplashClick("login_splash_page", "to_login")
        val bundle = Bundle()
        bundle.putString("enter_from", "login_splash_page")
        bundle.putString("enter_method", "click_login_splash")
        bundle.putString("enter_type", "click_login")
        // Snapshot of the guest state at click time, passed to the login screen in the bundle.
        bundle.putBoolean("is_guest_button_disabled", AgeGateTimer.getInstance().isGuestBrowsingDisabled())
        val message = FeedViewModel.createEvent("goto_login_from_splash", bundle)
        // The navigation event is set before the login-from-splash flag; if MainTvActivity has no
        // FeedViewModel, neither is set and nothing happens.
        MainTvActivity.getFeedViewModel()?.getNavigationEvent()?.setValue(message)
        MainTvActivity.getFeedViewModel()?.getLoginFromSplash()?.setValue(true)
    }

    private fun showLandscapeFragment(sourcePage: PlaybackTracker.SourcePage) {
        EventLogger.reportSplashClick("login_splash_page", "guest")
        // Set before the navigation event is posted, so the feed sees the right source page.
        PlaybackTracker.sourcePage = sourcePage

        MainTvActivity.getFeedViewModel()?.getNavigationEvent()?.let {
            val msg = FeedViewModel.createEvent("login_splash_end")
            it.setValue(msg)
        }
    }

    private fun showAgeGateFragment() {
        // Does nothing when guest browsing is disabled, so no age gate navigation is posted.
        if (AgeGateTimer.getInstance().isGuestBrowsingDisabled()) {
            return
        }
        MainTvActivity.getFeedViewModel()?.getNavigationEvent()?.let {
            val message = FeedViewModel.createEvent("goto_age_gate_page")
            it.setValue(message)
        }
    }

    private fun acceptPrivacyAgreement() {
        // SecInitializer is initialized only once, with device and install IDs that become empty
        // strings when AppLog returns null; guest collect mode is set on every call.
        if (!SecInitializer.isInitialized()) {
            val deviceId = AppLog.getServerDeviceId() ?: ""
            val installId = AppLog.getInstallId() ?: ""
            SecInitializer.initialize()
            SecInitializer.setDeviceInfo(deviceId, installId)
        }
        SecInitializer.setCollectMode(CollectMode.COLLECT_MODE_GUEST)
    }

    private fun shouldShowAgeGateFragment(): Boolean {
        // True only when the age gate experiment is on and the user is not yet age-verified.
        return when {
            !AgeGateExp.isAgeGateEnabled() -> {
                false
            }
            AgeGateTimer.getInstance().isAgeVerified() -> {
                false
            }
            else -> {
                true
            }
        }
    }

    private fun onError() {
        updateOTPContent("")
        // INVISIBLE keeps the QR widget's layout space while the error layout is shown over it;
        // focus moves to retry so the D-pad lands there.
        mBinding.includedBinding.qrcodeWidget.root.visibility = View.INVISIBLE
        mBinding.includedBinding.qrcodeErrorLayout.visibility = View.VISIBLE
        mBinding.includedBinding.qrcodeRetryButton.requestFocus()
    }

    /**
     * Returns 0 only after showing the exit dialog, and 2 in every other case. Back shows the
     * dialog only when the age gate is on, a fragment manager exists and no "exit" dialog is
     * already shown, so dialogs never stack.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_B -> {
                return if (!AgeGateExp.isAgeGateEnabled()) {
                    2
                } else {
                    val fragmentManager = fragmentManager ?: return 2
                    if (fragmentManager.findFragmentByTag("exit") != null) {
                        2
                    } else {
                        ExitConfirmDialogFragment().show(fragmentManager, "exit")
                        0
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // When guest time is used up, pressing down from mBinding.linkTiktok onto an
                // unfocusable guest button shows the age gate warning instead.
                return if (AgeGateExp.isAgeGateEnabled() && AgeGateStageTwoExp.isAgeGateStageTwoImproved() &&
                    AgeGateTimer.getInstance().isGuestTimeUsedUp()
                ) {
                    if (mBinding.linkTiktok.hasFocus()) {
                        if (!mBinding.browseAsGuestButton.isFocusable) {
                            Toasts.showAgeGateWarning(requireContext())
                        }
                        return 2
                    } else {
                        2
                    }
                } else {
                    2
                }
            }
        }
        return 2
    }

    /**
     * Logs the mapped login type together with the current age verification status.
     */
    private fun recordLoginSuccessEvent(it: Int?) {
        EventLogger.reportLoginSuccess(
            enterFrom(),
            pageHost = this,
            loginType = CategoryUtils.mapLoginTypeName(it),
            starlingText = LoginStringCache.getCachedValue(),
            ageGateStatus = AgeVerificationStatus.getCurrentStatus().value
        )
    }

    private fun updateDescription(text: String?) {
        mBinding.description.text = text
    }

    /**
     * This page provides no extras, an empty enterType and fixed enterFrom and enterMethod values
     * to the login host.
     */
    override fun getExtras(): Bundle? = null

    override fun enterFrom(): String {
        return "login_splash_page"
    }

    override fun enterType(): String {
        return ""
    }

    override fun enterMethod(): String {
        return "login_splash"
    }
}
