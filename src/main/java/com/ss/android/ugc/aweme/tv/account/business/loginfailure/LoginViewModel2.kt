/*
 * Runs a TV sign-in screen that shows a QR code and a one-time code side by side, and polls the
 * server until one of them is confirmed. Each flow gets a token through the AccountLoginManager
 * model and shows it on screen. It then checks the token through a fixed chain of check types,
 * with a delayed handler message between rounds. Each check callback keeps the token it was made
 * for and stops once that token is retired into mTokens; restarts, timer expiry and a successful
 * login end old polling chains this way. A confirmed check with a matching secret saves the login
 * and may switch to kids mode.
 */
package com.ss.android.ugc.aweme.tv.account.business.loginfailure

import bolts.Task
import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.os.Message
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.bytedance.apm.ApmMonitor
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.crash.CrashReporter
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.sdk.account.AccountCallback
import com.bytedance.sdk.account.api.listener.ScopeListener
import com.bytedance.sdk.account.api.model.AuthInfoResponse
import com.bytedance.sdk.account.api.model.UserInfoResponse
import com.bytedance.sdk.account.core.AccountDbHelper
import com.bytedance.sdk.account.data.LoginResultData
import com.bytedance.sdk.account.utils.UrlBuilder
import com.ss.android.ugc.aweme.AppContext
import com.ss.android.ugc.aweme.UserSessionHelper
import com.ss.android.ugc.aweme.account.AccountService
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.account.AccountFlags
import com.ss.android.ugc.aweme.account.auth.AuthPath
import com.ss.android.ugc.aweme.account.auth.AuthResultHandler
import com.ss.android.ugc.aweme.account.auth.AuthUrlBuilder
import com.ss.android.ugc.aweme.account.auth.AuthRouter
import com.ss.android.ugc.aweme.account.logout.LogoutCallback
import com.ss.android.ugc.aweme.account.logout.AccountEventLogger as LogoutManager
import com.ss.android.ugc.aweme.timer.CountDownTask
import com.ss.android.ugc.aweme.tv.account.business.login2.AccountLoginManager
import com.ss.android.ugc.aweme.tv.account.business.api.VerifyResponse as QrCodeCheckResponse
import com.ss.android.ugc.aweme.tv.account.business.response.callback.CheckOtpCallback
import com.ss.android.ugc.aweme.tv.account.business.response.callback.OtpSendCallback as OtpCodeCallback
import com.ss.android.ugc.aweme.tv.account.business.response.model.CheckOtpCodeResponse as OtpCheckResponse
import com.ss.android.ugc.aweme.tv.account.business.response.model.OtpBaseResponse as OtpCodeResponse
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CountdownTimer
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.HeartbeatTimer
import com.ss.android.ugc.aweme.tv.account.business.util.LoginResultReporter
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.common.logging.TvLogger
import com.ss.android.ugc.aweme.tv.exp.LoginInfoBundleExp
import com.ss.android.ugc.aweme.tv.exp.LoginSessionIdExp
import com.ss.android.ugc.aweme.tv.exp.QrcodeFrequencyCheckExp
import com.ss.android.ugc.aweme.tv.reprot.ReportReasonCache
import com.ss.android.ugc.aweme.tv.shorten.UrlShortener
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import com.ss.android.ugc.kidsmode.childmode.AppRestarter
import com.ss.android.ugc.kidsmode.childmode.KidsModeSwitcher
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import org.json.JSONObject

/**
 * Also serves as the WeakHandler callback, so delayed messages posted through mHandler come back
 * to handleMsg.
 */
