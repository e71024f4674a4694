/*
 * Shows a TV login dialog with QR code, mobile app and website tabs, binds its views to a
 * LoginViewModel, and reports each show, tab change, success, failure and close through
 * EventLogger. onViewCreated fills the texts, builds the tab adapter, registers the observers and
 * then calls viewModel.submit. The view model sends results back through LiveData: a QR url, a
 * login step that counts as success, failure models, and a state triple that drives loading and
 * error display. Focusing a tab selects a view model step and shows one of four panels, and
 * showOnlyPanel hides the other three. Showing the dialog stops feed playback, and dismissing or
 * cancelling it resumes playback.
 */
package com.ss.android.ugc.aweme.tv.account.business.loginmodal2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.common.utility.DimensionUtils
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.account.login.page.host.LoginPageHost
import com.ss.android.ugc.aweme.common.fragment.BaseFragment
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvDialogLoginGuideV3Binding
import com.ss.android.ugc.aweme.tv.account.business.login.LoginTypes
import com.ss.android.ugc.aweme.tv.account.business.login.LoginTypes.ItemFocusListener
import com.ss.android.ugc.aweme.tv.account.business.login.LoginTypes.LoginTypeAdapter
import com.ss.android.ugc.aweme.tv.account.business.login.LoginTypes.LoginTypeBean
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginFailureModel
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.QrCodeLoader
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.account.business.network.LoginSwitchTracker
import com.ss.android.ugc.aweme.tv.agegate.api.LoginPredictionManager
import com.ss.android.ugc.aweme.tv.agegate.model.LocalizedText
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.common.logging.TvLogger
import com.ss.android.ugc.aweme.tv.event.TvVideoEvent
import com.ss.android.ugc.aweme.tv.event.VideoAction
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.exp.LoginMobileCastingExp
import com.ss.android.ugc.aweme.tv.exp.LoginNewUrlExp
import com.ss.android.ugc.aweme.tv.feed.ExitConfirmDialogFragment
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.utils.MainThreadUtils
import io.reactivex.disposables.Disposable

/**
 * Login modal dialog fragment 3
 * Binds with view model
 */
class LoginModalFragment3 : BaseFragment(), LoginPageHost {

    /**
     * Set to true by showLoading. maybeShowErrorView reveals the error panel only once a load has
     * been shown and has ended, so focusing a tab before any loading leaves the panels as they
     * are.
     */
    private var isLoadingShown: Boolean = false
    /**
     * Cached so onCreateView inflates only once per fragment instance; later calls return the same
     * view and keep the same binding.
     */
    private var rootView: View? = null
    /**
     * Non-null only after the first onCreateView. Every binding!! below assumes that inflation has
     * already happened.
     */
    private var binding: TvDialogLoginGuideV3Binding? = null

    /**
     * Both callbacks are stored by showWithCallbacks and posted to mainHandler when the matching
     * observer fires.
     */
    private var onSuccessCallback: (() -> Unit)? = null
    private var onFailureCallback: (() -> Unit)? = null

    /**
     * Subscription to the modal description request made in bindModalContent; onDestroyView
     * disposes it so the response no longer reaches the views.
     */
    private var disposable: Disposable? = null
    /**
     * Title and subtitle starling keys joined with a comma, such as "k1,k2". Null until
     * bindModalContent sets it; the show, success and failure events all report it.
     */
    private var starlingKeys: String? = null

    /**
     * Chosen once at construction from the same experiment that setActivateText uses to pick its
     * header string, so the header is split around this text.
     */
    private val activateUrl: String =
        if (LoginNewUrlExp.isLoginNewUrlEnabled()) "tiktok.com/activate" else "tv.tiktok.com/activate"

    /**
     * The tab that tab-change events treat as current. Casting mode 1 starts it at MobileApp and
     * any other mode at QRCode. Each focused tab overwrites it.
     */
    private var loginMode: LoginTypes.LoginType =
        when (LoginMobileCastingExp.loginMobileCastingMode) {
            0 -> LoginTypes.LoginType.QRCode
            1 -> LoginTypes.LoginType.MobileApp
            else -> LoginTypes.LoginType.QRCode
        }

