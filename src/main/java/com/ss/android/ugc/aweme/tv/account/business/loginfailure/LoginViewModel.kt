/*
 * Runs a login screen that offers three ways to sign in: a QR code (step 1), a mobile OTP code
 * (step 2) and a second OTP code (step 3). submit stores the number and code, builds one handler
 * per step with callbacks that publish codes and errors to LiveData and ObservableFields, and arms
 * a timeout. selectStep then restarts only the handler of the chosen step. Handler callbacks check
 * the shared currentStep array, so only the selected step reacts to new codes or cancellations. A
 * successful login from any handler goes through loginAccount, which stores the session and may
 * switch to kids mode, while the timeout and onCleared both stop every handler and clear the
 * inputs.
 */
package com.ss.android.ugc.aweme.tv.account.business.loginfailure

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bolts.Task
import com.bytedance.apm.ApmMonitor
import com.bytedance.crash.CrashReporter
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.sdk.account.api.model.AuthInfoResponse
import com.bytedance.sdk.account.api.model.UserInfoResponse
import com.bytedance.sdk.account.core.AccountDbHelper
import com.bytedance.sdk.account.login.LoginResultData
import com.ss.android.ugc.aweme.AppContext
import com.ss.android.ugc.aweme.UserSessionHelper
import com.ss.android.ugc.aweme.account.AccountFlags
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.account.auth.AuthPath
import com.ss.android.ugc.aweme.account.auth.AuthResultHandler
import com.ss.android.ugc.aweme.account.auth.AuthRouter
import com.ss.android.ugc.aweme.account.auth.AuthUrlBuilder
import com.ss.android.ugc.aweme.account.logout.AccountEventLogger
import com.ss.android.ugc.aweme.account.logout.LogoutCallback
import com.ss.android.ugc.aweme.tv.account.business.login.LoginCallback
import com.ss.android.ugc.aweme.tv.account.business.login.LoginOtpHandler
import com.ss.android.ugc.aweme.tv.account.business.login.QrLoginHandler
import com.ss.android.ugc.aweme.tv.account.business.login2.AccountLoginManager
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.DurationConfig
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.FeatureFlag
import com.ss.android.ugc.aweme.tv.account.business.network.LoginSwitchTracker
import com.ss.android.ugc.aweme.tv.account.business.api.VerifyResponse
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.common.logging.TvLogger
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.reprot.ReportReasonCache
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import com.ss.android.ugc.kidsmode.childmode.AppRestarter
import com.ss.android.ugc.kidsmode.childmode.KidsModeSwitcher
import kotlin.random.Random
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A new AccountLoginManager is handed to BaseViewModel, and the handlers below are built from the
 * inherited model.
 */
class LoginViewModel(application: Application) : BaseViewModel<AccountLoginManager>(application, AccountLoginManager()) {

    companion object

    private val TAG = LoginViewModel::class.simpleName

    /**
     * Each handler is null until submit runs initControllers. Every call through them uses ?., so
     * calls made earlier do nothing.
     */
    private var qrCodeController: QrLoginHandler? = null
    private var mobileOtpController: LoginOtpHandler? = null
    private var otpController: LoginOtpHandler? = null
    /**
     * Becomes true when the timer in scheduleDelayedInit fires, and false again when a new timer
     * is armed. While it is true, selectStep only records the step.
     */
    private var initDelayed: Boolean = false

    /**
     * Holds the QR text or website for step 1. It is cleared with postValue, so reading value
     * right afterwards may still return the old text.
     */
    val qrCodeMessage = MutableLiveData<String>()
    val mobileOtp = ObservableField<String>()
    val otpCode = ObservableField<String>()
    /**
     * Holds (code, step, message). Callers pass -1 when a step gets a new code, 0 on cancel or
     * first setup, and 2 for failures and the timeout.
     */
    val errorEvent = MutableLiveData<Triple<Int, Int, String?>>()
    /**
     * Set to the step (1–3) whose handler reported success, but only after the session has been
     * stored.
     */
    val loginStep = MutableLiveData<Int>()
    val loading = MutableLiveData<Boolean>()
    val stateEvent = MutableLiveData<LoginFailureModel>()
    /**
     * Concatenates epoch seconds with a random number in 1000..9998. For example, 123456 seconds
     * and 4821 give "1234564821".
     */
    val requestId = "${System.currentTimeMillis() / 1000}${Random.nextInt(1000, 9999)}"
    private var mobileNumber = ""
    private var verifyCode = ""
    /**
     * Cleared in onCleared, so onMessage callbacks that arrive later no longer restart the
     * handlers.
     */
    private var active = true

