/*
 * Runs a one-time-code login. start() requests an otp, and each sent otp is combined with a
 * freshly generated client code, which is shown through the listener. resend() and a delayed retry
 * then poll the server through a chain of check types, each response picking the next type.
 * Polling stops when the current code is cleared: by reset(), by a failed send, or once all four
 * types have reported expiry. A confirmation counts as a login only when its client secret matches
 * the generated code.
 */
package com.ss.android.ugc.aweme.tv.account.business.login

import android.os.Message
import android.text.TextUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.sdk.account.api.model.UserInfoResponse
import com.ss.android.ugc.aweme.tv.account.business.login2.AccountLoginManager
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CodeGenerator
import com.ss.android.ugc.aweme.tv.account.business.response.callback.CheckOtpCallback
import com.ss.android.ugc.aweme.tv.account.business.response.callback.OtpSendCallback
import com.ss.android.ugc.aweme.tv.account.business.response.model.CheckOtpCodeResponse
import com.ss.android.ugc.aweme.tv.account.business.response.model.OtpBaseResponse
import com.ss.android.ugc.aweme.tv.exp.QrcodeFrequencyCheckExp

class LoginOtpHandler(private val loginService: AccountLoginManager) : WeakHandler.IHandler {
    private val TAG = "LoginOtpHandler"

    private var listener: LoginCallback? = null

    /**
     * The code being polled; callbacks and retries check it first, so null or empty halts the
     * chain.
     */
    private var currentCode: String? = null
    /**
     * Record which request types have reported expiry; onResult surfaces the message only once all
     * four are set.
     */
    private var gotCode = false
    private var gotSecond = false
    private var gotThird = false
    private var gotFourth = false
    private val MSG_RETRY = 1

    /**
     * Copy of the last sent code, kept across reset() so resend() can restore it.
     */
    private var lastCode: String? = null
    /**
     * Client-generated suffix of the shown code; the server's clientSecret must equal it for a
     * login to succeed.
     */
    private var pendingCode: String? = ""

    companion object {
        // First six characters of the otp followed by the client code; null if the otp is missing or too short
        @JvmStatic
        fun matchPrefix(sms: String?, code: String?): String? {
            if (sms == null) {
                return null
            }
            // For otp "12345678" and code "ab" this yields "123456ab".
            return try {
                sms.substring(0, 6) + code
            } catch (e: Exception) {
                null.also { e.printStackTrace()}
            }
        }
    }

    /**
     * reset() runs first so queued retries are cancelled and stale check responses drop out, then
     * the listener is told to cancel before a new otp is requested.
     */
    fun start() {
        reset()
        listener?.onCancel()
        loginService.requestOtp(loginCallback)
    }

    /**
     * Restarts checking at type 1 with the last sent code; does nothing if no send has succeeded
     * since the last failure or clearState().
     */
    fun resend() {
        currentCode = lastCode
        requestCode()
    }

    fun reset() {
        currentCode = null
        handler.removeCallbacksAndMessages(null)
    }

    private val handler by lazy {
        WeakHandler(this)
    }

    fun setListener(listener: LoginCallback) {
        this.listener = listener
    }

    private val loginCallback : OtpSendCallback = object : OtpSendCallback() {
        override fun onError(userInfoResponse: UserInfoResponse?, errorCode: Int) {
            onUserInfoResponse(userInfoResponse, errorCode)
        }

        // Each send makes a new client code, so the shown code and pendingCode change together; an
        // otp shorter than six characters leaves both codes null and shows nothing.
        override fun onOtpSent(response: OtpBaseResponse) {
            pendingCode = CodeGenerator.generateCode()
            currentCode = matchPrefix(response.otp, pendingCode)
            lastCode = currentCode
            currentCode?.let {
                listener?.onPhoneCode(it)
            }
        }

        // Clearing both codes makes pending checks inert and turns resend() into a no-op.
        private fun onUserInfoResponse(userInfoResponse: UserInfoResponse?, errorCode: Int) {
            currentCode = null
            lastCode = null
            listener?.onSendResponse(null, errorCode)
        }
    }