    /**
     * Lazy, so requireActivity runs only on first use, after the fragment is attached. The
     * fragment itself is the ViewModelStoreOwner, so the view model lives as long as this
     * fragment.
     */
    private val viewModel: LoginViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(LoginViewModel::class.java)
    }

    /**
     * Runnables posted here run on a later pass of the main loop, after the current observer call
     * has returned.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Each new qrCodeMessage value redraws the QR image.
     */
    private val urlObserver = Observer<String> {
        bindQrCode(it)
    }

    /**
     * Any loginStep value is handled as a successful login, and the int is passed on as the login
     * method type.
     */
    private val statusObserver = Observer<Int> {
        onLoginSuccess(it)
    }

    private val loginResultObserver = Observer<LoginFailureModel> {
        onLoginResult(it)
    }

    /**
     * Clears the padding on the layout and the image before drawing the code at 230f. If the
     * fragment has no context, the function returns before loadQrCode is called, even though url
     * and image were already evaluated.
     */
    private fun bindQrCode(url: String) {
        binding!!.qrcodeV2Widget.qrCodeLayout.setContentPadding(0, 0, 0, 0)
        binding!!.qrcodeV2Widget.qrCodeImage.setPadding(0, 0, 0, 0)
        QrCodeLoader.loadQrCode(
            url,
            binding!!.qrcodeV2Widget.qrCodeImage,
            context ?: return,
            resources,
            230f
        )
    }

    /**
     * The order of steps matters: dismiss closes the dialog and resumes the feed, then the toast
     * is shown, the success is reported, and finally the caller's callback is posted.
     */
    private fun onLoginSuccess(integer: Int?) {
        dismiss()

        // After login success, show the alert msg
        navigateAfterLogin()

        reportLoginResult(integer)

        MainTvActivity.activityReference.get()

        // Posted instead of called directly, so the callback runs after dismiss and this observer
        // call have both returned.
        onSuccessCallback?.let { callback ->
            mainHandler.post(callback::invoke)
        }
    }

    /**
     * Logs the failure with the mapped method label and this page as host. The dialog stays open,
     * and only the failure callback is posted.
     */
    private fun onLoginResult(failure: LoginFailureModel) {
        val loginMethodLabel = CategoryUtils.mapLoginMethodLabel(failure.loginMethodType)
        EventLogger.reportLoginFailure(
            enterFrom = "login_popup_window",
            loginMethod = loginMethodLabel,
            errorCode = failure.errorCode,
            errorMsg = failure.failureReason,
            platform = "TV",
            pageHost = this,
            starlingKeys = starlingKeys,
            requestId = viewModel.requestId,
        )

        onFailureCallback?.let {
            mainHandler.post(it::invoke)
        }
    }

    /**
     * Gives the dialog window a fixed size of 784 by 424 dp, converted by DimensionUtils, every
     * time the fragment starts. Clearing the window background leaves only the layout's own
     * background visible.
     */
    override fun onStart() {
        super.onStart()

        // When there is no dialog, for example when the fragment is shown as a plain view, the
        // window sizing is skipped.
        dialog ?: return

        dialog!!.window?.apply {
            attributes = attributes.apply {
                width = DimensionUtils.dpToPx(requireContext(), 784f).toInt()
                height = DimensionUtils.dpToPx(requireContext(), 424f).toInt()
            }
            setBackgroundDrawable(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation happens only when no cached view exists, which keeps binding and rootView
        // pointing at the same tree.
        if (rootView == null) {
            binding = TvDialogLoginGuideV3Binding.inflate(inflater, container, false).also {
                rootView = it.root
            }
        }

        return rootView
    }

    /**
     * Removes the step number from each string, so "1. Open the app" becomes "Open the app".
     * replace removes every occurrence of the marker, not only a leading one, and trim then drops
     * the space left behind.
     */
    private fun setupStepTexts() {
        binding!!.apply {
            qrStepOne.text =
                getText(R.string.ttv_scanLogin_scanQR_body1).toString().replace("1.", "").trim()
            qrStepTwo.text =
                getText(R.string.ttv_login_qr_tiktokicon).toString().replace("2.", "").trim()
            qrStepThree.text =
                getText(R.string.ttv_scanLogin_scanQR_body2).toString().replace("3.", "").trim()

            webStepOne.text =
                getText(R.string.ttv_scanLogin_webLogin_body1).toString().replace("1.", "").trim()
            webStepTwo.text =
                getText(R.string.ttv_scanLogin_webLogin_body2).toString().replace("2.", "").trim()

            // Splits the tip at the {ok_button} placeholder. Only an exact two-part split fills
            // the start and end views; if the placeholder is missing or appears twice, both views
            // keep their layout text.
            val stringTips =
                getText(R.string.ttv_mobileLoginNotif_errorLoading_body1).split("{ok_button}")
            if (stringTips.size == 2) {
                errorTipStart.text = stringTips[0]
                errorTipEnd.text = stringTips[1]
            }

            // Same split at {back_button} for the back tip; any result other than two parts leaves
            // the views unchanged.
            val strings = getText(R.string.ttv_mobileLoginNotif_press).split("{back_button}")
            if (strings.size == 2) {
                backTipStart.text = strings[0]
                backTipEnd.text = strings[1]
            }
        }
    }

    /**
     * Tab order: the improved age gate flow gives QR then website, casting mode 0 gives the same,
     * mode 1 puts the app tab first, and any other mode gives QR, app, website.
     */
    private fun buildTabs(): List<LoginTypeBean> {
        val qrLogin = LoginTypeBean(
            LoginTypes.LoginType.QRCode,
            getString(R.string.ttv_mobileLoginNotif_tab_qr)
        )
        val appLogin = LoginTypeBean(
            LoginTypes.LoginType.MobileApp,
            getString(R.string.ttv_mobileLoginNotif_tab_mobileApp)
        )
        val webLogin = LoginTypeBean(
            LoginTypes.LoginType.Website,
            getString(R.string.ttv_mobileLoginNotif_tab_website)
        )

        // The age gate experiment is checked before the casting mode, so it overrides mode 1 and
        // removes the app tab.
        return if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
            listOf(qrLogin, webLogin) // Skip mobile app login for new age-gate flows
        } else when (LoginMobileCastingExp.loginMobileCastingMode) {
            0 -> {
                listOf(qrLogin, webLogin)
            }

            1 -> {
                listOf(appLogin, qrLogin, webLogin)
            }

            else -> {
                listOf(qrLogin, appLogin, webLogin)
            }
        }
    }

    /**
     * Hides the non-guest group and replaces the header and body with the guest copy.
     * bindModalContent calls this only for forced age gate logins.
     */
    private fun showGuestLogin() {
        binding!!.run {
            nonGuestGroup.visibility = View.GONE
            titleText.text = getString(R.string.tv_login_guest_14days_header)
            subtitleText.text = getString(R.string.tv_login_guest_14days_body)
        }
    }

    private fun showDefaultLogin() {
        binding!!.run {
            titleText.text = UiHelper.getStringById(R.string.ttv_login_headeralt)
            subtitleText.text = UiHelper.getStringById(R.string.tv_tiktoktv_login_entrance)
        }
    }

    /**
     * Observers are registered before viewModel.submit is called, and the tab adapter is set
     * before focus is requested.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TvLogger.logInfo("account", "show LoginModalV3")

        binding!!.apply {
            // The binding's layout expressions read from this view model, and setting
            // lifecycleOwner lets its LiveData updates reach the views.
            setViewModel(this@LoginModalFragment3.viewModel)
            lifecycleOwner = viewLifecycleOwner

            // Setup texts
            setupStepTexts()

            // Set title/sub title contents
            bindModalContent()

            // Uses the same experiment as activateUrl, so the chosen header contains the url that
            // setActivateText looks for.
            val activateRes: Int = if (LoginNewUrlExp.isLoginNewUrlEnabled()) {
                R.string.tv_scanLogin_webLogin_header_activate
            } else {
                R.string.ttv_scanLogin_webLogin_header_activate
            }
            setActivateText(activateRes)

            // Setup error builder
            statusView.setBuilder(DmtStatusView.StatusViewBuilder.createDefault(context))

            // One listener is shared by every tab item; onViewKey decides whether each key is
            // consumed.
            val tabItemsKeyListener = View.OnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
                onViewKey(v, keyCode, event)
            }

            // Create a tab adapter
            loginTypeList.layoutManager = LinearLayoutManager(context)
            loginTypeList.adapter = LoginTypeAdapter(
                buildTabs(),
                object : ItemFocusListener {
                    override fun onFocusChange(
                        view: View,
                        hasFocus: Boolean,
                        type: LoginTypes.LoginType
                    ) {
                        // For each tab that gains focus: select view model step 1, 2 or 3, show
                        // that tab's panel if its data is present or else possibly the error
                        // panel, report the change, then record the mode. The event reads
                        // loginMode before it is overwritten.
                        when (type) {
                            LoginTypes.LoginType.QRCode -> {
                                if (hasFocus) {
                                    viewModel.selectStep(1)

                                    if (TextUtils.isEmpty(viewModel.qrCodeMessage.value)) {
                                        maybeShowErrorView()
                                    } else {
                                        showOnlyPanel(qrCodePanel)
                                    }

                                    EventLogger.reportLoginTypeChange(
                                        "QR_code", viewModel.requestId,
                                        if (loginMode != LoginTypes.LoginType.QRCode) "change" else "default",
                                        "login_popup_window"
                                    )
                                    loginMode = LoginTypes.LoginType.QRCode
                                }
                            }

                            LoginTypes.LoginType.MobileApp -> {
                                if (hasFocus) {
                                    viewModel.selectStep(2)
                                    if (TextUtils.isEmpty(viewModel.qrCodeMessage.value)) {
                                        maybeShowErrorView()
                                    } else {
                                        showOnlyPanel(mobileAppPanel)
                                        // The tracker runs only while the app panel is shown with
                                        // content. It is stopped when the app tab loses focus and
                                        // again in onDestroyView.
                                        LoginSwitchTracker.start()
                                    }

                                    EventLogger.reportLoginTypeChange(
                                        "casting", viewModel.requestId,
                                        if (loginMode != LoginTypes.LoginType.MobileApp) "change" else "default",
                                        "login_popup_window"
                                    )
                                    loginMode = LoginTypes.LoginType.MobileApp
                                } else {
                                    LoginSwitchTracker.stop()
                                }
                            }

                            LoginTypes.LoginType.Website -> {
                                if (hasFocus) {
                                    viewModel.selectStep(3)
                                    if (TextUtils.isEmpty(viewModel.otpCode.get())) {
                                        maybeShowErrorView()
                                    } else {
                                        showOnlyPanel(websitePanel)
                                    }

                                    // The website tab always reports "change", whatever loginMode
                                    // held before.
                                    EventLogger.reportLoginTypeChange(
                                        "activation_code", viewModel.requestId,
                                        "change", "login_popup_window"
                                    )
                                    loginMode = LoginTypes.LoginType.Website
                                }
                            }
                        }
                    }
                },
                tabItemsKeyListener
            )

            // Gives the tab list focus so D-pad keys move between the tabs.
            loginTypeList.requestFocus()

            observeViewModel()

            // Starts the login flow with this modal's enter method; its results arrive through the
            // observers registered just above.
            viewModel.submit(enterMethod(), "login_popup_window")

            viewModel.setQrCodeActive(false)

            // Set to true while the modal is open; dismiss and onCancel set it back to false.
            MainTvActivity.feedViewModel?.networkLiveData?.value = true

            // Left navigation close is reported only outside the improved age gate flow.
            if (!AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
                EventLogger.reportLeftNavigationClose(
                    enterFrom(), enterMethod(), arguments?.getString("group_id"),
                    arguments?.getString("author_id"), requestId = viewModel.requestId
                )
            }

            // Shows the last two characters of requestId, so "ab12cd" gives "cd"; requestId needs
            // at least two characters.
            requestIdText.text = viewModel.requestId.substring(viewModel.requestId.length - 2)
        }
    }

    /**
     * Acts only on key-down events other than back. Center restarts the flow when the input is
     * empty. Any other key except B is consumed while the status view is loading. Returning false
     * lets the list move focus as usual.
     */
    private fun onViewKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode != KeyEvent.KEYCODE_BACK) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    if (viewModel.isInputEmpty()) {
                        viewModel.restart()
                    }
                }

                KeyEvent.KEYCODE_B -> {
                }

                else -> {
                    // Swallow navigation keys while the status view is loading
                    if (binding!!.statusView.isLoading()) return true
                }
            }
        }

        return false
    }

    /**
     * Shows the panel for the current mode only if that mode's data is present. Since loginMode
     * holds a single value, at most one branch matches, and with no data the panels stay as they
     * were.
     */
    private fun focusCurrentMode() {
        if (!TextUtils.isEmpty(viewModel.otpCode.get()) && loginMode == LoginTypes.LoginType.Website) {
            showOnlyPanel(binding!!.websitePanel)
        } else if (!TextUtils.isEmpty(viewModel.mobileOtp.get()) && loginMode == LoginTypes.LoginType.MobileApp) {
            showOnlyPanel(binding!!.mobileAppPanel)
        } else if (!TextUtils.isEmpty(viewModel.qrCodeMessage.value) && loginMode == LoginTypes.LoginType.QRCode) {
            showOnlyPanel(binding!!.qrCodePanel)
        }
    }

    /**
     * Unlike maybeShowErrorView, this shows the error panel unconditionally and clears the loading
     * view first.
     */
    private fun showErrorView() {
        hideLoading()
        showOnlyPanel(binding!!.errorPanel)
    }

    /**
     * Shows the error panel only after a load has been shown and has since ended, so focusing a
     * tab during loading keeps the current panel.
     */
    private fun maybeShowErrorView() {
        if (!binding!!.statusView.isLoading() && isLoadingShown) {
            showOnlyPanel(binding!!.errorPanel)
        }
    }

    /**
     * Hides all four panels first, so a null argument leaves every panel hidden.
     */
    private fun showOnlyPanel(view: View?) {
        binding!!.apply {
            qrCodePanel.visibility = View.GONE
            websitePanel.visibility = View.GONE
            mobileAppPanel.visibility = View.GONE
            errorPanel.visibility = View.GONE
        }
        view ?: return
        view.visibility = View.VISIBLE
    }

    /**
     * Splits the header as start text + url + end text. If the string starts with the url, the url
     * goes in the start view with the link background and the rest in the end view. Otherwise the
     * url goes in the end view and the start view gets the string with the url suffix removed. If
     * the url is neither a prefix nor a suffix, the start view shows the whole string.
     */
    private fun setActivateText(id: Int) {
        val ctx = context ?: return

        binding!!.apply {
            val textView1 = activateTextStart
            val textView2 = activateTextEnd

            // TipsStr = startStr + activateUrl + endStr
            val tipsStr = ctx.getString(id)

            if (tipsStr.startsWith(activateUrl)) {
                activateUrl.also {
                    textView1.text = it
                    textView1.setBackgroundResource(R.drawable.tttv_login_url_background)
                }
                textView2.text = tipsStr.removePrefix(activateUrl).trim()
            } else {
                activateUrl.also {
                    textView2.text = it
                    textView2.setBackgroundResource(R.drawable.tttv_login_url_background)
                }
                textView1.text = tipsStr.removeSuffix(activateUrl).trim()
            }
        }
    }

    /**
     * A dialog-level key listener sees back and B before the dialog's default handling does.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener { dialog1, keyCode, event ->
            onDialogKey(dialog1, keyCode, event)
        }
        return dialog
    }

    /**
     * For a forced age gate login, back or B opens the exit confirmation and consumes the key, so
     * the dialog stays open. Otherwise it returns false and default dialog handling applies.
     */
    private fun onDialogKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (isAgeGateForceLogin()) {
                        fragmentManager?.let { fm ->
                            ExitConfirmDialogFragment().show(fm, "exit")
                        }
                        return true
                    }
                }

                KeyEvent.KEYCODE_B -> {
                    if (isAgeGateForceLogin()) {
                        fragmentManager?.let { fm ->
                            ExitConfirmDialogFragment().show(fm, "exit")
                        }
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Runs each time the view is destroyed: reports the close, clears the view model inputs,
     * disposes the content request and stops the tracker.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        EventLogger.reportLoginClosed("login_popup_window")

        viewModel.resetInputs()

        // Dispose disposable if not null
        disposable?.dispose()

        LoginSwitchTracker.stop()
    }

    /**
     * Clears the loading indicator whenever the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        hideLoading()
    }

    /**
     * These observers are tied to the fragment lifecycle, not viewLifecycleOwner, and all of them
     * must be in place before submit.
     */
    private fun observeViewModel() {
        viewModel.loginStep.observe(this, statusObserver)
        viewModel.stateEvent.observe(this, loginResultObserver)
        observeQrUrl()
        observeLoginState()
    }

    private fun observeLoginState() {
        viewModel.errorEvent.observe(this) {
            onLoginStateChanged(it)
        }
    }

    /**
     * Reads only the first element of the triple: -1 ends loading and restores the mode panel, 0
     * shows loading, 2 shows the error panel. Any other value is ignored.
     */
    private fun onLoginStateChanged(state: Triple<Int, Int, String?>) {
        val (type, _, _) = state
        when (type) {
            -1 -> {
                hideLoading()
                focusCurrentMode()
            }
            0 -> showLoading()
            2 -> showErrorView()
        }
    }

    private fun observeQrUrl() {
        viewModel.qrCodeMessage.observe(this, urlObserver)
    }

    /**
     * Maps the login step value to a method label for the success event.
     */
    private fun reportLoginResult(loginMethodType: Int?) {
        val loginMethodLabel = CategoryUtils.mapLoginMethodLabel(loginMethodType)
        EventLogger.reportLoginSuccess(
            "login_popup_window",
            pageHost = this,
            loginMethod = loginMethodLabel,
            starlingKeys = starlingKeys,
            requestId = viewModel.requestId
        )
    }

    /**
     * Shows the toast with category arguments only when the user is logged in and more than one
     * uid is listed; otherwise it shows the plain confirmation.
     */
    private fun navigateAfterLogin() {
        if (AccountUtils.isLoggedIn() && AccountService2.get().userService().allUidList().size > 1) {
            Toasts.showLoginToast(
                enterFrom = "login_popup_window",
                categoryName = arguments?.getString("enter_from_category"),
                categoryID = arguments?.getString("category_id"),
                method = "login_success",
                context = context,
            )
        } else {
            Toasts.showLoginConfirmation(context)
        }
    }

    /**
     * A missing argument yields an empty string, and the same holds for enterMethod and enterType.
     */
    override fun enterFrom(): String {
        return arguments?.getString("enter_from") ?: ""
    }

    override fun enterMethod(): String {
        return arguments?.getString("enter_method") ?: ""
    }

    override fun enterType(): String {
        return arguments?.getString("enter_type") ?: ""
    }

    override fun getExtras(): Bundle? {
        return arguments
    }

    /**
     * Recording the flag lets maybeShowErrorView tell that a load has happened.
     */
    private fun showLoading() {
        isLoadingShown = true
        binding!!.statusView.showLoading()
    }

    private fun hideLoading() {
        binding!!.statusView.reset()
    }

    /**
     * Returns false when there are no arguments or the key is missing.
     */
    private fun isAgeGateForceLogin(): Boolean {
        return arguments?.getBoolean("is_age_gate_force_login") ?: false
    }

    /**
     * Both show and showNow stop feed playback, so showWithCallbacks also stops it.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)

        MainTvActivity.feedViewModel?.cardSource?.value = TvVideoEvent(VideoAction.STOP)
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        super.showNow(manager, tag)

        MainTvActivity.feedViewModel?.cardSource?.value = TvVideoEvent(VideoAction.STOP)
    }

    /**
     * Every dismiss, including the one after a successful login, resumes the feed, clears the
     * network flag and reports the close as "click_not_now".
     */
    override fun dismiss() {
        super.dismiss()

        MainTvActivity.feedViewModel?.cardSource?.value = TvVideoEvent(VideoAction.RESUME)

        MainTvActivity.feedViewModel?.networkLiveData?.value = false

        // Report close event
        EventLogger.reportLoginPopupClose(
            "login_popup_window",
            closeMethod = "click_not_now"
        )
    }

    /**
     * A cancel restores the feed and the network flag like dismiss does, but reports no popup
     * close.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        MainTvActivity.feedViewModel?.cardSource?.value = TvVideoEvent(VideoAction.RESUME)

        MainTvActivity.feedViewModel?.networkLiveData?.value = false
    }

    /**
     * The callbacks are stored before showNow, so they are in place before any observer can fire;
     * passing null leaves no callback for that outcome.
     */
    fun showWithCallbacks(
        manager: FragmentManager,
        tag: String?,
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?,
    ) {
        onSuccessCallback = onSuccess
        onFailureCallback = onFailure

        showNow(manager, tag)
    }

    /**
     * Binds the title and sub title contents.
     *
     * Outside the improved age gate stage two flow, shows the guest or default copy.
     * Otherwise uses the texts from the fragment arguments, or requests them when either is missing.
     */
    private fun bindModalContent() {
        // Outside the improved flow only the fixed copy is used, and starlingKeys stays null.
        if (!AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
            if (isAgeGateForceLogin()) {
                showGuestLogin()
            } else {
                showDefaultLogin()
            }

            return
        }

        // A missing argument casts to null, so the check below fails and the content is requested
        // instead.
        val title =
            arguments?.getSerializable("login_modal_title") as LocalizedText?
        val subTitle =
            arguments?.getSerializable("login_modal_sub_title") as LocalizedText?

        if (!TextUtils.isEmpty(title?.text) && !TextUtils.isEmpty(subTitle?.text)) {
            // Fetch from model
            binding!!.titleText.text = title?.text
            binding!!.subtitleText.text = subTitle?.text

            // Each null key becomes the text "null" in the joined string.
            starlingKeys = "${title?.starlingKey},${subTitle?.starlingKey}"

            EventLogger.reportLoginPopupShow(
                enterFrom(), enterMethod(), arguments?.getString("group_id"),
                arguments?.getString("author_id"), starlingKeys, viewModel.requestId
            )
        } else {
            // Placeholders replace the texts until the response arrives; if the request fails,
            // they stay visible.
            binding!!.titleLoading.visibility = View.VISIBLE
            binding!!.titleText.visibility = View.GONE
            binding!!.subtitleLoading.visibility = View.VISIBLE
            binding!!.subtitleText.visibility = View.GONE

            // Request content
            disposable =
                LoginPredictionManager.requestModalDescription("social_interaction")
                    ?.subscribe({
                        // Make sure running on main thread before updating the UI
                        MainThreadUtils.runOnMainThread {
                            binding!!.titleLoading.visibility = View.GONE
                            binding!!.titleText.visibility = View.VISIBLE
                            binding!!.titleText.text = it.header.text
                            binding!!.subtitleLoading.visibility = View.GONE
                            binding!!.subtitleText.visibility = View.VISIBLE
                            binding!!.subtitleText.text = it.body.text

                            // The response's keys replace any earlier value, and the show event is
                            // reported only once the content is displayed.
                            starlingKeys = "${it.header.starlingKey},${it.body.starlingKey}"

                            EventLogger.reportLoginPopupShow(
                                enterFrom(), enterMethod(), arguments?.getString("group_id"),
                                arguments?.getString("author_id"), starlingKeys, viewModel.requestId
                            )
                        }
                    }, {
                        // The loading placeholders stay shown when the request fails.
                    })
        }
    }

    companion object {

        private val TAG = LoginModalFragment3::class.simpleName

        /**
         * All strings default to empty. Title and subtitle are stored only when given, so leaving
         * them out makes bindModalContent request the content in the improved flow.
         */
        fun createInstance(
            enterFrom: String = "",
            enterMethod: String = "",
            groupId: String = "",
            authorId: String = "",
            enterFromCategory: String = "",
            categoryId: String = "",
            enterType: String = "",
            isAgeGateForceLogin: Boolean = false,
            loginModalTitle: LocalizedText? = null,
            loginModalSubTitle: LocalizedText? = null,
        ): LoginModalFragment3 {
            return LoginModalFragment3().apply {
                arguments = Bundle().apply {
                    putBoolean("is_age_gate_force_login", isAgeGateForceLogin)
                    putString("enter_from", enterFrom)
                    putString("enter_method", enterMethod)
                    putString("group_id", groupId)
                    putString("author_id", authorId)
                    putString("enter_from_category", enterFromCategory)
                    putString("category_id", categoryId)
                    putString("enter_type", enterType)
                    loginModalTitle?.let {
                        putSerializable("login_modal_title", it)
                    }
                    loginModalSubTitle?.let {
                        putSerializable("login_modal_sub_title", it)
                    }
                }
            }
        }
    }
}

