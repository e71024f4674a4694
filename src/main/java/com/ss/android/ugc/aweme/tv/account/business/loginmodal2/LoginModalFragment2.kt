/*
 * Shows a login modal as a dialog with a QR code group and an optCode group, and keeps the feed
 * paused while it is open. The create factory stores the launch arguments in a Bundle, and the
 * enter getters and the argument checks read them back. onViewCreated binds the layout to
 * LoginViewModel2, wires the focus and click handlers, attaches the observers and then starts the
 * flow. After that, ViewModel LiveData drives the UI: QR URLs load into the image, resultEvent
 * triples switch between loading, ready and error layouts, and success or failure is logged and
 * the caller's callbacks are posted. Every close path goes through resumed, which restarts the
 * feed.
 */
package com.ss.android.ugc.aweme.tv.account.business.loginmodal2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.common.utility.DimensionUtils
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.account.login.page.host.LoginPageHost
import com.ss.android.ugc.aweme.common.fragment.BaseFragment
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvDialogLoginGuideV2Binding
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginFailureModel
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel2
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CountdownTimer
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.HeartbeatTimer
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.QrCodeLoader
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.common.logging.TvLogger
import com.ss.android.ugc.aweme.tv.event.TvVideoEvent
import com.ss.android.ugc.aweme.tv.event.VideoAction
import com.ss.android.ugc.aweme.tv.exp.LoginNewUrlExp
import com.ss.android.ugc.aweme.tv.feed.ExitConfirmDialogFragment
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.utils.UiHelper

