/*
 * Drives a TV login screen that offers QR-code and OTP login and renders what a LoginViewModel2
 * instance publishes. The companion builds the fragment with entry arguments, which enterFrom,
 * enterMethod and enterType read back. initData attaches LiveData observers: qrCodeUrl draws the
 * QR image, loginResult confirms the login and navigates away, and errorState and resultEvent
 * report failures and swap the loading, content and error layouts. Where the user entered from
 * decides the navigation after success, auto-play on resume and the key handling.
 */
package com.ss.android.ugc.aweme.tv.account.business.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.LoginBindingBase
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel2
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CountdownTimer
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.HeartbeatTimer
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.QrCodeLoader
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.agegate.AgeVerificationStatus
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.common.logging.TvLogger
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.exp.LoginNewUrlExp
import com.ss.android.ugc.aweme.tv.exp.perf.BackgroundPreloadExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupLayoutPreloadExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter
import com.ss.android.ugc.aweme.tv.splash.SplashDrawableCache
import com.ss.android.ugc.aweme.tv.utils.RealignCrashTracker
import com.ss.android.ugc.display.utils.DensityUtils

/**
 * Account Login Fragment
 */
class LoginFragment : BaseLoginFragment<LoginViewModel2, LoginBindingBase>() {

    companion object {

        /**
         * Null arguments become empty strings, so the three keys are always present in the Bundle
         * built here.
         */
        fun newFragment(
            enterFrom: String? = null,
            enterMethod: String? = null,
            enterType: String? = null
        ): Fragment = LoginFragment().also { newInstance ->
            newInstance.arguments = Bundle()
                .apply {
                    putString("enter_from", enterFrom ?: "")
                    putString("enter_method", enterMethod ?: "")
                    putString("enter_type", enterType ?: "")
                }
        }
    }

    override fun initVariableId() = 14

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = R.layout.tv_login

    /**
     * Chosen once when the fragment is constructed. updateWebLoginHeaderText splits the localized
     * header around this exact string, so it has to match the text that the header resource begins
     * or ends with.
     */
    private val webLoginUrl = if (LoginNewUrlExp.isLoginNewUrlEnabled()) "tiktok.com/activate" else "tv.tiktok.com/activate"