    /**
     * A one-element array that selectStep replaces. It starts at 0, which matches no step, so the
     * step-guarded callbacks stay quiet until a step is chosen.
     */
    private var currentStep = arrayOf(0)

    /**
     * Does nothing before submit has created the QR handler.
     */
    fun setQrCodeActive(active: Boolean) {
        qrCodeController?.qrMode = active
    }

    /**
     * A null mobile keeps the number from an earlier submit. Each call rebuilds all three handlers
     * and restarts the timeout.
     */
    fun submit(mobile: String?, code: String) {
        mobile?.let {
            mobileNumber = it
        }
        verifyCode = code
        initControllers()
        scheduleDelayedInit()
    }

    private fun initControllers() {
        // Stops the previous handlers before they are replaced, so the old QR polling and OTP
        // handlers do not keep running.
        resetControllers()
        qrCodeController = QrLoginHandler(model, mobileNumber, verifyCode, requestId).apply {
            setListener(object : LoginCallback {
                override fun onCancel() {
                    // A cancellation becomes an error event only while step 1 is selected.
                    if (currentStep.contains(1)) {
                        postErrorEvent(0, 1)
                    }
                }

                override fun onQrCode(qrcode: String?) {
                    // postValue can be called from any thread. When step 1 is on screen, polling
                    // resumes and a -1 event tells observers that a fresh code exists.
                    qrCodeMessage.postValue(qrcode)
                    if (currentStep.contains(1)) {
                        qrCodeController?.resumePolling()
                        postErrorEvent(-1, 1)
                    }
                }

                override fun onWebsite(website: String?) {
                    qrCodeMessage.postValue(website)
                    if (currentStep.contains(1)) {
                        qrCodeController?.resumePolling()
                        postErrorEvent(-1, 1)
                    }
                }

                override fun onMessage(message: String?) {
                    // Calls pauseControllers, which starts all three handlers again, unless the
                    // ViewModel has been cleared.
                    if (active) {
                        pauseControllers()
                    }
                }

                override fun onSendResponse(responseInfo: AuthInfoResponse?, errorCode: Int) {
                    qrCodeMessage.postValue("")
                    // Unlike onCancel, this error is posted whatever step is selected.
                    postErrorEvent(2, 1, responseInfo?.token)
                    // stateEvent is written with value, so this callback has to arrive on the main
                    // thread.
                    setStateEvent(1, errorCode, responseInfo?.token)

                    // The URL, code and token are nested as the cause, so they appear in the crash
                    // report under the key below.
                    val eReport = Throwable("Failed to load login QR code").initCause(
                        Throwable(
                            "Details - URL: ${responseInfo?.authUrl}, " +
                                "Error Code: $errorCode, " +
                                "Message: ${responseInfo?.token}"
                        )
                    )
                    CrashReporter.report(
                        eReport,
                        "login_qr_code_get_response_on_error"
                    )
                    TvLogger.logWarn(
                        "account",
                        "qrcode response error: $eReport"
                    )
                }

                override fun onLoginSuccess(loginResult: LoginResultData?) {
                    // FeatureFlag is shared global state: it is set here before logging in and
                    // cleared again in onFinish.
                    FeatureFlag.enabled = true
                    loginAccount(loginResult, 1)
                }

                override fun onFinish() {
                    FeatureFlag.enabled = false
                    // The logout event is sent with a callback that ignores both outcomes.
                    AccountEventLogger.get().logEvent(
                        "user_logout", "user_logout",
                        object : LogoutCallback {
                            override fun onSuccess() {
                            }

                            override fun onError() {
                            }
                        }
                    )
                }

                override fun onError(step: Int, responseInfo: VerifyResponse?, errorCode: Int) {
                    // The error is recorded under step 1 whatever step the handler passes, and
                    // that step only appears in the report text.
                    setStateEvent(1, errorCode, null)

                    val eReport = Throwable("Failed to validate QR code").initCause(
                        Throwable(
                            "Details - Region: $step, " +
                                "Error Code: $errorCode, " +
                                "Message: ${responseInfo?.token}"
                        )
                    )
                    CrashReporter.report(
                        eReport,
                        "qr_code_validation_error"
                    )
                    TvLogger.logWarn(
                        "account",
                        "qrcode validation error: $eReport"
                    )
                }
            })
        }
        mobileOtpController = LoginOtpHandler(model).apply {
            setListener(object : LoginCallback {
                override fun onCancel() {
                    // Cancellation becomes an error only while no mobile code is shown and step 2
                    // is selected.
                    if (mobileOtp.get().isNullOrEmpty() && currentStep.contains(2)) {
                        postErrorEvent(0, 2)
                    }
                }

                override fun onPhoneCode(code: String?) {
                    mobileOtp.set(code)
                    // The tracker receives every new mobile code together with requestId, but it
                    // is started only while step 2 is selected.
                    LoginSwitchTracker.setLoginInfo(code, requestId)
                    if (currentStep.contains(2)) {
                        LoginSwitchTracker.start()
                        // This goes through the field rather than this handler, so it reaches
                        // whichever mobile handler is current when the callback fires.
                        mobileOtpController?.resend()
                        postErrorEvent(-1, 2)
                    }
                }

                override fun onMessage(message: String?) {
                    if (active) {
                        pauseControllers()
                    }
                }

                override fun onSendResponse(responseInfo: AuthInfoResponse?, errorCode: Int) {
                    // Clears the shown code before reporting, so the UI never keeps a code whose
                    // request failed.
                    mobileOtp.set("")
                    postErrorEvent(2, 2, responseInfo?.token)
                    setStateEvent(2, errorCode, responseInfo?.token)

                    val eReport = Throwable("Failed to load login mobile OTP code").initCause(
                        Throwable(
                            "Details - Error Code: $errorCode, " +
                                "Detailed Error Code: ${responseInfo?.statusCode}, " +
                                "Message: ${responseInfo?.token}, " +
                                "Detailed Error Message: ${responseInfo?.openId}"
                        )
                    )
                    CrashReporter.report(
                        eReport,
                        "login_otp_code_get_response_on_error"
                    )
                    TvLogger.logWarn(
                        "account",
                        "otpcode response error: $eReport"
                    )
                }

                override fun onLoginSuccess(loginResult: LoginResultData?) {
                    FeatureFlag.enabled = true
                    loginAccount(loginResult, 2)
                }

                override fun onFinish() {
                    FeatureFlag.enabled = false
                    AccountEventLogger.get().logEvent(
                        "user_logout", "user_logout",
                        object : LogoutCallback {
                            override fun onSuccess() {
                            }

                            override fun onError() {
                            }
                        }
                    )
                }

                override fun onResponse(responseInfo: UserInfoResponse?, errorCode: Int) {
                    // A failed check of the mobile code updates stateEvent only, and no errorEvent
                    // is posted.
                    setStateEvent(2, errorCode, null)

                    val eReport = Throwable("OTP Code validation error").initCause(
                        Throwable(
                            "Error Code: $errorCode, " +
                                "Message: ${responseInfo?.token}"
                        )
                    )
                    CrashReporter.report(
                        eReport,
                        "otp_code_validation_error"
                    )
                    TvLogger.logWarn(
                        "account",
                        "otpcode validation error: $eReport"
                    )
                }
            })
        }
        otpController = LoginOtpHandler(model).apply {
            setListener(object : LoginCallback {
                override fun onCancel() {
                    if (currentStep.contains(3)) {
                        postErrorEvent(0, 3)
                    }
                }

                override fun onPhoneCode(code: String?) {
                    // Unlike step 2, this code is not passed to LoginSwitchTracker.
                    otpCode.set(code)
                    if (currentStep.contains(3)) {
                        otpController?.resend()
                        postErrorEvent(-1, 3)
                    }
                }

                override fun onMessage(message: String?) {
                    if (active) {
                        pauseControllers()
                    }
                }

                override fun onSendResponse(responseInfo: AuthInfoResponse?, errorCode: Int) {
                    otpCode.set("")
                    postErrorEvent(2, 3, responseInfo?.token)
                    setStateEvent(3, errorCode, responseInfo?.token)

                    val eReport = Throwable("Failed to load login OTP code").initCause(
                        Throwable(
                            "Details - Error Code: $errorCode, " +
                                "Detailed Error Code: ${responseInfo?.statusCode}, " +
                                "Message: ${responseInfo?.token}, " +
                                "Detailed Error Message: ${responseInfo?.openId}"
                        )
                    )
                    CrashReporter.report(
                        eReport,
                        "login_otp_code_get_response_on_error"
                    )
                    TvLogger.logWarn(
                        "account",
                        "otpcode response error: $eReport"
                    )
                }

                override fun onLoginSuccess(loginResult: LoginResultData?) {
                    FeatureFlag.enabled = true
                    loginAccount(loginResult, 3)
                }

                override fun onFinish() {
                    FeatureFlag.enabled = false
                    AccountEventLogger.get().logEvent(
                        "user_logout", "user_logout",
                        object : LogoutCallback {
                            override fun onSuccess() {
                            }

                            override fun onError() {
                            }
                        }
                    )
                }

                override fun onResponse(responseInfo: UserInfoResponse?, errorCode: Int) {
                    setStateEvent(3, errorCode, null)

                    val eReport = Throwable("OTP Code validation error").initCause(
                        Throwable(
                            "Error Code: $errorCode, " +
                                "Message: ${responseInfo?.token}"
                        )
                    )
                    CrashReporter.report(
                        eReport,
                        "otp_code_validation_error"
                    )
                    TvLogger.logWarn(
                        "account",
                        "otpcode validation error: $eReport"
                    )
                }
            })
        }

        // Posted after all handlers exist and before pauseControllers starts them. It names step 1
        // even when another step is selected.
        postErrorEvent(0, 1)
        pauseControllers()
    }