class LoginModalFragment2 : BaseFragment(), LoginPageHost {
    /**
     * Set only in onCreateView. Every binding!! access in this class assumes onCreateView has
     * already run.
     */
    private var rootView: View? = null
    private var binding: TvDialogLoginGuideV2Binding? = null
    /**
     * Only the four-argument show sets these. Through the plain show or showNow they stay null, so
     * results are still logged but no callback runs.
     */
    private var onSuccess: (() -> Unit)? = null
    private var onFailure: (() -> Unit)? = null
    /**
     * Picked once, when the fragment is constructed, from the same flag that picks the header
     * string in onViewCreated. setActivateText splits that string around this exact text.
     */
    private val activateHost =
        if (LoginNewUrlExp.isLoginNewUrlEnabled()) "tiktok.com/activate" else "tv.tiktok.com/activate"
    /**
     * Created lazily on first access, which happens in onViewCreated. It is scoped to this
     * fragment, and the factory takes the activity's application, so the first access needs an
     * attached activity.
     */
    private val viewModel: LoginViewModel2 by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )[LoginViewModel2::class.java]
    }
    /**
     * Caller callbacks are posted here, so they run after the current LiveData dispatch returns
     * rather than inside it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Receives QR code URLs and passes them to showToast, which loads them into the QR image.
     */
    private val toastObserver = Observer<String> { msg -> showToast(msg) }
    /**
     * Each loginResult value is a login type and is handled as a success.
     */
    private val statusObserver = Observer<Int>(::onLoginSucceeded)
    private val loginResultObserver = Observer<LoginFailureModel>(::onLoginStateChanged)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only on the first call; later calls return the cached view.
        if (rootView == null) {
            binding = TvDialogLoginGuideV2Binding.inflate(inflater, container, false)
            rootView = binding!!.root
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TvLogger.logWarn("account", "show LoginModalV2")
        // The data-bound layout reads the ViewModel, with the view lifecycle as the LiveData
        // owner.
        binding!!.setViewModel(viewModel)
        binding!!.lifecycleOwner = viewLifecycleOwner
        setActivateText(
            if (LoginNewUrlExp.isLoginNewUrlEnabled()) R.string.tv_scanLogin_webLogin_header_activate
            else R.string.ttv_scanLogin_webLogin_header_activate
        )
        binding!!.statusView.setBuilder(DmtStatusView.StatusViewBuilder.createDefault(context))
        val qrcodeButton: DmtTextView = binding!!.scanQrcodeText
        // The QR text takes the first focus. From then on the two focus listeners decide which
        // group is visible.
        qrcodeButton.requestFocus()
        qrcodeButton.setOnFocusChangeListener(::onActivateFocusChanged)
        binding!!.optCodeText.setOnFocusChangeListener(::onAltFocusChanged)
        // A forced age-gate login hides Not now and shows the guest header. Otherwise
        // showLoginHeader shows Not now with onEntranceClick, and the next line replaces that
        // listener with onNotNowClick; both only call resumed.
        if (isAgeGateForceLogin()) showGuestHeader() else showLoginHeader()
        binding!!.notNowButton.setOnClickListener(::onNotNowClick)
        // qrCodeRetry restarts the QR flow and HeartbeatTimer, and loginOtpRetry restarts the OTP
        // flow and CountdownTimer.
        binding!!.qrcodeWidget.qrCodeRetry.setOnClickListener(::onAltLoginClick)
        binding!!.loginOtpRetry.setOnClickListener(::onQrLoginClick)
        // The observers are attached before the auth params are set and the flow is resumed.
        observeViewModel()
        viewModel.setAuthParams(enterMethod(), "login_popup_window")
        viewModel.onResume()
        // Set to true while the modal is up; resumed sets it back to false.
        MainTvActivity.feedViewModel?.networkLiveData?.value = true
        EventLogger.reportLeftNavigationClose(
            enterFrom(),
            enterMethod(),
            arguments?.getString("group_id"),
            arguments?.getString("author_id"),
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The listener is attached to the dialog the superclass builds, so Back and B can be
            // intercepted before the default cancel.
            setOnKeyListener(::onDialogKey)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel, for example Back on a login that is not forced, restarts the feed and logs the
        // close.
        resumed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventLogger.reportLoginClosed("login_popup_window")
        // Runs each time the view is destroyed: it logs the close and drops any tokens the
        // ViewModel still holds.
        viewModel.clearPendingTokens()
    }

    override fun onStop() {
        super.onStop()
        // Clears any loading or status display when the fragment stops, so the focused group is
        // shown again.
        resetLoginView()
    }

    private fun observeViewModel() {
        // Observed with the fragment itself as owner, so these observers follow the fragment
        // lifecycle, not the view lifecycle.
        viewModel.loginResult.observe(this, statusObserver)
        viewModel.errorState.observe(this, loginResultObserver)
        observeMessage()
        observeState()
    }

    private fun observeState() {
        viewModel.resultEvent.observe(this, ::handleState)
    }

    private fun observeMessage() {
        viewModel.qrCodeUrl.observe(this, toastObserver)
    }

    /**
     * Handles status 2. authType 1 shows the QR error layout and authType 2 shows the OTP error
     * layout, each with a retry button; any other type only resets the view.
     */
    private fun onAuthStatus(authType: Int, message: String?) {
        resetLoginView()
        when (authType) {
            1 -> showWebLoginState()
            2 -> showNormalLayout()
            else -> {}
        }
    }

    private fun logLoginResult(loginType: Int?) {
        // The numeric type is turned into a name before it goes into the success event.
        val loginTypeName = CategoryUtils.mapLoginTypeName(loginType)
        EventLogger.reportLoginSuccess(
            "login_popup_window",
            itemSource = this,
            loginType = loginTypeName,
        )
    }

    private fun navigateAfterLogin() {
        // With more than one uid in the account list, the category toast is shown; with one
        // account, or when not logged in, the plain confirmation is shown. For example, two
        // signed-in accounts give showLoginToast with the category arguments.
        if (AccountUtils.isLogin() &&
            AccountService2.get().userService().allUidList().size > 1
        ) {
            val type = arguments?.getString("enter_from_category")
            val id = arguments?.getString("category_id")
            Toasts.showLoginToast("login_popup_window", type, id, "login_success", context)
        } else {
            Toasts.showLoginConfirmation(context)
        }
    }

    override fun enterFrom(): String {
        // A missing argument gives an empty string, not null, and the same holds for the other two
        // getters.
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

    private fun showLoadingState() {
        // Hides both groups; resetLoginView brings one back.
        binding!!.statusView.showLoading()
        binding!!.qrcodeGroup.visibility = View.GONE
        binding!!.optCodeGroup.visibility = View.GONE
    }

    private fun resetLoginView() {
        binding!!.statusView.reset()
        binding!!.statusView.visibility = View.GONE
        // If scanQrcodeText has focus, the QR group shows. Anything else, including no focus at
        // all, shows the optCode group.
        if (binding!!.scanQrcodeText.hasFocus()) {
            binding!!.qrcodeGroup.visibility = View.VISIBLE
            binding!!.optCodeGroup.visibility = View.GONE
        } else {
            binding!!.qrcodeGroup.visibility = View.GONE
            binding!!.optCodeGroup.visibility = View.VISIBLE
        }
    }

    private fun updateStatusView(authType: Int) {
        // Handles status -1, the ready state. It brings back the normal layout for the given login
        // type; other types change nothing.
        when (authType) {
            1 -> showQrState()
            2 -> showGuestLayout()
            else -> {}
        }
    }

    private fun showQrState() {
        binding!!.qrcodeWidget.qrCodeLayout.visibility = View.VISIBLE
        binding!!.qrcodeWidget.qrCodeErrorLayout.visibility = View.GONE
        // With no retry button showing, right focus points at the text itself, so D-pad right
        // stays in place.
        binding!!.scanQrcodeText.nextFocusRightId = binding!!.scanQrcodeText.id
    }

    private fun showWebLoginState() {
        binding!!.qrcodeWidget.qrCodeLayout.visibility = View.GONE
        binding!!.qrcodeWidget.qrCodeErrorLayout.visibility = View.VISIBLE
        // In the QR error state, right from the QR text reaches the retry button, and up and left
        // stay put.
        with(binding!!.scanQrcodeText) {
            nextFocusRightId = binding!!.qrcodeWidget.qrCodeRetry.id
            nextFocusUpId = binding!!.scanQrcodeText.id
            nextFocusLeftId = binding!!.scanQrcodeText.id
        }
        // From the retry button, down goes to Not now and left goes back to the QR text; right and
        // up stay put.
        with(binding!!.qrcodeWidget.qrCodeRetry) {
            nextFocusRightId = binding!!.qrcodeWidget.qrCodeRetry.id
            nextFocusUpId = binding!!.qrcodeWidget.qrCodeRetry.id
            nextFocusDownId = binding!!.notNowButton.id
            nextFocusLeftId = binding!!.scanQrcodeText.id
        }
    }

    private fun showGuestLayout() {
        binding!!.loginOtpLayout.visibility = View.VISIBLE
        binding!!.loginOtpErrorLayout.visibility = View.GONE
        binding!!.optCodeText.nextFocusRightId = binding!!.optCodeText.id
    }

    private fun showNormalLayout() {
        binding!!.loginOtpLayout.visibility = View.GONE
        binding!!.loginOtpErrorLayout.visibility = View.VISIBLE
        // In the OTP error state, right moves focus to loginOtpRetry.
        binding!!.optCodeText.nextFocusRightId = binding!!.loginOtpRetry.id
    }

    private fun setActivateText(resId: Int) {
        // Returns without change if the fragment is detached.
        val context = context ?: return
        val firstText: DmtTextView = binding!!.codeHeaderFirstText
        val secondText: DmtTextView = binding!!.codeHeaderSecondText
        val fullText = context.getString(resId)
        // Example: for "<host> on your phone", the first text gets the host with the URL
        // background and the second gets "on your phone". If the host does not lead, the trimmed full
        // string goes first and the host goes second with the background.
        if (fullText.startsWith(activateHost)) {
            firstText.text = activateHost
            firstText.setBackgroundResource(R.drawable.tttv_login_url_background)
            secondText.text = fullText.removePrefix(activateHost).trim()
        } else {
            secondText.text = activateHost
            secondText.setBackgroundResource(R.drawable.tttv_login_url_background)
            firstText.text = fullText.removeSuffix(activateHost).trim()
        }
    }

    private fun showGuestHeader() {
        // The guest header hides Not now and uses a 40dp top margin, against 35dp for the login
        // header.
        binding!!.notNowButton.visibility = View.GONE
        binding!!.loginModalTitle.apply {
            text = getString(R.string.tv_login_guest_14days_header)
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = DimensionUtils.dpToPx(context, 40f).toInt()
            }
        }
        binding!!.loginModalSubTitle.text = getString(R.string.tv_login_guest_14days_body)
    }

    private fun showLoginHeader() {
        binding!!.loginModalTitle.apply {
            text = UiHelper.getStringById(R.string.ttv_login_headeralt)
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = DimensionUtils.dpToPx(context, 35f).toInt()
            }
        }
        binding!!.loginModalSubTitle.text =
            UiHelper.getStringById(R.string.tv_tiktoktv_login_entrance)
        binding!!.notNowButton.apply {
            visibility = View.VISIBLE
            setOnClickListener(::onEntranceClick)
        }
    }

    /**
     * Missing arguments or a missing key count as false.
     */
    private fun isAgeGateForceLogin() = arguments?.getBoolean("is_age_gate_force_login") ?: false

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Stops feed playback once the dialog is requested; showNow does the same.
        MainTvActivity.feedViewModel?.cardSource?.value = TvVideoEvent(VideoAction.STOP)
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        super.showNow(manager, tag)
        MainTvActivity.feedViewModel?.cardSource?.value = TvVideoEvent(VideoAction.STOP)
    }

    fun resumed() {
        // Every close path, login success included, runs this, so each one logs the close as
        // click_not_now.
        MainTvActivity.feedViewModel?.cardSource?.value = TvVideoEvent(VideoAction.RESUME)
        MainTvActivity.feedViewModel?.networkLiveData?.value = false
        EventLogger.reportLoginPopupClose("login_popup_window", "click_not_now")
    }

    fun show(
        manager: FragmentManager,
        tag: String?,
        onSuccess: () -> Unit,
        onFailure: (() -> Unit)
    ) {
        // The callbacks are stored before showNow, so they are in place before the view and its
        // observers exist.
        this.onSuccess = onSuccess
        this.onFailure = onFailure
        showNow(manager, tag)
    }

    private fun showToast(url: String) {
        val context = context ?: return
        // The URL from qrCodeUrl is rendered into the QR image view. Nothing happens if the
        // fragment is detached.
        QrCodeLoader.loadQrCode(
            url,
            binding!!.qrcodeWidget.qrCodeImage,
            context,
            resources,
        )
    }

    private fun onLoginSucceeded(loginType: Int?) {
        // Order on success: the feed resumes, the toast shows, success is logged, and then
        // onSuccess is posted to run later.
        resumed()
        navigateAfterLogin()
        logLoginResult(loginType)
        MainTvActivity.activityReference.get()
        onSuccess?.let { mainHandler.post(it) }
    }

    private fun onLoginStateChanged(result: LoginFailureModel) {
        val loginTypeName = CategoryUtils.mapLoginTypeName(result.loginMethodType)
        // The error code and reason from the ViewModel go into the failure event. The modal is not
        // dismissed here.
        EventLogger.reportLoginFailure(
            "login_popup_window",
            loginTypeName,
            errorCode = result.errorCode,
            errorDesc = result.failureReason,
            moduleName = "TV",
            itemSource = this,
        )
        onFailure?.let { mainHandler.post(it) }
    }

    private fun onNotNowClick(view: View) {
        resumed()
    }

    private fun onActivateFocusChanged(view: View, present: Boolean) {
        // Only gaining focus matters. The view that gains focus makes the swap, so a loss needs no
        // handling.
        if (present) {
            binding!!.qrcodeGroup.visibility = View.VISIBLE
            binding!!.optCodeGroup.visibility = View.GONE
        }
    }

    private fun onAltFocusChanged(
        view: View,
        present: Boolean
    ) {
        if (present) {
            binding!!.qrcodeGroup.visibility = View.GONE
            binding!!.optCodeGroup.visibility = View.VISIBLE
        }
    }

    private fun onAltLoginClick(view: View) {
        viewModel.restartQrFlow()
        HeartbeatTimer.start()
    }

    private fun onQrLoginClick(view: View) {
        viewModel.restartOtpFlow()
        CountdownTimer.start()
    }

    private fun onEntranceClick(view: View) {
        resumed()
    }

    // The first value selects the state, the second one is the login method type.
    private fun handleState(result: Triple<Int, Int, String?>) {
        // For example, (2, 1, msg) resets the view and then shows the QR error layout, while (-1,
        // 2, null) resets it and shows the OTP layout. Status values other than -1, 0 and 2 are
        // ignored.
        val (status, authType, msg) = result
        when (status) {
            -1 -> {
                resetLoginView()
                updateStatusView(authType)
            }
            0 -> showLoadingState()
            2 -> onAuthStatus(authType, msg)
        }
    }

    // Back or B on a forced age-gate login asks whether to exit the app instead of closing the dialog.
    private fun onDialogKey(
        dialog: DialogInterface,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Only ACTION_DOWN is handled, so one press opens one exit dialog. Returning true keeps
        // the modal from cancelling; false lets Back fall through to onCancel.
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_B) &&
            isAgeGateForceLogin()
        ) {
            // If there is no fragment manager, the key is still consumed but no dialog is shown.
            fragmentManager?.let { manager ->
                ExitConfirmDialogFragment().show(manager, "exit")
            }
            return true
        }
        return false
    }

    companion object {
        private val TAG = LoginModalFragment2::class.simpleName

        /**
         * categoryId defaults to empty. Each value goes into the arguments Bundle under the keys
         * the getters read back.
         */
        fun create(
            enterFrom: String,
            enterMethod: String,
            groupId: String,
            authorId: String,
            enterFromCategory: String,
            categoryId: String = "",
            enterType: String,
            isAgeGateForceLogin: Boolean,
        ): LoginModalFragment2 {
            return LoginModalFragment2().apply {
                arguments = Bundle().apply {
                    putBoolean("is_age_gate_force_login", isAgeGateForceLogin)
                    putString("enter_from", enterFrom)
                    putString("enter_method", enterMethod)
                    putString("group_id", groupId)
                    putString("author_id", authorId)
                    putString("enter_from_category", enterFromCategory)
                    putString("category_id", categoryId)
                    putString("enter_type", enterType)
                }
            }
        }
    }
}
