/*
 * Drives QR login: it requests an auth session, builds a shortened link that carries a fresh
 * client secret, gives the listener a QR image or a URL, and then polls the verification status.
 * Each poll cycle chains four status requests through StatusCallback, where each result triggers
 * the next, and after the last one a WeakHandler message restarts the cycle after a delay. qrCode
 * acts as the run flag: every callback returns early when it is empty, so stopPolling and
 * resetState halt the chain, while pendingCode keeps the value for resumePolling. In the shown
 * code, polling begins through resumePolling, not startPolling.
 */
package com.ss.android.ugc.aweme.tv.account.business.login

import android.net.Uri
import android.os.Message
import android.text.TextUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.sdk.account.AccountCallback
import com.bytedance.sdk.account.api.listener.ScopeListener
import com.bytedance.sdk.account.api.model.AuthInfoResponse
import com.bytedance.sdk.account.api.response.BaseResponse2
import com.bytedance.sdk.account.utils.UrlBuilder
import com.ss.android.ugc.aweme.tv.account.business.login2.AccountLoginManager
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CodeGenerator
import com.ss.android.ugc.aweme.tv.account.business.api.VerifyResponse
import com.ss.android.ugc.aweme.tv.exp.LoginAuthPageEtExp
import com.ss.android.ugc.aweme.tv.exp.QrcodeFrequencyCheckExp
import com.ss.android.ugc.aweme.tv.shorten.UrlShortener

