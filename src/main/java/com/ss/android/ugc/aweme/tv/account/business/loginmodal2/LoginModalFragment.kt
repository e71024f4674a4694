/*
 * Shows a TV login modal that offers QR-code and OTP login and reports the outcome through
 * analytics events and optional callbacks. The launch arguments built by newInstance choose
 * between a force-login layout with no "not now" button and a default layout, and they also supply
 * the analytics fields returned by the LoginPageHost overrides. onViewCreated binds a
 * LoginViewModel2, wires the click handlers, subscribes to its LiveData and starts its flow; the
 * resultEvent triple then moves the panels between loading, QR, OTP and error states. Showing the
 * modal posts STOP to the shared feed view model and resumed() posts RESUME, so the feed's
 * playback is paused while the modal is up.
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
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.common.utility.DimensionUtils
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.account.login.page.host.LoginPageHost
import com.ss.android.ugc.aweme.common.fragment.BaseFragment
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvDialogLoginGuideBinding
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginFailureModel
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel2
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CountdownTimer
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.HeartbeatTimer
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.QrCodeLoader
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.event.TvVideoEvent
import com.ss.android.ugc.aweme.tv.event.VideoAction
import com.ss.android.ugc.aweme.tv.exp.LoginNewUrlExp
import com.ss.android.ugc.aweme.tv.common.logging.TvLogger
import com.ss.android.ugc.aweme.tv.feed.ExitConfirmDialogFragment
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.utils.UiHelper

/**
 * Login modal dialog offering QR code and OTP login.
 */