class LoginViewModel2(
    application: Application
) : BaseViewModel<AccountLoginManager>(application, AccountLoginManager()), WeakHandler.IHandler {
    /**
     * Holds the one-time code shown to the user, built by buildOtpCode from the sent OTP and the
     * model's smsToken.
     */
    val loginInputText = ObservableField<String>()
    /**
     * Whole seconds left on the QR countdown, set by the HeartbeatTimer listener.
     */
    val qrCountdownSeconds = ObservableField<Int>()
    /**
     * Whole seconds left on the one-time code countdown, set by the CountdownTimer listener.
     */
    val otpCountdownSeconds = ObservableField<Int>()
    /**
     * Set only after the link has been rewritten or shortened, and polling for that token starts
     * right after it is set.
     */
    val qrCodeUrl = MutableLiveData<String>()
    /**
     * First value is 0 when a request starts, -1 when it succeeds and 2 on a request error or
     * countdown end; second value is 1 for QR and 2 for the one-time code.
     */
    val resultEvent = MutableLiveData<Triple<Int, Int, String?>>() // Triple(state, type, error message)
    /**
     * Set to the flow that logged in: 1 for QR, 2 for the one-time code.
     */
    val loginResult =  MutableLiveData<Int>()
    /**
     * Latest failure, with type 1 for QR or 2 for the one-time code, plus the API error code.
     */
    val errorState = MutableLiveData<LoginFailureModel>()
    private val presenter get() = model
    /**
     * Cleared only by setFirstLaunchDone; while it is true, each onResume installs the countdown
     * listeners and starts both timers.
     */
    private var isFirst = true
    private val mHandler by lazy {
        WeakHandler(this)
    }
    private val mDisposables = CompositeDisposable()
    /**
     * Any check callback whose token is in this set returns at once, which ends that polling
     * chain. Nothing here removes entries, so a retired token stays ignored for the life of the
     * view model.
     */
    private val mTokens = mutableSetOf<String>() // 缓存并清理 qrToken 和 otpToken
    /**
     * Sent with every QR check; setAuthParams fills both fields and onCleared blanks them.
     */
    private var mClientKey = ""
    private var mClientSecret = ""
    /**
     * Set to false only in onCleared; handleMsg and both send methods check it, so no new round
     * starts after clearing.
     */
    private var isActive = true
    /**
     * Epoch seconds followed by a random number from 1000 to 9998; a 10-digit seconds value and
     * 4321 give 14 digits ending in 4321. Fixed for the life of the view model.
     */
    private val mSessionId = "${System.currentTimeMillis() / 1000}${Random.nextInt(1000, 9999)}"
    /**
     * Replaced on each QR request success and at each delayed round; retiring adds the value to
     * mTokens but leaves it set here.
     */
    private var qrToken: String? = null  // 记录当前开启的二维码的token
    private var otpToken: String? = null // 记录当前开启的otp的token
    companion object {
        /**
         * Pause between polling rounds: 2000 ms with the frequency-check experiment on, else 1500
         * ms, read once when the companion loads.
         */
        private val timeoutConfig = if (QrcodeFrequencyCheckExp.isQrcodeFrequencyCheckEnabled()) 2000L else 1500L
        /**
         * Message what values; handleMsg uses them to pick a QR or a one-time code round.
         */
        private const val MESSAGE_QR_RESULT = 1
        private const val MESSAGE_OTP_RESULT = 2

        // Joins the first six characters of the code with the suffix; null when the code is missing or too short
        @JvmStatic
        fun buildOtpCode(code: String?, suffix: String?): String? {
            if (code == null) {
                return null
            }
            // substring throws when code has fewer than six characters, and the catch turns that
            // into null: "12345" gives null, while "1234567" with suffix "ab" gives "123456ab".
            return try {
                code.substring(0, 6) + suffix
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Runs one delayed polling round. Once the view model is inactive it drops every pending
     * message instead. Removing other queued messages with the same what first keeps at most one
     * pending round per flow.
     */
    override fun handleMsg(msg: Message?) {
        if (!isActive) {
            mHandler.removeCallbacksAndMessages(null)
            return
        }
        msg?.let {
            when (it.what) {
                MESSAGE_QR_RESULT -> {
                    mHandler.removeMessages(MESSAGE_QR_RESULT)
                    sendQrCode(it.obj as? String)
                }
                MESSAGE_OTP_RESULT -> {
                    mHandler.removeMessages(MESSAGE_OTP_RESULT)
                    sendOtpCode(it.obj as? String)
                }
            }
        }
    }

    /**
     * A null clientKey keeps the previous key, while clientSecret is always replaced.
     */
    fun setAuthParams(clientKey: String?, clientSecret: String) {
        clientKey?.let { key ->
            mClientKey = key
        }
        mClientSecret = clientSecret
    }

    /**
     * Every resume retires both current tokens and requests fresh ones, so codes shown before the
     * pause are no longer polled.
     */
    fun onResume() {
        if (isFirst) {
            initCountDownCallback()
            HeartbeatTimer.start()
            CountdownTimer.start()
        }
        requestQrAndOtpLogin()
    }

    /**
     * Retiring the old token first stops its queued round and makes its in-flight callbacks
     * return, so only the new code is polled.
     */
    fun restartQrFlow() {
        removeCurrentQrTokenHandler()
        requestQrLogin()
    }

    /**
     * Same as restartQrFlow for the one-time code: the old OTP token's chain stops before a new
     * code is requested.
     */
    fun restartOtpFlow() {
        removeCurrentOtpTokenHandler()
        requestOtpLogin()
    }

    /**
     * A listener is installed only when the timer has none. On finish, each listener retires both
     * tokens and reports state 2 for its own flow: the heartbeat timer for QR (type 1) and the
     * countdown timer for the one-time code (type 2).
     */
    private fun initCountDownCallback() {
        if (HeartbeatTimer.listener == null) {
            HeartbeatTimer.listener = object : CountDownTask.Listener {
                override fun onTick(countDownTime: Long) {
                    // toSeconds truncates, so 29,900 ms shows as 29.
                    qrCountdownSeconds.set(TimeUnit.MILLISECONDS.toSeconds(countDownTime).toInt())
                }

                override fun onFinish() {
                    removeAllToken()
                    setResult(2, 1)
                }
            }
        }
        if (CountdownTimer.listener == null) {
            CountdownTimer.listener = object : CountDownTask.Listener {
                override fun onTick(countDownTime: Long) {
                    otpCountdownSeconds.set((TimeUnit.MILLISECONDS.toSeconds(countDownTime).toInt()))
                }

                override fun onFinish() {
                    removeAllToken()
                    setResult(2, 2)
                }
            }
        }
    }

    /**
     * Retiring first makes callbacks still running for old tokens return early instead of polling
     * beside the new codes.
     */
    private fun requestQrAndOtpLogin() {
        removeAllToken()
        requestQrLogin()
        requestOtpLogin()
    }

    /**
     * Posts state 0 for QR, then requests a new auth state and link. On success the link is
     * rewritten and possibly shortened before polling starts. On error the failure goes to
     * resultEvent, errorState, the crash reporter and the log.
     */
    private fun requestQrLogin() {
        postResult(0, 1)
        presenter.requestQrCode(object : ScopeListener() {
            override fun onSuccess(response: AuthInfoResponse?) {
                postResult(-1, 1)
                // Index 0 is also the index the confirmed QR check passes to matchesCode.
                presenter.refreshCode(0)
                response?.authState?.let { qrToken = it }
                // Takes next_url out of the auth link, appends client_secret from the model's
                // qrCode and, with the experiment on, the session id, then puts the result back as
                // next_url.
                val nextUrl = Uri.parse(response?.authUrl).getQueryParameter("next_url")
                val url = UrlBuilder(nextUrl)
                    .also {
                        it.addParam("client_secret", presenter.qrCode)
                        if (LoginSessionIdExp.isEnabled()) {
                            it.addParam("login_session_id", getSessionId())
                        }
                    }.build()
                val newUrl = UrlShortener.replaceQueryParam(response?.authUrl, "next_url", url)
                // When the rewrite gives null, the unmodified auth link is shown and polling
                // starts at once.
                if (newUrl == null) {
                    qrCodeUrl.value = response?.authUrl
                    dispatchLoginType(response?.authState, 1)
                    return
                }
                // Both outcomes set a link and start polling at type 1, so a failed shortening
                // still shows the fallback link.
                UrlShortener.shortenAsync(
                    newUrl,
                    { shortUrl: String? ->
                        qrCodeUrl.value = shortUrl
                        dispatchLoginType(response?.authState, 1)
                    },
                    { fallbackUrl: String? ->
                        qrCodeUrl.value = fallbackUrl
                        dispatchLoginType(response?.authState, 1)
                    }
                )
            }

            override fun onError(response: AuthInfoResponse?, apiResp: Int) {
                postResult(2, 1, response?.errorMsg)
                setErrorState(1, apiResp, response?.errorMsg)
                val errorMessage = response?.errorMsg
                val url = response?.authUrl
                // The outer throwable names the failure, and its cause carries the URL, code and
                // message.
                val throwable = Throwable("Failed to load login QR code").initCause(
                    Throwable("Details - URL: $url, Error Code: $apiResp, Message: $errorMessage")
                )
                CrashReporter.reportException(
                    throwable,
                    "login_qr_code_get_response_on_error"
                )
                TvLogger.logError("account", "qrcode response error: $throwable")
            }
        })
    }

    /**
     * Mirrors requestQrLogin for the one-time code: state 0 at start, state -1 and polling from
     * type 1 once the code is sent, state 2 and reports on error.
     */
    private fun requestOtpLogin() {
        postResult(0, 2)
        presenter.requestOtp(object : OtpCodeCallback() {
            override fun onError(response: UserInfoResponse?, apiResp: Int) {
                postResult(2, 2, response?.errorMsg)
                setErrorState(2, apiResp, response?.errorMsg)
                val mErrorLog = response?.errorMsg
                val mDetailErrorLog = response?.detailErrorMsg
                val mErrorTag = response?.detailErrorCode
                val throwable = Throwable("Failed to load login OTP code").initCause(
                    Throwable("Details - Error Code: $apiResp, Detailed Error Code: $mErrorTag, Message: $mErrorLog, Detailed Error Message: $mDetailErrorLog")
                )
                CrashReporter.reportException(throwable, "login_otp_code_get_response_on_error")
                TvLogger.logError("account" , "otpcode response error: $throwable")
            }

            override fun onOtpSent(otpResponse: OtpCodeResponse) {
                postResult(-1, 2)
                // Index 1 is also the index the confirmed one-time code check passes to
                // matchesCode.
                presenter.refreshCode(1)
                otpResponse.otp?.let { otpToken = it }
                val result = buildOtpCode(otpResponse.otp, presenter.smsToken)
                loginInputText.set(result)
                dispatchOtpType(otpResponse.otp, 1)
            }
        })
    }

    /**
     * Starts a new round from a delayed MESSAGE_OTP_RESULT. A non-null token becomes otpToken so a
     * later retire covers it, and the check restarts the chain at type 1.
     */
    private fun sendOtpCode(params: String?) {
        // 如果页面不是激活状态，就不需要发送验证码
        if (!isActive) {
            return
        }
        params?.let {
            otpToken = it // 开启oltp的新 token
        }
        presenter.verifyOtp(
            params,
            1,
            OtpCheckCallback(1, params)
        )
    }

    /**
     * QR counterpart of sendOtpCode: it records the token as qrToken and restarts the chain at
     * type 1 with the current client key and secret.
     */
    private fun sendQrCode(params: String?) {
        if (!isActive) { return }
        params?.let {
            qrToken = it // 开启二维码的新 token
        }
        AccountLoginManager.sendVerificationCode(
            params,
            1,
            QrCheckCallback(1, params),
            mClientKey,
            mClientSecret
        )
    }

    /**
     * With multiple accounts enabled, logs out all background accounts and reports success or
     * failure along with the account count read before the logout. Kids mode is applied only after
     * that.
     */
    private fun logoutBackgroundUser() {
        if (AccountUtils.isMultiAccountEnabled()) {
            val oldAccountsNum = AccountService.get().userService().getLoggedInAccountsNum()
            val disposable: Disposable? =
                    AccountService.get().userService().logoutAllBackgroundUser()
                            ?.subscribe { logoutResponse ->
                                if (logoutResponse.success) {
                                    EventLogger.reportLogoutAllBackgroundAccount(
                                            true,
                                            oldAccountsNum
                                    )
                                } else {
                                    EventLogger.reportLogoutAllBackgroundAccount(
                                            false,
                                            oldAccountsNum,
                                            logoutResponse.errorCode,
                                            logoutResponse.message
                                    )
                                }
                                applyKidsModeAsync()
                            }
            // A non-null disposable means the subscriber will apply kids mode. Otherwise, or with
            // multiple accounts off, it is applied below, so the two paths never both run.
            if (disposable != null) return
        }
        applyKidsModeAsync()
    }

    private fun applyKidsModeAsync() {
        // Passes initKidsModeContext as the callback, which calls AppRestarter.restartIfChildMode
        // with the application context.
        KidsModeSwitcher.switchMode(true) { initKidsModeContext() }
    }

    private fun initKidsModeContext() {
        AppRestarter.restartIfChildMode(AppContextHolder.getContext())
    }

    /**
     * Finishes a confirmed login of type 1 (QR) or 2 (one-time code). Retiring the tokens first
     * makes every still-running check callback return early, so no further round or second login
     * starts. The auth task then continues on the UI thread: on failure it records a monitor event
     * and restarts both flows; on success it stores the result, refreshes session state and
     * publishes loginResult.
     */
    private fun loginWithAccount(data: LoginResultData?, type: Int) {
        removeAllToken()
        HeartbeatTimer.release()
        CountdownTimer.release()
        AuthRouter.create(Bundle()).continueWith({ task ->
            if (task.isFaulted) {
                val errorMsg = task.error.message ?: ""
                val params = JSONObject()
                params.put("error_msg", errorMsg)
                ApmMonitor.monitorEvent("login_unexpected_error", null, params, null)
                // Both timers were released above, so this restarts them only while isFirst is
                // still true; new codes are requested either way.
                onResume()
            } else {
                if (data != null) {
                    if (AccountFlags.isEnabled()) {
                        data.url = AuthUrlBuilder.build("https://login-host.example", AuthPath.LOGIN_SUCCESS)
                    }
                    // With the experiment on, the stored data is data merged with the auth task's
                    // result; otherwise data is stored as it is.
                    val loginData = if (LoginInfoBundleExp.isEnabled()) AuthResultHandler.handle(data, task.result) else data
                    AccountDbHelper.getInstance(AppContext.getContext()).saveLoginResult(loginData)
                }
                UserSessionHelper.saveLoginResult(data)
                UserSessionHelper.saveUser(UserSessionHelper.getUser())
                UserSessionHelper.getSession().update(null)
                ForceLoginCheck.enableForceLoginCheck()
                AgeGateTimer.getInstance().resetRecheckIfEnabled()
                ReportReasonCache.setNeedRefresh(true)
                // Published before the age-gate step, so observers learn of the login whether or
                // not kids mode follows.
                loginResult.value = type
                // An age gate on the login data, or an ageGatePostAction of 1 on the saved user,
                // leads to logging out background accounts and then switching to kids mode.
                if (data != null && (data.needsAgeGate || UserSessionHelper.getUser().ageGatePostAction == 1)) {
                    logoutBackgroundUser()
                }
            }
        }, Task.UI_THREAD_EXECUTOR)
    }

    fun clearPendingTokens() = removeAllToken()

    /**
     * Stops both polling chains; the tokens stay in qrToken and otpToken after being added to
     * mTokens.
     */
    fun removeAllToken() {
        removeCurrentQrTokenHandler()
        removeCurrentOtpTokenHandler()
    }

    /**
     * Drops the queued OTP round and marks the current OTP token retired; adding the same token
     * twice has no effect because mTokens is a set.
     */
    private fun removeCurrentOtpTokenHandler() {
        mHandler.removeMessages(MESSAGE_OTP_RESULT)
        if (otpToken != null) {
            mTokens.add(otpToken!!)
        }
    }

    private fun removeCurrentQrTokenHandler() {
        mHandler.removeMessages(MESSAGE_QR_RESULT)
        if (qrToken != null) {
            mTokens.add(qrToken!!)
        }
    }

    /**
     * One flag per check type, each set when the current code came back expired for that type.
     */
    private var otpExpired1 = false
    private var otpExpired2 = false
    private var otpExpired3 = false
    private var otpExpired4 = false
    private var otpExpired5 = false
    private var qrExpired1 = false
    private var qrExpired2 = false
    private var qrExpired3 = false
    private var qrExpired4 = false
    private var qrExpired5 = false

    /**
     * The expired parameter is not read. Until all five types have reported expiry, the chain
     * moves on to the next type. For example, expiry on type 3 sets otpExpired3, and
     * dispatchOtpType(token, 3) then checks type 2. Once all five flags are set, a new code is
     * requested and the flags reset.
     */
    fun onOtpExpired(type: Int, expired: Boolean, token: String?) {
        when (type) {
            1 -> otpExpired1 = true
            2 -> otpExpired2 = true
            3 -> otpExpired3 = true
            4 -> otpExpired4 = true
            5 -> otpExpired5 = true
        }
        // Once the code has expired for all five types, request a new one
        if (otpExpired1 && otpExpired3 && otpExpired2 && otpExpired4 && otpExpired5) {
            requestOtpLogin()
            otpExpired1 = false
            otpExpired3 = false
            otpExpired2 = false
            otpExpired4 = false
            otpExpired5 = false
            return
        }
        dispatchOtpType(token, type)
    }

    /**
     * Same rule as onOtpExpired, except that the current QR token is retired before the new
     * request so its chain stops.
     */
    fun onQrExpired(type: Int, expired: Boolean, token: String?) {
        when (type) {
            1 -> qrExpired1 = true
            2 -> qrExpired2 = true
            3 -> qrExpired3 = true
            4 -> qrExpired4 = true
            5 -> qrExpired5 = true
        }
        // Once the QR code has expired for all five types, request a new one
        if (qrExpired1 && qrExpired3 && qrExpired2 && qrExpired4 && qrExpired5) {
            removeCurrentQrTokenHandler()
            requestQrLogin()
            qrExpired1 = false
            qrExpired3 = false
            qrExpired2 = false
            qrExpired4 = false
            qrExpired5 = false
            return
        }
        dispatchLoginType(token, type)
    }

    /**
     * Moves a QR chain one step: a callback for type 1 checks type 3, then 3 goes to 2, 2 to 4 and
     * 4 to 5. After type 5, or any other value, a delayed message waits timeoutConfig before
     * sendQrCode restarts at type 1. So a round checks types 1, 3, 2, 4, 5 in that order and then
     * pauses for 1500 or 2000 ms.
     */
    private fun dispatchLoginType(token: String?, type: Int) {
        when (type) {
            1 -> {
                AccountLoginManager.sendVerificationCode(
                        token,
                        3,
                        QrCheckCallback(3, token),
                        mClientKey,
                        mClientSecret)
            }
            2 -> {
                AccountLoginManager.sendVerificationCode(
                        token,
                        4,
                        QrCheckCallback(4, token),
                        mClientKey,
                        mClientSecret)
            }
            3 -> {
                AccountLoginManager.sendVerificationCode(
                        token,
                        2,
                        QrCheckCallback(2, token),
                        mClientKey,
                        mClientSecret)
            }
            4 -> {
                AccountLoginManager.sendVerificationCode(
                        token,
                        5,
                        QrCheckCallback(5, token),
                        mClientKey,
                        mClientSecret)
            }
            5 -> {
                sendDelayedMessage(MESSAGE_QR_RESULT, token)
            }
            else -> {
                sendDelayedMessage(MESSAGE_QR_RESULT, token)
            }
        }
    }

    /**
     * Same step order as dispatchLoginType for the one-time code, using verifyOtp and
     * MESSAGE_OTP_RESULT.
     */
    private fun dispatchOtpType(token: String?, type: Int) {
        when(type) {
            1 -> presenter.verifyOtp(
                    token,
                3,
                    OtpCheckCallback(3, token))
            2 -> {
                presenter.verifyOtp(
                        token,
                    4,
                        OtpCheckCallback(4, token))
            }
            3 -> presenter.verifyOtp(
                    token,
                    2,
                    OtpCheckCallback(2, token))
            4 -> presenter.verifyOtp(
                    token,
                    5,
                    OtpCheckCallback(5, token))
            5 -> {
                sendDelayedMessage(MESSAGE_OTP_RESULT, token)
            }
            else -> {
                sendDelayedMessage(MESSAGE_OTP_RESULT, token)
            }
        }
    }

    /**
     * The token travels in obj and comes back to handleMsg after timeoutConfig.
     */
    private fun sendDelayedMessage(messageId: Int, token: String?) {
        val message = Message.obtain()
        message.what = messageId
        message.obj = token
        mHandler.sendMessageDelayed(message, timeoutConfig)
    }

    /**
     * postValue may be called from any thread; setResult uses setValue, which has to run on the
     * main thread.
     */
    private fun postResult(success: Int, type: Int, token: String? = null) {
        resultEvent.postValue(Triple(success, type, token))
    }

    private fun setResult(success: Int, type: Int, token: String? = null) {
        resultEvent.value = Triple(success, type, token)
    }

    /**
     * Type 1 is QR and 2 is the one-time code; the check callbacks leave message null.
     */
    private fun setErrorState(type: Int, errorCode: Int, message: String? = null) {
        errorState.value = LoginFailureModel(type, errorCode, message)
    }

    /**
     * With isActive false, any later handleMsg or send call returns without checking. Pending
     * messages are dropped, the timers released and the subscriptions disposed.
     */
    override fun onCleared() {
        super.onCleared()
        mClientKey = ""
        mClientSecret = ""
        isActive = false
        mHandler.removeCallbacksAndMessages(null)
        HeartbeatTimer.release()
        CountdownTimer.release()
        mDisposables.dispose()
    }

    /**
     * Clears isFirst whatever done is, so later onResume calls skip listener setup and timer
     * start.
     */
    fun setFirstLaunchDone(done: Boolean) {
        isFirst = false
    }

    /**
     * Added to QR links as login_session_id when that experiment is on.
     */
    fun getSessionId() = mSessionId

    /**
     * Handles one OTP check for a given token and type. A result is ignored once its token is
     * retired. Otherwise it either ends the chain (confirmed with a matching secret, refuse,
     * expired) or calls dispatchOtpType to move on.
     */
    inner class OtpCheckCallback(
        private val type: Int,
        private val token: String?
    ) : CheckOtpCallback() {
        override fun onError(response: UserInfoResponse?, apiResp: Int) {
            if (mTokens.contains(token)) {
                return
            }
            // An error still moves the chain on, so one failed check does not stop polling.
            dispatchOtpType(token, type)
            setErrorState(2, apiResp)
            val throwable = Throwable("OTP Code validation error").initCause(
                Throwable("Error Code: $apiResp, Message: ${response?.errorMsg}")
            )
            CrashReporter.reportException(throwable, "otp_code_validation_error")
            TvLogger.logError("account", "otpcode validation error: $throwable")
        }

        override fun onOtpChecked(response: OtpCheckResponse) {
            if (mTokens.contains(token)) {
                return
            }
            when (response.status) {
                "confirmed" -> {
                    // The secret in the response must match the code at index 1. A mismatch
                    // reports failure, logs out and falls through to dispatchOtpType, which keeps
                    // polling this token.
                    if (presenter.matchesCode(1, response.clientSecret)) {
                        LoginResultReporter.report(true)
                        loginWithAccount(response.userInfo, 2)
                        return
                    }
                    LoginResultReporter.report(false)
                    LogoutManager.getInstance().logout("user_logout", "user_logout", object : LogoutCallback {
                        override fun onError() {
                        }

                        override fun onSuccess() {
                        }
                    })
                }
                "refuse" -> {
                    // A refused code is replaced by a new request.
                    requestOtpLogin()
                    return
                }
                "expired" -> {
                    onOtpExpired(type, true, token)
                    return
                }
            }
            dispatchOtpType(token, type)
        }
    }

    /**
     * QR counterpart of OtpCheckCallback: ignored once its token is retired, and otherwise ends
     * the chain or moves it on with dispatchLoginType.
     */
    inner class QrCheckCallback(
        private val type: Int,
        private val token: String?
    ) : AccountCallback<QrCodeCheckResponse>() {
        override fun onError(response: QrCodeCheckResponse?, apiResp: Int) {
            if (mTokens.contains(token)) {
                return
            }
            // Errors keep the chain going with the same type.
            dispatchLoginType(token, type)
            setErrorState(1, apiResp)
            val throwable = Throwable("Failed to validate QR code").initCause(
                Throwable("Details - Region: $type, Error Code: $apiResp, Message: ${response?.errorMsg}")
            )
            CrashReporter.reportException(throwable, "qr_code_validation_error")
            TvLogger.logError("account", "qrcode validation error: $throwable")
        }

        override fun onSuccess(response: QrCodeCheckResponse?) {
            if (mTokens.contains(token)) {
                return
            }
            // The statuses scanned and any unknown value just move the chain on.
            when (response?.status) {
                "expired" -> onQrExpired(type, true, token)
                "refuse" -> requestQrLogin()
                "confirmed" -> {
                    // The token in the response must match the code at index 0. A mismatch reports
                    // failure, logs the user out and requests a fresh QR code.
                    if (presenter.matchesCode(0, response?.token)) {
                        LoginResultReporter.report(true)
                        loginWithAccount(response?.loginResultData, 1)
                        return
                    }
                    LoginResultReporter.report(false)
                    LogoutManager.getInstance().logout("user_logout", "user_logout", object : LogoutCallback {
                        override fun onError() {
                        }

                        override fun onSuccess() {
                        }
                    })
                    requestQrLogin()
                }
                "scanned" -> dispatchLoginType(token, type)
                else -> dispatchLoginType(token, type)
            }
        }
    }
}