class QrLoginHandler(
    private val loginManager: AccountLoginManager,
    private val appKey: String,
    private val channel: String,
    private val loginSessionId: String
) : WeakHandler.IHandler {

    private var qrCode: String? = null
    /**
     * This copy of the last issued code survives stopPolling so resumePolling can restore it. It
     * is cleared on a session error or on full expiry.
     */
    private var pendingCode: String? = null
    private var listener: LoginCallback? = null
    /**
     * Each flag records that its step reported expired. The flags add up across cycles, so step 1
     * expiring in one cycle and steps 2 to 4 in the next still triggers a reset.
     */
    private var stepOneDone = false
    private var stepTwoDone = false
    private var stepThreeDone = false
    private var stepFourDone = false
    private var logTag = "LoginQRCodeHandler"
    /**
     * A confirmed status counts as login success only when its token equals this secret.
     */
    private var clientSecret: String = ""
    private val MESSAGE_WHAT = 1
    private val handler by lazy { WeakHandler(this) }
    var qrMode = true

    fun setListener(listener: LoginCallback) {
        this.listener = listener
    }

    private val sessionCallback = object : ScopeListener() {
        override fun onError(response: AuthInfoResponse?, errorCode: Int) {
            handleError(response as AuthInfoResponse?, errorCode)
        }

        override fun onSuccess(response: AuthInfoResponse?) {
            handleSuccess(response as AuthInfoResponse?)
        }

        private fun handleSuccess(it: AuthInfoResponse?) {
            clientSecret = CodeGenerator.generateCode()
            // The secret, and optionally the session id, are added to the next_url inside authUrl,
            // and the rewritten value replaces that query parameter.
            val nextUrl = Uri.parse(it?.authUrl).getQueryParameter("next_url")
            val builder = UrlBuilder(nextUrl)
            builder.addParam("client_secret", clientSecret)
            if (LoginAuthPageEtExp.isLoginAuthPageEtEnabled()) builder.addParam("login_session_id", loginSessionId)
            val next = builder.build()
            val replacedUrl = UrlShortener.replaceQueryParam(it?.authUrl, "next_url", next)
            qrCode = it?.authState
            pendingCode = it?.authState
            // If the rewrite yields null, the unmodified authUrl is delivered unshortened. Both
            // shortening callbacks forward their string, so the listener gets a link either way.
            if (replacedUrl == null) {
                it?.authUrl?.let { url -> notifyResult(url) }
            } else {
                UrlShortener.shortenAsync(replacedUrl, { s -> notifyResult(s) }, { s -> notifyResult(s) })
            }
        }

        private fun handleError(it: AuthInfoResponse?, errorCode: Int) {
            qrCode = null
            pendingCode = null
            listener?.onSendResponse(it, errorCode)
        }
    }

    inner class StatusCallback(private val step: Int, private val code: String?) : AccountCallback<VerifyResponse>() {
        override fun onError(response: VerifyResponse?, errorCode: Int) {
            handleStatusWithCode(response as VerifyResponse?, errorCode)
        }

        override fun onSuccess(response: VerifyResponse?) {
            handleStatus(response as VerifyResponse?)
        }

        private fun handleStatus(it: VerifyResponse?) {
            if (TextUtils.isEmpty(qrCode)) return
            // Scanned and unknown statuses move on to the next step. Refuse reports the code and
            // sends no further request, which ends the chain. Expired goes through onStepResult,
            // which either continues or resets.
            when (it!!.status) {
                "confirmed" -> {
                    if (TextUtils.equals(clientSecret, it.token)) {
                        listener?.onLoginSuccess(it.loginResultData)
                    } else {
                        // A token mismatch means the confirmation does not match this secret, so
                        // polling continues.
                        listener?.onFinish()
                        requestStatus(code, step)
                    }
                }
                "expired" -> onStepResult(step, true, code)
                "scanned" -> requestStatus(code, step)
                "refuse" -> listener?.onMessage(code ?: return)
                else -> requestStatus(code, step)
            }
        }

        private fun handleStatusWithCode(it: VerifyResponse?, errorCode: Int) {
            if (TextUtils.isEmpty(qrCode)) return
            // Errors are reported but do not break the cycle, and the next step is still
            // requested.
            listener?.onError(step, it, errorCode)
            requestStatus(code, step)
        }
    }

    fun getLoginSessionId(): String = loginSessionId

    fun startPolling() {
        // Clearing qrCode and pending messages makes callbacks from the previous session return
        // early.
        stopPolling()
        listener?.onCancel()
        loginManager.requestQrCode(sessionCallback)
    }

    fun resumePolling() {
        qrCode = pendingCode
        pollStatus()
    }

    fun stopPolling() {
        qrCode = null
        handler.removeCallbacksAndMessages(null)
    }

    private fun pollStatus() {
        if (TextUtils.isEmpty(qrCode)) return
        val code = qrCode
        AccountLoginManager.sendVerificationCode(code ?: return, 1, StatusCallback(1, code), appKey, channel)
    }

    // Steps are checked in the order 1, 3, 2, 4; after step 4 the cycle restarts after a delay.
    private fun requestStatus(code: String?, index: Int) {
        if (TextUtils.isEmpty(qrCode)) return
        when (index) {
            // Requests use the current qrCode, while each StatusCallback keeps the code captured
            // when the cycle began.
            1 -> AccountLoginManager.sendVerificationCode(
                qrCode ?: return,
                3,
                StatusCallback(3, code),
                appKey,
                channel
            )
            2 -> AccountLoginManager.sendVerificationCode(
                qrCode ?: return,
                4,
                StatusCallback(4, code),
                appKey,
                channel
            )
            3 -> AccountLoginManager.sendVerificationCode(
                qrCode ?: return,
                2,
                StatusCallback(2, code),
                appKey,
                channel
            )
            else -> scheduleNextPoll()
        }
    }

    private fun scheduleNextPoll() {
        // Removing any queued poll first keeps at most one poll pending. The delay is 2000 ms with
        // the frequency check experiment on and 1500 ms otherwise.
        handler.removeMessages(MESSAGE_WHAT)
        val msg = Message()
        msg.what = MESSAGE_WHAT
        handler.sendMessageDelayed(msg, if (QrcodeFrequencyCheckExp.isQrcodeFrequencyCheckEnabled()) 2000L else 1500L)
    }

    override fun handleMsg(msg: Message?) {
        if (msg == null) return
        when (msg.what) {
            MESSAGE_WHAT -> pollStatus()
        }
    }

    // Once every step has reported expiry the QR session is reset.
    fun onStepResult(step: Int, result: Boolean, code: String?) {
        when (step) {
            1 -> stepOneDone = true
            2 -> stepTwoDone = true
            3 -> stepThreeDone = true
            4 -> stepFourDone = true
        }
        // The reset happens only once all four steps have reported expired. Otherwise the chain
        // continues from this step as after a normal result.
        if (stepOneDone && stepThreeDone && stepTwoDone && stepFourDone) {
            resetState()
            code?.let { listener?.onMessage(it) }
        } else {
            requestStatus(code, step)
        }
    }

    private fun resetState() {
        stepOneDone = false
        stepTwoDone = false
        stepThreeDone = false
        stepFourDone = false
        // Clearing both codes stops in-flight callbacks and leaves nothing for resumePolling to
        // restore.
        qrCode = null
        pendingCode = null
    }

    private fun notifyResult(url: String) {
        if (qrMode) {
            // In QR mode the link becomes a thumbnail URL for onQrCode, skipped if it is null.
            // Otherwise the raw link goes to onWebsite.
            val qrCode = AccountLoginManager.getThumbnailUrl(50, url)
            qrCode?.let { listener?.onQrCode(it) }
            return
        }
        listener?.onWebsite(url)
    }

    companion object
}
