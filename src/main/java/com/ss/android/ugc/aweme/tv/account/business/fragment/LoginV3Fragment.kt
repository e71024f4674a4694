/*
 * Drives a TV login screen where the user picks QR code, mobile-app or website login from a
 * focusable list, and one matching content group is shown at a time. The list is built in
 * initData, and each item's focus change selects a step on the LoginViewModel and chooses which
 * group to show. LiveData observers react to the view model's QR text, login success, failure
 * reports and request status, showing a loading view, an error group or content. Arguments set in
 * newInstance are read back through enterFrom/enterMethod/enterType and decide padding, key
 * handling and where navigation goes after login.
 */
package com.ss.android.ugc.aweme.tv.account.business.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.LoginModalBindingBase
import com.ss.android.ugc.aweme.tv.account.business.login.LoginTypes
import com.ss.android.ugc.aweme.tv.account.business.login.LoginTypes.ItemFocusListener
import com.ss.android.ugc.aweme.tv.account.business.login.LoginTypes.LoginType
import com.ss.android.ugc.aweme.tv.account.business.login.LoginTypes.LoginTypeAdapter
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.QrCodeLoader
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.account.business.network.LoginSwitchTracker
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.common.logging.TvLogger
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.exp.LoginMobileCastingExp
import com.ss.android.ugc.aweme.tv.exp.LoginNewUrlExp
import com.ss.android.ugc.aweme.tv.exp.perf.BackgroundPreloadExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter
import com.ss.android.ugc.aweme.tv.utils.RealignCrashTracker
import com.ss.android.ugc.display.utils.DensityUtils

class LoginV3Fragment : BaseLoginFragment<LoginViewModel, LoginModalBindingBase>() {
    companion object {
        /**
         * Held in the companion object, so it is shared by all instances; each onViewCreated
         * overwrites it with whether the latest instance came from "login_splash_page".
         */
        private var enterFromLoginSplashFragment = false

        fun isEnterFromLoginSplashFragment(): Boolean {
            return enterFromLoginSplashFragment
        }

        /**
         * Null arguments are stored as empty strings, so the enter* getters below never see a
         * missing value from this factory.
         */
        fun newInstance(
            enterFrom: String? = null,
            enterMethod: String? = null,
            enterType: String? = null
        ): Fragment {
            return LoginV3Fragment().apply {
                arguments = Bundle().apply {
                    putString("enter_from", enterFrom ?: "")
                    putString("enter_method", enterMethod ?: "")
                    putString("enter_type", enterType ?: "")
                }
            }
        }
    }

    private val webLoginUrl = if (LoginNewUrlExp.isLoginNewUrlEnabled())
        "streamapp.example/activate" else "tv.streamapp.example/activate"

    private var isLoad = false

    /**
     * Matches the first tab built by createItemsByExp: mode 1 puts MobileApp first, and every
     * other mode puts QRCode first. The focus listener compares against this value to report
     * "default" rather than "change" on first focus.
     */
    private var currentLoginType: LoginType = if (LoginMobileCastingExp.loginMobileCastingMode == 1) LoginType.MobileApp else LoginType.QRCode;

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TvLogger.logWarn("account", "show LoginV3Fragment")
        // Runs before the static flag is set and before the header and padding are adjusted, so
        // the view model is submitted with the enter method as soon as the view exists.
        mViewModel.submit(enterMethod(), "login_page")
        mViewModel.setQrCodeActive(false)
        enterFromLoginSplashFragment = enterFrom() == "login_splash_page"

        updateWebLoginHeaderText(if (LoginNewUrlExp.isLoginNewUrlEnabled())
            R.string.tv_scanLogin_webLogin_header_activate else R.string.ttv_scanLogin_webLogin_header_activate)

        adjustUIByEnterFrom()