    override fun onResume() {
        super.onResume()
        // Feed auto-play is switched on only when the age gate is enabled and the entry was the
        // login splash or the age gate page.
        if(isFromAgeGate()){
            MainTvActivity.feedViewModel?.autoPlayLiveData?.value = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TvLogger.logWarn("account", "show LoginFragment")
        // Auth params are set from the stored entry method before the view model's onResume is
        // called.
        mViewModel.setAuthParams(enterMethod(), "login_page")
        mViewModel.onResume()
        // Reads the same flag as webLoginUrl, so the header resource and the URL it is split
        // around stay paired.
        val textResId = if(LoginNewUrlExp.isLoginNewUrlEnabled()) R.string.tv_scanLogin_webLogin_header_activate else R.string.ttv_scanLogin_webLogin_header_activate
        updateWebLoginHeaderText(textResId)
        EventLogger.reportLoginNotify(this, MainTvActivity.feedViewModel?.awemeLiveData?.value)

    }

    override fun initData() {
        super.initData()
        // The background is set here only when main background preload is off; the layout preload
        // experiment then picks SplashDrawableCache or a direct AppCompat load.
        if(!BackgroundPreloadExp.isMainBackgroundPreloadEnabled()) {
            mBinding.topContainer.background = if (StartupLayoutPreloadExp.isEnable()) {
                SplashDrawableCache.load(R.drawable.bg_video_player_background, requireContext())
            } else {
                AppCompatResources.getDrawable(requireContext(), R.drawable.bg_video_player_background)
            }
        }
        mViewModel.qrCodeUrl.observe(viewLifecycleOwner) {
            // The observer can fire after the fragment detaches; it returns without drawing when
            // context is null.
            val context = context ?: return@observe

            val params = mBinding.qrcodeWidget.qrCodeLayout.layoutParams
            // The QR container is forced to a 150 dp square before every load.
            params.width = DensityUtils.dpToPx(context, 150f).toInt()
            params.height = DensityUtils.dpToPx(context, 150f).toInt()
            mBinding.qrcodeWidget.qrCodeLayout.layoutParams = params

            QrCodeLoader.loadQrCode(
                data = it,
                wQrcode = mBinding.qrcodeWidget.qrCodeImage,
                context = context,
                resources = resources
            )
        }

        mViewModel.loginResult.observe(viewLifecycleOwner) {
            val activity = MainTvActivity.activityReference.get()
            Toasts.showLoginConfirmation(context)
            // Navigation happens before the success event is logged with the login method carried
            // by the result.
            gotoEnterFromPage()
            recordLoginSuccessEvent(it)
        }

        mViewModel.errorState.observe(viewLifecycleOwner) {
            EventLogger.reportLoginFailure(
                pageName = "login_notify_page",
                loginMethod = CategoryUtils.mapLoginTypeName(it.loginMethodType),
                errorCode = it.errorCode,
                platform = "TV",
                loginPageHost = this
            )
        }

        // Retry restarts the view model's QR flow and the shared HeartbeatTimer; the OTP retry
        // below does the same with CountdownTimer.
        mBinding.qrcodeWidget.qrCodeRetry.setOnClickListener {
            mViewModel.restartQrFlow()
            HeartbeatTimer.start()
        }

        mBinding.otpRetryButton.setOnClickListener {
            mViewModel.restartOtpFlow()
            CountdownTimer.start()
        }
        // The first access to the lazy status view creates it here. It is detached from any
        // earlier parent before being added to topContainer's parent, because an Android View can
        // have only one parent and addView throws otherwise. If the view is null, both calls are
        // skipped.
        RealignCrashTracker.trackFragment(this, "loginFragmentRootView-loadingStatusView")
        (loadingStatusView?.parent as? ViewGroup)?.removeView(loadingStatusView)
        (mBinding.topContainer.parent as? ViewGroup)?.addView(loadingStatusView)

        // state: -1 request done, 0 loading, 2 error
        mViewModel.resultEvent.observe(viewLifecycleOwner) { (state, loginType, errorMessage) ->
            when (state) {
                -1 -> {
                    // The spinner is reset before content is shown; handleRequestError resets it
                    // as well.
                    dismissLoading()
                    handleRequestSuccess(loginType)
                }
                0 -> showLoading()
                2 -> handleRequestError(loginType, errorMessage)
            }
        }
    }

    private fun updateWebLoginHeaderText(textResId: Int) {
        context ?: return
        val headerTextOne = mBinding.headerFirstText
        val headerTextTwo = mBinding.headerSecondText
        val headerText = context!!.getString(textResId)
        // For a header of the form "U enter the code", where U is webLoginUrl, the first view gets
        // U with the highlighted background and the second gets "enter the code". Otherwise U is
        // removed from the end, the remainder goes into the first view and U goes into the second.
        if(headerText.startsWith(webLoginUrl)){
            headerTextOne.text = webLoginUrl
            headerTextOne.setBackgroundResource(R.drawable.tttv_login_url_background)
            headerTextTwo.setText( headerText.removePrefix(webLoginUrl).trim() )
        } else {
            headerTextTwo.text = webLoginUrl
            headerTextTwo.setBackgroundResource(R.drawable.tttv_login_url_background)
            headerTextOne.setText( headerText.removeSuffix(webLoginUrl).trim() )
        }
    }

    // loginType: 1 QR code, 2 OTP
    private fun handleRequestSuccess(loginType: Int) {
        // Login types other than 1 or 2 leave both layouts unchanged.
        when (loginType) {
            2 -> showLoginOtpLayout()
            1 -> showLoginQrCodeLayout()
        }
    }

    private fun handleRequestError(loginType: Int, errorMessage: String?) {
        dismissLoading()
        when (loginType) {
            2 -> showLoginOtpErrorLayout()
            1 -> showLoginQrCodeErrorLayout()
        }
    }

    /**
     * Built on first access; if context is null at that moment, null is cached for good and every
     * later show or dismiss call does nothing.
     */
    private val loadingStatusView by lazy { generateLoadingView() }

    private fun generateLoadingView(): DmtStatusView? {
        val context = context ?: return null
        return DmtStatusView(context).apply {
            val builder = DmtStatusView.StatusViewBuilder.create(context)
            this.setBuilder(builder)
        }
    }

    private fun showLoading() {
        loadingStatusView?.showLoading()
    }

    private fun dismissLoading() {
        loadingStatusView?.reset()
    }

    override fun onStop() {
        super.onStop()
        // Resets the status view so a spinner does not stay up while the fragment is stopped.
        dismissLoading()
    }

    private fun showLoginQrCodeLayout() {
        // Each show function sets one layout of its pair to VISIBLE and the other to GONE, so a
        // pair never shows both at once.
        mBinding.qrcodeWidget.qrCodeLayout?.visibility = View.VISIBLE
        mBinding.qrcodeWidget.qrCodeErrorLayout?.visibility = View.GONE
    }

    private fun showLoginQrCodeErrorLayout() {
        mBinding.qrcodeWidget.qrCodeLayout?.visibility = View.GONE
        mBinding.qrcodeWidget.qrCodeErrorLayout?.visibility = View.VISIBLE
    }

    private fun showLoginOtpLayout() {
        mBinding.otpLayout.visibility = View.VISIBLE
        mBinding.otpErrorLayout.visibility = View.GONE
    }

    private fun showLoginOtpErrorLayout() {
        mBinding.otpLayout.visibility = View.GONE
        mBinding.otpErrorLayout.visibility = View.VISIBLE
    }

    private fun recordLoginSuccessEvent(loginMethod: Int?) {
        EventLogger.reportLoginSuccess(
            pageName = "login_notify_page",
            loginMethod = CategoryUtils.mapLoginTypeName(loginMethod),
            loginPageHost = this,
            ageVerificationStatus = isGuestValid
        )
    }

    private fun gotoEnterFromPage() {
        val fragment = parentFragment
        // A parent fragment that has a target gets RESULT_OK through its target's
        // onActivityResult, with the parent's targetRequestCode and no data.
        if (fragment != null && fragment.targetFragment != null) {
            fragment.targetFragment?.onActivityResult(
                fragment.targetRequestCode,
                Activity.RESULT_OK,
                null
            )

        }
        // Entry from the login splash posts "login_splash_end"; every other entry, including an
        // empty one, posts "goto_feed_page".
        if (TextUtils.equals(enterFrom() ,"login_splash_page")) {
            MainTvActivity.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.createStatus("login_splash_end")
        } else {
            MainTvActivity.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.createStatus("goto_feed_page")
        }
    }

    /**
     * A missing arguments Bundle or key yields an empty string.
     */
    override fun enterFrom() = arguments?.getString("enter_from") ?: ""
    override fun enterMethod() = arguments?.getString("enter_method") ?: ""
    override fun enterType() = arguments?.getString("enter_type") ?: ""
    override fun getExtras(): Bundle? = arguments

    private val isGuestValid: String?
        get() = if (arguments?.getBoolean("is_guest_button_disabled") == true) {
            AgeVerificationStatus.NOT_VALID.value
        } else {
            AgeVerificationStatus.getCurrentStatus().value
        }

    override fun onDestroyView() {
        super.onDestroyView()
        EventLogger.reportLoginClosed("login_notify_page")
        // Ends the feed total metric under this label, if the reporter returns one.
        SceneReporter.getFeedTotalMetric()?.end("cold_boot_login_page_finish")
        mViewModel.clearPendingTokens()
    }

    private fun isFromAgeGate(): Boolean {
        // Both entry values count only while the age gate experiment is enabled.
        return AgeGateExp.isAgeGateEnabled() && (
            TextUtils.equals(enterFrom(), "login_splash_page")
                || TextUtils.equals(enterFrom(), "age_gate_page"))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        return when (keyCode) {
            // B and Back log the same splash-show event for entry from the age gate page or the
            // login splash, and return 1 in either case.
            KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_BACK -> {
                if (TextUtils.equals(enterFrom(), "age_gate_page")) {
                    EventLogger.reportLoginSplashShow("login_notify_page")
                } else if (TextUtils.equals(enterFrom(), "login_splash_page")) {
                    EventLogger.reportLoginSplashShow("login_notify_page")
                }
                1
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Left returns 0 only for an age-gate entry as defined by isFromAgeGate, and 2
                // otherwise; all other keys return 1.
                if (isFromAgeGate()) {
                    0
                } else {
                    2
                }
            }
            else -> 1
        }
    }
}