    fun selectStep(currentStep: Int) {
        // Replaces the array rather than mutating it, and this happens before the timeout check so
        // the choice is kept either way.
        this.currentStep = arrayOf(currentStep)

        // After the timeout every handler stays stopped until restart or submit arms a new timer,
        // which clears this flag.
        if (initDelayed) {
            return
        }

        // Stops all handlers, then resumes only the chosen one. A value other than 1–3 leaves them
        // all stopped.
        resetControllers()
        when (currentStep) {
            1 -> {
                qrCodeController?.resumePolling()
                // The tracker runs only for the mobile step (2) and is paused for steps 1 and 3.
                LoginSwitchTracker.pause()
            }
            2 -> {
                mobileOtpController?.resend()
                LoginSwitchTracker.start()
            }
            3 -> {
                otpController?.resend()
                LoginSwitchTracker.pause()
            }
        }
    }

    /**
     * Starts all three handlers: polling for the QR handler and start for both OTP handlers.
     */
    private fun pauseControllers() {
        qrCodeController?.startPolling()
        otpController?.start()
        mobileOtpController?.start()
    }

    fun resetInputs() {
        // Pauses rather than stops the tracker. Only onCleared stops it.
        LoginSwitchTracker.pause()

        resetControllers()
        // The QR text is posted, while the two ObservableFields are set directly.
        qrCodeMessage.postValue("")
        mobileOtp.set("")
        otpCode.set("")
    }