class LoginModalFragment : BaseFragment(), LoginPageHost {
    companion object {
        /**
         * Every argument defaults to an empty string or false, so callers pass only the fields
         * they know. The getters below return "" or false for any key left unset.
         */
        fun newInstance(
            enterFrom: String = "",
            enterMethod: String = "",
            groupId: String = "",
            authorId: String = "",
            enterFromCategory: String = "",
            categoryId: String = "",
            enterType: String = "",
            isAgeGateForceLogin: Boolean = false
        ): LoginModalFragment {
            return LoginModalFragment().apply {
                // These keys must match the literal keys read in enterFrom, enterMethod,
                // enterType, isForceLogin and navigateAfterLogin; a mismatch silently yields the
                // empty default.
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

        private val TAG = LoginModalFragment::class.simpleName
    }

    /**
     * Cached across view recreation: onCreateView inflates only while this is null, and
     * onDestroyView never clears it, so later onCreateView calls return the same view and binding.
     */
    private var rootView: View? = null
    private var binding: TvDialogLoginGuideBinding? = null
    /**
     * Scoped to this fragment and built with the application, so the first access must come after
     * attachment, or requireActivity throws. The first use is in onViewCreated.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(LoginViewModel2::class.java)
    }
    /**
     * Success and failure callbacks go through this main-looper handler, so they run after the
     * current LiveData dispatch and dismiss() have returned.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set only by showWithCallbacks and held in memory, not in the arguments bundle; a modal shown
     * through plain show or showNow has both set to null.
     */
    private var onSuccess: (() -> Unit)? = null
    private var onFailure: (() -> Unit)? = null

    /**
     * Receives qrCodeUrl values and loads each one as the QR image.
     */
    private val messageObserver = Observer<String> {
        showMessage(it)
    }

    /**
     * Fires on loginResult, which this class treats as login success: it closes the modal, shows a
     * toast, logs and runs onSuccess.
     */
    private val codeObserver = Observer<Int> {
        onLoginCodeChanged(it)
    }

    /**
     * Fires on errorState: it logs the failure with its code and reason, then runs onFailure.
     */
    private val resultObserver = Observer<LoginFailureModel> {
        onLoginPopupChanged(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only on the first call; later calls return the cached root, so any state set on
        // its views carries over.
        if (rootView == null) {
            binding = TvDialogLoginGuideBinding.inflate(inflater, container, false)
            rootView = binding!!.root
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TvLogger.logInfo("account", "show LoginModal")

        // Data binding gets the view model and the view lifecycle owner, so layout expressions
        // follow LiveData only while the view exists.
        binding!!.setViewModel(viewModel)
        binding!!.lifecycleOwner = viewLifecycleOwner

        // With the experiment on, the web-login header text is replaced; otherwise the layout's
        // own text stays.
        if (LoginNewUrlExp.isLoginNewUrlEnabled()) {
            binding!!.loginWebUrl.text =
                context?.getString(R.string.tv_scanLogin_webLogin_header_activate)
        }
        binding!!.statusView.setBuilder(DmtStatusView.StatusViewBuilder.createDefault(context))

        // Force login hides "not now", so the only way out is Back, which opens the exit
        // confirmation.
        if (isForceLogin()) {
            showGuestLayout()
        } else {
            showDefaultLayout()
        }

        // Tapping the QR image restarts the QR flow; the OTP retry view restarts the OTP flow.
        binding!!.qrcodeWidget.qrCodeImage.setOnClickListener(this::onFirstOptionClick)
        binding!!.loginOtpRetry.setOnClickListener(this::onSecondOptionClick)
        observeViewModel()

        // Auth params are set before onResume so the flow it starts carries the enter method and
        // the popup source.
        viewModel.setAuthParams(enterMethod(), "login_popup_window")
        viewModel.onResume()

        // Raised here and lowered again in resumed().
        MainTvActivity.feedViewModel?.networkLiveData?.value = true

        EventLogger.reportLeftNavigationClose(
            enterFrom(),
            enterMethod(),
            arguments?.getString("group_id"),
            arguments?.getString("author_id")
        )
    }

    /**
     * Restarts the QR flow in the view model and starts HeartbeatTimer alongside it.
     */
    private fun onFirstOptionClick(view: View) {
        viewModel.restartQrFlow()
        HeartbeatTimer.start()
    }

    /**
     * Restarts the OTP flow and starts CountdownTimer alongside it.
     */
    private fun onSecondOptionClick(view: View) {
        viewModel.restartOtpFlow()
        CountdownTimer.start()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Back and B are intercepted at the dialog level so force login can block a plain dismiss.
        dialog.setOnKeyListener(this::onBackKey)

        return dialog
    }

    /**
     * Only key-down events for Back or B are handled. In force-login these open the exit
     * confirmation and are always consumed, even when fragmentManager is null. Otherwise they close
     * the modal through resumed() and are consumed. Any other key returns false, so the dialog's
     * default handling applies.
     */
    private fun onBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_B)
        ) {
            if (isForceLogin()) {
                fragmentManager?.let {
                    ExitConfirmDialogFragment().show(it, "exit")
                }
                return true
            }
            resumed()
            return true
        }

        return false
    }

    /**
     * Runs each time the view is torn down: it logs the close and drops any pending tokens held by
     * the view model.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventLogger.reportLoginClosed("login_popup_window")
        viewModel.clearPendingTokens()
    }

    /**
     * Resets the status view so a loading spinner does not remain when the modal stops while
     * loading.
     */
    override fun onStop() {
        super.onStop()
        showContentState()
    }

    /**
     * Observers are registered with the fragment as owner, not viewLifecycleOwner.
     */
    private fun observeViewModel() {
        viewModel.loginResult.observe(this, codeObserver)
        viewModel.errorState.observe(this, resultObserver)
        observeMessages()
        observeLoginResult()
    }

    /**
     * Force-login layout: guest title with a 40dp top margin, subtitle shown, "not now" hidden.
     */
    private fun showGuestLayout() {
        binding!!.notNow.visibility = View.GONE
        val title = binding!!.loginModalTitle
        title.text = getString(R.string.tv_login_guest_14days_header)
        val titleLayoutParams = title.layoutParams as ViewGroup.MarginLayoutParams
        titleLayoutParams.topMargin =
            DimensionUtils.dpToPx(title.context, 40.0f).toInt()
        title.layoutParams = titleLayoutParams
        binding!!.loginModalSubTitle.visibility = View.VISIBLE
    }

    /**
     * Default layout: entrance title with a 35dp top margin, subtitle hidden, and "not now" shown
     * and focused so the remote lands on it first.
     */
    private fun showDefaultLayout() {
        val title = binding!!.loginModalTitle
        title.text = UiHelper.getStringById(R.string.tv_tiktoktv_login_entrance)
        val titleLayoutParams = title.layoutParams as ViewGroup.MarginLayoutParams
        titleLayoutParams.topMargin =
            DimensionUtils.dpToPx(title.context, 35.0f).toInt()
        title.layoutParams = titleLayoutParams
        binding!!.loginModalSubTitle.visibility = View.GONE
        binding!!.notNow.visibility = View.VISIBLE
        binding!!.notNow.requestFocus()
        binding!!.notNow.setOnClickListener(this::onLaterClick)
    }

    private fun onLaterClick(view: View) {
        resumed()
    }

    private fun observeLoginResult() {
        viewModel.resultEvent.observe(this, Observer {
            onLoginResult(it)
        })
    }

    /**
     * Both numbers are truncated with toInt(). For example (-1, 2, null) shows the content and the
     * OTP panel, (0, x, y) shows loading, and any first value other than -1, 0 or 2 is ignored.
     * The message is not used.
     */
    private fun onLoginResult(result: Triple<Number, Number, String?>) {
        val (code, type, message) = result
        val contentType = code.toInt()
        val viewType = type.toInt()
        when (contentType) {
            // content ready
            -1 -> {
                showContentState()
                handleStatusCode(viewType)
            }
            // loading
            0 -> showLoadingState()
            // login result
            2 -> handleLoginResult(viewType, message)
        }
    }

    /**
     * Only qrCodeUrl feeds showMessage, so every new value reloads the QR image.
     */
    private fun observeMessages() {
        viewModel.qrCodeUrl.observe(this, messageObserver)
    }

    /**
     * Maps the login type to a method name and sends it as a login-success event with this page as
     * the source. It is called from onLoginCodeChanged.
     */
    private fun reportLoginError(cause: Int?) {
        val loginMethod = CategoryUtils.mapLoginTypeName(cause)
        EventLogger.reportLoginSuccess(
            "login_popup_window",
            loginMethod = loginMethod,
            pageSource = this
        )
    }

    /**
     * All three getters return "" when there are no arguments or the key is missing.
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

    override fun getExtras(): Bundle? = arguments

    /**
     * Hides the QR/OTP area, title and subtitle while the status view shows loading;
     * showContentState reverses this.
     */
    private fun showLoadingState() {
        binding!!.statusView.showLoading()
        binding!!.loginQrOtpLayout.visibility = View.GONE
        binding!!.loginModalTitle.visibility = View.GONE
        binding!!.loginModalSubTitle.visibility = View.GONE
    }

    /**
     * The subtitle is made visible only in force login; in other cases its visibility is left
     * unchanged.
     */
    private fun showContentState() {
        binding!!.statusView.reset()
        binding!!.statusView.visibility = View.GONE
        binding!!.loginQrOtpLayout.visibility = View.VISIBLE
        binding!!.loginModalTitle.visibility = View.VISIBLE
        if (isForceLogin()) {
            binding!!.loginModalSubTitle.visibility = View.VISIBLE
        }
    }

    /**
     * 1 shows the QR code and hides its error view; 2 shows the OTP layout and hides its error
     * view. Other values change nothing.
     */
    private fun handleStatusCode(viewType: Int) {
        when (viewType) {
            1 -> showQrPanel()
            2 -> showErrorPanel()
        }
    }

    /**
     * Content is restored first. Then 1 swaps the QR code for its error view and 2 swaps the OTP
     * layout for its error view.
     */
    private fun handleLoginResult(viewType: Int, message: String?) {
        showContentState()
        when (viewType) {
            1 -> showFormPanel()
            2 -> hideErrorPanel()
        }
    }

    private fun showQrPanel() {
        binding!!.qrcodeWidget.qrCodeLayout.visibility = View.VISIBLE
        binding!!.qrcodeWidget.qrCodeErrorLayout.visibility = View.GONE
    }

    private fun showFormPanel() {
        binding!!.qrcodeWidget.qrCodeLayout.visibility = View.GONE
        binding!!.qrcodeWidget.qrCodeErrorLayout.visibility = View.VISIBLE
    }

    private fun showErrorPanel() {
        binding!!.loginOtpLayout.visibility = View.VISIBLE
        binding!!.loginOtpErrorLayout.visibility = View.GONE
    }

    private fun hideErrorPanel() {
        binding!!.loginOtpLayout.visibility = View.GONE
        binding!!.loginOtpErrorLayout.visibility = View.VISIBLE
    }

    /**
     * False when the arguments are missing or the key is unset, since getBoolean defaults to
     * false.
     */
    private fun isForceLogin(): Boolean {
        return arguments?.getBoolean("is_age_gate_force_login") ?: false
    }

    /**
     * Both show paths post STOP so feed playback halts while the modal is up; resumed() posts
     * RESUME.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        MainTvActivity.feedViewModel?.cardSource?.value =
            TvVideoEvent(VideoAction.STOP)
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        super.showNow(manager, tag)
        MainTvActivity.feedViewModel?.cardSource?.value =
            TvVideoEvent(VideoAction.STOP)
    }

    /**
     * Runs on "not now" and after a successful login. It closes the modal, restarts playback, clears
     * networkLiveData and logs the close as click_not_now.
     */
    fun resumed() {
        dismiss()
        MainTvActivity.feedViewModel?.cardSource?.value =
            TvVideoEvent(VideoAction.RESUME)
        MainTvActivity.feedViewModel?.networkLiveData?.value = false
        EventLogger.reportLoginPopupClose("login_popup_window", "click_not_now")
    }

    /**
     * The callbacks are stored before showNow so they are already in place when an observer fires.
     */
    fun showWithCallbacks(
        manager: FragmentManager,
        tag: String?,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        this.onSuccess = onSuccess
        this.onFailure = onFailure
        showNow(manager, tag)
    }

    /**
     * The modal is dismissed before the toast and event, so the callback posted afterwards runs
     * with the modal already closing.
     */
    private fun onLoginCodeChanged(cause: Int?) {
        resumed()
        navigateAfterLogin()
        reportLoginError(cause)

        MainTvActivity.activityReference.get()
        val callback = onSuccess ?: return
        // Posted rather than called, so it runs after this observer and the dismiss have returned;
        // with onSuccess null nothing is posted.
        mainHandler.post {
            invokeCallback(callback)
        }
    }

    /**
     * The failure event is logged even when no onFailure callback is set; the modal stays open.
     */
    private fun onLoginPopupChanged(result: LoginFailureModel) {
        val loginMethod = CategoryUtils.mapLoginTypeName(result.loginMethodType)
        EventLogger.reportLoginFailure(
            "login_popup_window",
            loginMethod = loginMethod,
            errorCode = result.errorCode,
            errorMsg = result.failureReason,
            platform = "TV",
            pageSource = this
        )

        val callback = onFailure ?: return
        mainHandler.post {
            invokeFailureCallback(callback)
        }
    }

    /**
     * Does nothing when the fragment is detached (no context) or the value is null, so a null URL
     * leaves the previous image in place.
     */
    private fun showMessage(value: String?) {
        val context = context ?: return

        QrCodeLoader.loadQrCode(
            value ?: return,
            binding!!.qrcodeWidget.qrCodeImage,
            context,
            resources
        )
    }

    /**
     * Only with a logged-in user and more than one uid in allUidList (for example two accounts) is
     * the login toast shown with the launch category; a single account gets the plain
     * confirmation.
     */
    private fun navigateAfterLogin() {
        if (AccountUtils.isLoggedIn() && AccountService2.get().userService().allUidList().size > 1) {
            val category = arguments?.getString("enter_from_category")
            val categoryId = arguments?.getString("category_id")

            Toasts.showLoginToast(
                "login_popup_window",
                category,
                categoryId,
                "login_success",
                context
            )
            return
        }

        Toasts.showLoginConfirmation(context)
    }

    /**
     * Called only from the posts in onLoginCodeChanged and onLoginPopupChanged, so callbacks
     * always run on the main looper.
     */
    private fun invokeCallback(callback: () -> Unit) {
        callback()
    }

    private fun invokeFailureCallback(callback: () -> Unit) {
        callback()
    }
}