/*
 * The names this fragment uses for views the binding holds under other names. Each field is the
 * view with the id given (see the slot table in TvLoginBinding, which fills the fields).
 */
private val TvDialogLoginGuideV3Binding.qrStepOne get() = otpHintText // login_qrcode_text_content_one
private val TvDialogLoginGuideV3Binding.qrStepTwo get() = otpRetryText // login_qrcode_text_content_two
private val TvDialogLoginGuideV3Binding.qrStepThree get() = otpErrorText // login_qrcode_text_content_three
private val TvDialogLoginGuideV3Binding.webStepOne get() = headerFirstText // login_website_text_content_one
private val TvDialogLoginGuideV3Binding.webStepTwo get() = headerSecondText // login_website_text_content_two
private val TvDialogLoginGuideV3Binding.errorTipStart get() = notNowText // login_retry_text_one
private val TvDialogLoginGuideV3Binding.errorTipEnd get() = loginUrlText // login_retry_text_two
private val TvDialogLoginGuideV3Binding.backTipStart get() = footerText // login_modal_back_tip1
private val TvDialogLoginGuideV3Binding.backTipEnd get() = linkText // login_modal_back_tip2
private val TvDialogLoginGuideV3Binding.nonGuestGroup get() = topLayout // back_group: BACK is taken in guest login
private val TvDialogLoginGuideV3Binding.loginTypeList get() = recyclerView // qr_otp_selection_card
/**
 * qrCodePanel, mobileAppPanel, websitePanel and errorPanel are the four views that showOnlyPanel
 * hides before it shows one.
 */
private val TvDialogLoginGuideV3Binding.qrCodePanel get() = selectionCard // qrcode_group
private val TvDialogLoginGuideV3Binding.mobileAppPanel get() = contentLayout // link_app_group
private val TvDialogLoginGuideV3Binding.websitePanel get() = scanLayout // opt_code_group
private val TvDialogLoginGuideV3Binding.errorPanel get() = bottomLayout // err_group
/**
 * titleLoading and subtitleLoading are the placeholders bindModalContent shows while it waits for
 * the requested header and body.
 */
private val TvDialogLoginGuideV3Binding.titleLoading get() = dividerBottom // login_modal_title_ph
private val TvDialogLoginGuideV3Binding.subtitleLoading get() = divider // login_modal_sub_title_ph