    private fun resetControllers() {
        qrCodeController?.stopPolling()
        mobileOtpController?.reset()
        otpController?.reset()
    }

    fun restart() {
        // Starts every handler and re-arms the timeout, which clears initDelayed so selectStep
        // works again.
        pauseControllers()
        scheduleDelayedInit()
    }

    fun isInputEmpty(): Boolean {
        // This is true only when all three inputs hold text. For example, QR "abc", OTP "123" and
        // an empty mobile code give false here, so the method returns true.
        val eventIsEmpty = !qrCodeMessage.value.isNullOrEmpty() &&
            !otpCode.get().isNullOrEmpty() &&
            !mobileOtp.get().isNullOrEmpty()
        return !eventIsEmpty
    }

    private fun scheduleDelayedInit() {
        // Cleared first so that selectStep works again at once, before the new timer is running.
        initDelayed = false

        // cancelChildren cancels every coroutine in viewModelScope, including an earlier timer, so
        // only one timeout is pending.
        viewModelScope.coroutineContext.cancelChildren()
        // Once the configured timeout has passed, stop all login controllers and report it
        viewModelScope.launch {
            // Multiplying by a Long keeps the millisecond count out of Int overflow. For example,
            // 120 seconds gives a 120000 ms delay.
            delay(DurationConfig.DURATION_SECONDS * 1000L)

            // viewModelScope runs on the main thread, which is why setErrorEvent can use value
            // below.
            initDelayed = true
            resetInputs()
            setErrorEvent(2, 1)
        }
    }