        EventLogger.reportLoginNotify(this, MainTvActivity.feedViewModel?.awemeLiveData?.value, mViewModel.requestId)
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.tv_v3_login
    }

    private fun removeCopyWritingSteps() {
        // Each line drops every occurrence of its step number, not just a leading one, and then
        // trims. For example, "1. Open the app" becomes "Open the app".
        mBinding.loginQrcodeTextContentOne.text = getText(R.string.ttv_scanLogin_scanQR_body1).toString().replace("1.", "").trim()
        mBinding.loginQrcodeTextContentTwo.text = getText(R.string.ttv_login_qr_tiktokicon).toString().replace("2.", "").trim()
        mBinding.loginQrcodeTextContentThree.text = getText(R.string.ttv_scanLogin_scanQR_body2).toString().replace("3.", "").trim()
        mBinding.loginWebsiteTextContentOne.text = getText(R.string.ttv_scanLogin_webLogin_body1).toString().replace("1.", "").trim()
        mBinding.loginWebsiteTextContentTwo.text = getText(R.string.ttv_scanLogin_webLogin_body2).toString().replace("2.", "").trim()

        // The split only takes effect when the text has exactly one "{ok_button}" marker. For
        // example, "Press {ok_button} to retry" gives "Press " and " to retry". With no marker or
        // with two, both retry labels keep their layout text.
        getText(R.string.ttv_mobileLoginNotif_errorLoading_body1).split("{ok_button}").apply {
            if (this.size == 2) {
                mBinding.loginRetryTextOne.text = this[0]
                mBinding.loginRetryTextTwo.text = this[1]
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only applies when the age-gate experiment is on and the user came from the splash or
        // age-gate page. In that case feed autoplay is switched back on every time this fragment
        // resumes.
        if (isFromAgeGate()) {
            MainTvActivity.feedViewModel?.autoPlayLiveData?.value = true
        }
    }

    private fun isFromAgeGate() = AgeGateExp.isAgeGateEnabled() && (enterFrom() == "login_splash_page" || enterFrom() == "age_gate_page")

    private fun adjustUIByEnterFrom() {
        val context = this.context ?: return
        if (enterFrom() == "left_navigation_bar") {
            // Extra left padding (95dp, against 55dp on the other sides) is applied only when the
            // page was opened from the left navigation bar. Any other entry keeps the layout's own
            // padding.
            mBinding.root.setPadding(
                DensityUtils.dpToPx(context, 95f).toInt(),
                DensityUtils.dpToPx(context, 55f).toInt(),
                DensityUtils.dpToPx(context, 55f).toInt(),
                DensityUtils.dpToPx(context, 55f).toInt()
            )
        }
    }

    private fun createItemsByExp() : List<LoginTypes.LoginTypeBean> {
        val loginTypeQrCode = LoginTypes.LoginTypeBean(LoginType.QRCode, getString(R.string.ttv_mobileLoginNotif_tab_qr))
        val loginTypeCasting = LoginTypes.LoginTypeBean(LoginType.MobileApp, getString(R.string.ttv_mobileLoginNotif_tab_mobileApp))
        val loginTypeWebsite = LoginTypes.LoginTypeBean(LoginType.Website, getString(R.string.ttv_mobileLoginNotif_tab_website))
        // The order of this list decides which tab is first and gets focus from requestFocus
        // below. It must stay in step with the initial currentLoginType.
        if (LoginMobileCastingExp.loginMobileCastingMode == 0) {
            //[QR，website]
            return listOf(loginTypeQrCode, loginTypeWebsite)
        } else if (LoginMobileCastingExp.loginMobileCastingMode == 1) {
            //【Mobile bind，qr，website】
            return listOf(loginTypeCasting, loginTypeQrCode, loginTypeWebsite)
        } else {
            //[QR，Mobile bind，website]
            return listOf(loginTypeQrCode, loginTypeCasting, loginTypeWebsite)
        }
    }

    override fun initData() {
        super.initData()
        removeCopyWritingSteps()

        if (!BackgroundPreloadExp.isMainBackgroundPreloadEnabled()) {
            mBinding.root.background = AppCompatResources.getDrawable(requireContext(), R.drawable.bg_video_player_background)
        }

        // The listener is handed to every list item. It returns true, consuming the event, only
        // for keys other than back, left, center and B while the loading view is showing. Every
        // other path returns false so the event carries on.
        val itemKeyListener = View.OnKeyListener{ v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        ;
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        (activity as MainTvActivity).expandSideNav()
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        // Center restarts the request only when the view model reports empty
                        // input. Otherwise the key passes through unhandled.
                        if (mViewModel.isInputEmpty()) {
                            mViewModel.restart()
                        }
                    }
                    KeyEvent.KEYCODE_B -> {
                    }
                    else -> {
                        if (loadingStatusView?.isLoading() == true) {
                            return@OnKeyListener true
                        }
                    }
                }
            }
            false
        }

        mBinding.errGroup.setOnClickListener { mViewModel.restart() }

        mBinding.qrOtpSelectionCard.layoutManager = LinearLayoutManager(context)
        // Each focus change picks a step number (1 QR, 2 mobile app, 3 website) and shows that
        // type's group if its data is present; otherwise it falls back to checkShowErrLayout.
        // Focus is the only trigger here, so moving the D-pad over a tab switches the visible
        // content.
        mBinding.qrOtpSelectionCard.adapter =  LoginTypeAdapter(createItemsByExp(), object : ItemFocusListener {
            override fun onFocusChange(v: View, isFocused: Boolean, data: LoginType) {
                when (data) {
                    LoginType.QRCode -> {
                        if (isFocused) {
                            mViewModel.selectStep(1)

                            //有二维码展示二维码，没有展示出错界面
                            if (!TextUtils.isEmpty(mViewModel.qrCodeMessage.value)) {
                                // The QR and mobile-app tabs both depend on qrCodeMessage being
                                // non-empty. The website tab instead checks otpCode.
                                showGroupLayout(mBinding.qrcodeGroup)
                            } else {
                                checkShowErrLayout()
                            }

                            EventLogger.reportLoginTypeChange("QR_code", mViewModel.requestId, if(currentLoginType != LoginType.QRCode) "change" else "default", "login_notify_page")
                            currentLoginType = LoginType.QRCode
                        }
                    }
                    LoginType.MobileApp -> {
                        if (isFocused) {
                            mViewModel.selectStep(2)

                            if (!TextUtils.isEmpty(mViewModel.qrCodeMessage.value)) {
                                showGroupLayout(mBinding.linkAppGroup)

                                // The tracker starts only when the mobile-app content is actually
                                // shown, and it pauses whenever that tab loses focus.
                                LoginSwitchTracker.start()
                            } else {
                                checkShowErrLayout()
                            }

                            EventLogger.reportLoginTypeChange("casting", mViewModel.requestId, if(currentLoginType != LoginType.MobileApp) "change" else "default", "login_notify_page")
                            currentLoginType = LoginType.MobileApp
                        }else {
                            LoginSwitchTracker.pause()
                        }
                    }
                    LoginType.Website -> {
                        if (isFocused) {
                            mViewModel.selectStep(3)


                            //有验证码，展示验证码
                            if (!TextUtils.isEmpty(mViewModel.otpCode.get())) {
                                showGroupLayout(mBinding.optCodeGroup)
                            } else {
                                checkShowErrLayout()
                            }


                            // Unlike the other two tabs, this report always passes "change", even
                            // when Website was already the current type.
                            EventLogger.reportLoginTypeChange("activation_code", mViewModel.requestId, "change", "login_notify_page")
                            currentLoginType = LoginType.Website
                        }
                    }
                }
            }
        }, itemKeyListener)

        mBinding.qrOtpSelectionCard.requestFocus()

        // Margins and padding are cleared before each load, so the image fills its layout at the
        // 230 size given to the loader. The observer stops early if the fragment has no context.
        mViewModel.qrCodeMessage.observe(this) { text ->
            (mBinding.loginQrcodeViewStub.qrCodeLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, 0, 0)
            mBinding.loginQrcodeViewStub.qrCodeImage.setPadding(0, 0, 0, 0)

            val context = this.context ?: return@observe

            QrCodeLoader.loadQrCodeWithSize(
                text,
                mBinding.loginQrcodeViewStub.qrCodeImage,
                context,
                resources,
                230f
            )
        }

        // Fires on a successful login. It shows a confirmation toast, navigates back through
        // gotoEnterFromPage, and then logs success with the emitted step value.
        mViewModel.loginStep.observe(this) {
            MainTvActivity.ActivityHolder.getActivityReference().get()
            Toasts.showLoginConfirmation(context)
            gotoEnterFromPage()
            recordLoginSuccessEvent(it)
        }

        mViewModel.stateEvent.observe(this) {
            val loginMethod = CategoryUtils.mapLoginMethodLabel(it.loginMethodType)
            val errorCode = it.errorCode
            val requestId = mViewModel.requestId
            EventLogger.reportLoginFailure(
                "login_notify_page",
                loginMethod, errorCode = errorCode, platform = "TV", pageHost = this, requestId = requestId
            )
        }

        RealignCrashTracker.trackFragment(this, "loginFragmentRootView v3 -loadingStatusView")
        // Detaching the loading view from the root's parent and then adding it again keeps it
        // attached once, as the last child of that parent. This holds even when initData runs more
        // than once.
        mBinding.root.parent.let {
            (it as? ViewGroup)
        }?.removeView(loadingStatusView)
        mBinding.root.parent.let {
            (it as? ViewGroup)
        }?.addView(loadingStatusView)

        // Each event is a triple whose first value picks the action: -1 hides loading and shows
        // the group for the current tab, 0 shows loading, and 2 shows the error group. Any other
        // code, and both progress values, are ignored here.
        mViewModel.errorEvent.observe(this) {
            val code = it.first
            val currentProgress = it.second
            val maxProgress = it.third
            when (code) {
                -1 -> {
                    dismissLoading()
                    handleRequestSuccess()
                }
                0 -> {
                    showLoading()
                }
                2 -> {
                    handleRequestError()
                }
            }
        }

        // Shows the last two characters of the request id. For example, an id ending in "7A3F"
        // displays "3F".
        mBinding.textLoginMobileCodeContent.text = mViewModel.requestId.substring(mViewModel.requestId.length - 2);
    }

    private fun updateWebLoginHeaderText(@StringRes textRes: Int) {
        val context = context ?: return
        val textA = mBinding.loginCodeHeaderFirstText
        val textB = mBinding.loginCodeHeaderSecondText
        val headerString = context.getString(textRes)
        // The header text is split around webLoginUrl so the URL part gets the highlighted
        // background. If the text starts with the URL, the URL goes in the first view and the rest
        // in the second. Otherwise the URL is treated as a suffix: it goes in the second view, and
        // the first shows the remaining text.
        if (headerString.startsWith(webLoginUrl)) {
            textA.text = webLoginUrl
            textA.setBackgroundResource(R.drawable.tttv_login_url_background)
            textB.text = headerString.removePrefix(webLoginUrl).trim()
        } else {
            textB.text = webLoginUrl
            textB.setBackgroundResource(R.drawable.tttv_login_url_background)
            textA.text = headerString.removeSuffix(webLoginUrl).trim()
        }
    }

    private fun handleRequestSuccess(){
        // Only the group that belongs to the currently focused tab is shown, and only if its data
        // is non-empty. If neither condition pair matches, visibility is left unchanged.
        if (!TextUtils.isEmpty(mViewModel.otpCode.get()) && currentLoginType == LoginType.Website) {
            showGroupLayout(mBinding.optCodeGroup)
        } else if(!TextUtils.isEmpty(mViewModel.mobileOtp.get()) && currentLoginType == LoginType.MobileApp){
            showGroupLayout(mBinding.linkAppGroup)
        } else if(!TextUtils.isEmpty(mViewModel.qrCodeMessage.value) && currentLoginType == LoginType.QRCode){
            showGroupLayout(mBinding.qrcodeGroup)
        }
    }

    private fun handleRequestError(){
        dismissLoading()
        showGroupLayout(mBinding.errGroup)
    }

    private fun generateLoadingView(): DmtStatusView? {
        val context = context ?: return null
        val loadingStatusView = DmtStatusView(context)
        loadingStatusView.setBuilder(DmtStatusView.StatusViewBuilder.createDefaultBuilder(context))
        return loadingStatusView
    }

    /**
     * Created on first access, which needs a context. If there is none, it stays null and the
     * loading helpers do nothing.
     */
    private val loadingStatusView by lazy { generateLoadingView() }

    private fun showLoading() {
        // Set before the null check and never set back to false in this class. Once any load has
        // started, checkShowErrLayout may show the error group.
        isLoad = true
        val view = loadingStatusView ?: return
        view.showLoading()
    }

    private fun dismissLoading() {
        val view = loadingStatusView ?: return
        view.reset()
    }

    override fun onStop() {
        super.onStop()
        // Stopping the fragment always clears the loading view, so key events are no longer
        // consumed as "loading" after it returns.
        dismissLoading()
    }

    private fun checkShowErrLayout() {
        val view = loadingStatusView ?: return
        // While a request is loading, the error group is not shown. Before any load has started,
        // nothing is shown either, so a tab without data stays blank.
        if (view.isLoading()) {
            return
        }
        if (isLoad) {
            showGroupLayout(mBinding.errGroup)
        }
    }

    /**
     * 显示二维码，验证码，移动端扫码和失败的Group，四个只能同时展示一个
     */
    private fun showGroupLayout(view: View? = null) {
        // All four groups are hidden first, so at most one is ever visible. Calling with null
        // leaves all of them hidden.
        mBinding.qrcodeGroup.visibility = View.GONE
        mBinding.optCodeGroup.visibility = View.GONE
        mBinding.linkAppGroup.visibility = View.GONE
        mBinding.errGroup.visibility = View.GONE

        view ?: return

        view.visibility = View.VISIBLE
    }

    private fun recordLoginSuccessEvent(loginStep: Int?) {
        EventLogger.reportLoginSuccess(
            "login_notify_page",
            pageHost = this,
            loginMethod = CategoryUtils.mapLoginMethodLabel(loginStep), requestId = mViewModel.requestId
        )
    }

    /**
     * 登录结束后，返回到 enterFrom 页面
     */
    private fun gotoEnterFromPage() {
        // If the parent fragment has a target fragment, that target gets RESULT_OK with the
        // parent's request code before navigation happens.
        this.parentFragment?.apply {
            this.targetFragment?.onActivityResult(this.targetRequestCode, Activity.RESULT_OK, null)
        }

        // Logins that came from the splash page end the splash flow. Every other entry point
        // navigates to the feed page.
        if (enterFrom() == "login_splash_page") {
            MainTvActivity.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.createEvent("login_splash_end")
        } else {
            MainTvActivity.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.createEvent("goto_feed_page")
        }
    }

    override fun getExtras(): Bundle? = arguments


    /**
     * Falls back to an empty string when the arguments or the key are missing. The comparisons
     * with page names above then simply fail.
     */
    override fun enterFrom() = arguments?.getString("enter_from") ?: ""
    override fun enterMethod() = arguments?.getString("enter_method") ?: ""

    override fun enterType() = arguments?.getString("enter_type") ?: ""

    override fun initVariableId(): Int {
        return 13
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventLogger.reportLoginClosed("login_notify_page")
        SceneReporter.getFeedTotalMetric()?.end("cold_boot_login_page_finish")
        // Inputs are cleared when the view is destroyed, after the close and cold-boot metrics are
        // reported.
        mViewModel.resetInputs()

    }


    /**
     * Left returns 0 when isFromAgeGate holds and 2 otherwise. Every other key, including back and
     * B after their report, returns 1.
     */
    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Int {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                return if (isFromAgeGate()) 0 else 2
            }
            KeyEvent.KEYCODE_BACK -> {
                // Back and B send the same splash-show report, but only when the user entered from
                // the age-gate or splash page.
                if (enterFrom() == "age_gate_page") {
                    EventLogger.reportLoginSplashShow("login_notify_page")
                } else if (enterFrom() == "login_splash_page") {
                    EventLogger.reportLoginSplashShow("login_notify_page")
                }
            }
            KeyEvent.KEYCODE_B -> {
                if (enterFrom() == "age_gate_page") {
                    EventLogger.reportLoginSplashShow("login_notify_page")
                } else if (enterFrom() == "login_splash_page") {
                    EventLogger.reportLoginSplashShow("login_notify_page")
                }
            }
        }
        return 1
    }


}