    /**
     * Entry point of the check chain as type 1, used by resend() and by the delayed retry.
     */
    private fun requestCode() {
        if (!TextUtils.isEmpty(currentCode)) {
            loginService.checkOtp(currentCode!!, 1, ResultCallback(1, currentCode!!))
        }
    }

    /**
     * Carries the type and value of its request so the response can advance the chain.
     */
    inner class ResultCallback(private val requestType: Int, private val requestValue: String?) : CheckOtpCallback() {
        override fun onError(response: UserInfoResponse?, errorCode: Int) {
            handleFailure(response, errorCode)
        }

        override fun onOtpChecked(data: CheckOtpCodeResponse) {
            // A cleared code means the flow was reset or ended, so late responses are dropped.
            if (TextUtils.isEmpty(currentCode)) {
                return
            }
            val status = data.status
            when (status) {
                "confirmed" -> {
                    // A confirmation with a different secret is not this client's: the listener
                    // gets onFinish and checking goes on.
                    if (TextUtils.equals(pendingCode, data.clientSecret)) {
                        listener?.onLoginSuccess(data.userInfo)
                    } else {
                        listener?.onFinish()
                        requestByType(requestValue, requestType)
                    }
                }
                "expired" -> {
                    onResult(requestType, true, requestValue)
                }
                "refuse" -> {
                    requestValue?.let {
                        listener?.onMessage(it)
                    }
                }
                else -> requestByType(requestValue, requestType)
            }
        }

        /**
         * Errors are reported but do not stop polling; the chain moves to the next type.
         */
        private fun handleFailure(userInfoResponse: UserInfoResponse?, errorCode: Int) {
            if (TextUtils.isEmpty(currentCode)) {
                return
            }
            listener?.onResponse(userInfoResponse, errorCode)
            requestByType(requestValue, requestType)
        }
    }

    private fun scheduleRetry() {
        val args = Message()
        args.what = MSG_RETRY
        // The retry waits 2000 ms when the frequency-check experiment is on, otherwise 1500 ms.
        handler.sendMessageDelayed(args, if (QrcodeFrequencyCheckExp.isQrcodeFrequencyCheckEnabled()) 2000 else 1500)
    }

    /**
     * Advances types in the order 1, 3, 2, 4; type 4 or any other value waits for a delayed retry,
     * which restarts at type 1 with currentCode. For example, a type 1 response leads to a type 3
     * check with the same value.
     */
    private fun requestByType(requestValue: String?, requestType: Int) {
        if (TextUtils.isEmpty(currentCode)) {
            return
        }
        when (requestType) {
            1 -> {
                loginService.checkOtp(requestValue, 3, ResultCallback(3, requestValue))
            }

            2 -> {
                loginService.checkOtp(requestValue, 4, ResultCallback(4, requestValue))
            }

            3 -> {
                loginService.checkOtp(requestValue, 2, ResultCallback(2, requestValue))
            }
            else ->
                scheduleRetry()
        }
    }

    /**
     * Only "expired" responses reach here. Until all four types have expired, checking continues
     * with the next type; after that the state is cleared and a non-null code goes to the listener
     * as a message.
     */
    fun onResult(type: Int, expired: Boolean, code: String?) {
        when (type) {
            1 -> {
                gotCode = true
            }
            2 -> {
                gotThird = true
            }
            3 -> {
                gotSecond = true
            }
            4 -> {
                gotFourth = true
            }
        }

        if (!gotCode || !gotSecond || !gotThird || !gotFourth) {
            requestByType(code, type)
            return
        }
        val value = code

        clearState()

        if (value == null) {
            return
        }
        listener?.onMessage(value)
    }

    /**
     * Nulling both codes stops in-flight callbacks and disables resend() until a new otp is sent.
     */
    private fun clearState() {
        gotCode = false
        gotSecond = false
        gotThird = false
        gotFourth = false
        currentCode = null
        lastCode = null
    }

    /**
     * Only the retry message triggers a new type 1 check.
     */
    override fun handleMsg(msg: Message?) {
        if (msg == null) {
            return
        }
        if (msg.what == MSG_RETRY) {
            requestCode()
        }
    }

}