    private fun loginAccount(loginResult: LoginResultData?, step: Int) {
        // loading is written with value, so loginAccount must be called on the main thread.
        loading.value = true

        // Stops every handler and clears the shown codes before the session is set up.
        resetInputs()

        // The continuation runs on the UI thread executor, so the LiveData writes inside it can
        // use value.
        AuthRouter.create(Bundle()).continueWith(
            {
                loading.value = false
                // On failure only a monitor event with the error text, or an empty string, is
                // sent. Nothing is stored, and loginStep stays unchanged.
                if (it.isFaulted) {
                    val errorMessage = it.error.message ?: ""
                    val json = JSONObject()
                    json.put("error_msg", errorMessage)
                    ApmMonitor.monitorEvent(
                        "login_unexpected_error", null, json, null
                    )
                    return@continueWith
                }

                // The result is saved to the account database only when present. Its url may be
                // replaced, and with the experiment on, AuthResultHandler combines it with the
                // task result.
                if (loginResult != null) {
                    if (AccountFlags.isEnabled()) {
                        loginResult.url = AuthUrlBuilder.build("https://login-host.example", AuthPath.LOGIN_SUCCESS_V2)
                    }
                    val loginResultData = if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
                        AuthResultHandler.handle(loginResult, it.result)
                    } else {
                        loginResult
                    }
                    AccountDbHelper.getInstance(AppContext.get())
                        .save(loginResultData)
                }

                // These session updates run even when loginResult is null.
                UserSessionHelper.saveLoginResult(loginResult)
                UserSessionHelper.saveUser(UserSessionHelper.getUser())
                UserSessionHelper.getSession().update(null)
                ForceLoginCheck.enableForceLoginCheck()
                AgeGateTimer.getInstance().resetRecheckIfEnabled()
                ReportReasonCache.refreshReasons(true)

                loginStep.value = step
                // run yields null for a null result, so kids mode is skipped. Otherwise the check
                // is true when the result needs an age gate or the stored user's ageGatePostAction
                // is 1.
                val shouldHandleKidsMode = loginResult?.run {
                    needsAgeGate || UserSessionHelper.getUser().ageGatePostAction == 1
                }
                if (shouldHandleKidsMode == true) {
                    logoutOtherAccounts()
                }
            },
            Task.UI_THREAD_EXECUTOR
        )
    }

    private fun logoutOtherAccounts() {
        // Without multi-account support there are no background accounts to log out, so the gate
        // is shown directly.
        if (!AccountUtils.isMultiAccountEnabled()) {
            showKidsModeGate()
            return
        }

        // The count is read before logging out, so the report carries how many accounts were
        // signed in beforehand.
        val accountsNum = AccountService2.get().userService().loggedInAccountsNum
        // If this call returns null, the elvis branch shows the gate straight away.
        AccountService2.get().userService().logoutAllBackgroundUser()
            ?.subscribe { logoutAllBackgroundUserResponse ->
                if (logoutAllBackgroundUserResponse.success) {
                    EventLogger.reportLogoutAllBackgroundAccountOnKidsLogin(
                        true,
                        accountsNum
                    )
                } else {
                    EventLogger.reportLogoutAllBackgroundAccountOnKidsLogin(
                        false,
                        accountsNum,
                        logoutAllBackgroundUserResponse.errorCode,
                        logoutAllBackgroundUserResponse.message
                    )
                }

                // The gate is shown after the report, whether or not the logout succeeded.
                showKidsModeGate()
            }
            ?: showKidsModeGate()
    }

    private fun showKidsModeGate() {
        // Switches to kids mode. The callback passes the app context to
        // AppRestarter.restartIfChildMode.
        KidsModeSwitcher.switchMode(true) {
            AppRestarter.restartIfChildMode(AppContextHolder.get())
        }
    }

    public override fun onCleared() {
        super.onCleared()

        mobileNumber = ""
        verifyCode = ""
        // After this, onMessage callbacks from handlers no longer call pauseControllers.
        active = false

        // Stops all three handlers and clears the shown codes. The pending timer ends with
        // viewModelScope, which the framework cancels on clear.
        resetInputs()

        // Unlike resetInputs, which only pauses the tracker, this stops it.
        LoginSwitchTracker.stop()
    }

    private fun postErrorEvent(
        errno: Int,
        step: Int,
        message: String? = null
    ) {
        // postValue may be called from any thread. Several quick posts can be merged, so observers
        // may see only the last one.
        errorEvent.postValue(Triple(errno, step, message))
    }

    private fun setErrorEvent(
        errno: Int,
        step: Int,
        message: String? = null
    ) {
        // Delivers at once, but must be called on the main thread.
        errorEvent.value = Triple(errno, step, message)
    }

    private fun setStateEvent(currentStep: Int, errNo: Int, message: String?) {
        // Writes synchronously, so callers must be on the main thread. The model records the step,
        // the error code and the optional message.
        stateEvent.value = LoginFailureModel(currentStep, errNo, message)
    }
}
