/*
 * Turns login-expiry error codes 3070, 3071 and 3072 into a single user-facing prompt. handle
 * claims the inProgress flag and posts the prompt to the main thread, where the companion looks
 * for a current activity, retrying once after a second. showExpiredDialog then shows a captcha for
 * 3070 and 3072 or an alert dialog for 3071. Each way the prompt can end clears inProgress, which
 * lets the next expired response show a prompt again.
 */
package com.ss.android.ugc.aweme.lancet.ssretrofitchain

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.bytedance.ies.ugc.appcontext.AppLifecycle
import com.bytedance.retrofit2.Response
import com.bytedance.retrofit2.client.Request
import com.ss.android.ugc.aweme.IAccountService
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.base.event.LoginEvent
import com.ss.android.ugc.aweme.tv.collect.CollectCallbackBase
import com.ss.android.ugc.aweme.tv.sec.SecInitializer
import com.ss.android.ugc.aweme.utils.EventBusUtils
import com.tiktok.tv.R
import java.util.concurrent.atomic.AtomicBoolean
import com.ss.android.ugc.aweme.lancet.ssretrofitchain.RetrofitChain.DEFAULT_RESULT

class LoginExpiredHandler(next: ChainHandler?) : ChainHandler(next) {
    
    /**
     * Shared guard: true from the moment a prompt is claimed until the user or captcha flow
     * finishes, or no activity is found. If it is never cleared, all later expiry codes fall
     * through.
     */
    private val inProgress = AtomicBoolean(false)
    
    override fun handle(parsed: ParsedResponse?, request: Request?, response: Response<*>?): ChainResult {
        val is3070 = parsed?.errorInfo?.errorCode == 3070
        val is3071 = parsed?.errorInfo?.errorCode == 3071
        val is3072 = parsed?.errorInfo?.errorCode == 3072
        
        // Only the three expiry codes are handled; anything else passes through with
        // DEFAULT_RESULT.
        if (!is3070 && !is3071 && !is3072) {
            return DEFAULT_RESULT
        }
        
        // 防止重复弹窗
        if (inProgress.compareAndSet(false, true)) {
            // compareAndSet lets exactly one concurrent response claim the prompt. The !! cannot
            // fail here because a matching code implies parsed and errorInfo exist.
            postExpiredDialog(
                parsed!!.errorInfo!!.errorCode,
                request?.getErrorMessage()
            )
            return ChainResult(true, false)
        }
        
        // Reached when a prompt is already pending, so duplicates are returned as DEFAULT_RESULT
        // instead of ChainResult(true, false).
        return DEFAULT_RESULT
    }
    
    /**
     * The handler itself is passed so the static companion helpers can call showExpiredDialog and
     * reset inProgress on this instance.
     */
    private fun postExpiredDialog(code: Int, msg: String?) {
        Handler(Looper.getMainLooper()).post {
            showDialogWhenReady(this, code, msg)
        }
    }
    
    /**
     * Must run on the main thread with a live activity. Codes other than 3070, 3071 and 3072 match
     * no branch, but handle never passes any.
     */
    private fun showExpiredDialog(activity: android.app.Activity, code: Int, msg: String?) {
        when (code) {
            3070, 3072 -> {
                // The captcha callback posts a LoginEvent carrying msg only on success, yet clears
                // the guard on every state change and on reset.
                SecInitializer.showCaptcha(code, activity, object : CollectCallbackBase() {
                    override fun onCollectStateChanged(success: Boolean, state: Int) {
                        if (success) {
                            EventBusUtils.post(LoginEvent(msg))
                        }
                        inProgress.set(false)
                    }
                    
                    override fun onCollectReset() {
                        inProgress.set(false)
                    }
                })
            }
            3071 -> {
                val builder = AlertDialog.Builder(activity)
                // Login state picks the dialog. A logged-in user sees a logged-out notice whose OK
                // button logs out. A logged-out user is asked to log in or cancel.
                val isLogin = AccountService2.getUserService().isLogin
                
                if (isLogin) {
                    builder.setTitle(R.string.logged_out_title)
                        .setMessage(R.string.logged_out_content)
                        .setPositiveButton(R.string.dialog_ok) { _, _ ->
                            AccountService2.getAccountService()
                                .logout("expired_logout", "sdk_expired_logout")
                            inProgress.set(false)
                        }
                } else {
                    builder.setMessage(R.string.common_toast_login)
                        .setNegativeButton(R.string.button_cancel) { _, _ ->
                            inProgress.set(false)
                        }
                        .setPositiveButton(R.string.common_jump_login) { _, _ ->
                            AccountService2.getAccountService().showLoginAndRegisterView(
                                IAccountService.LoginBuilder()
                                    .setActivity(activity)
                                    .setCallback { v1, v2, _ ->
                                        if (v1 == 1 && v2 == 1) {
                                            EventBusUtils.post(LoginEvent(msg))
                                        }
                                        inProgress.set(false)
                                    }
                                    .build()
                            )
                        }
                }
                
                val dialog = builder.create()
                // The dialog cannot be dismissed by back press or outside touch, so it closes only
                // through a button, and each button clears the guard.
                dialog.setCancelable(false)
                dialog.show()
            }
        }
    }

    companion object {
        // Without a current activity, try once more a second later
        private fun showDialogWhenReady(handler: LoginExpiredHandler, code: Int, msg: String?) {
            val activity: Activity? = AppLifecycle.getCurrentActivity()
            if (activity != null) {
                handler.showExpiredDialog(activity, code, msg)
                return
            }
            // Handler() binds to the calling thread's looper, which is the main looper because
            // this runs inside the main-thread post. With a first attempt at time t, the retry
            // runs at t + 1000 ms.
            Handler().postDelayed({ retryShowDialog(handler, code, msg) }, 1000L)
        }

        // Second attempt: give up and release the guard if there is still no activity
        private fun retryShowDialog(handler: LoginExpiredHandler, code: Int, msg: String?) {
            val activity: Activity? = AppLifecycle.getCurrentActivity()
            if (activity != null) {
                handler.showExpiredDialog(activity, code, msg)
                return
            }
            // Clearing the guard here means no prompt appears this time, but a later expiry
            // response can try again.
            handler.inProgress.set(false)
        }
    }
}
