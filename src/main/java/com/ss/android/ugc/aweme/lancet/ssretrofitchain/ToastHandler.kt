/*
 * For error code 3003001, shows the server's statusMsg as a toast on the UI thread through a bolts
 * Task. The toast uses the top activity, or the application context when no activity is on the
 * stack. The handler always returns DEFAULT_RESULT, even after showing a toast.
 */
package com.ss.android.ugc.aweme.lancet.ssretrofitchain

import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.retrofit2.Response
import com.bytedance.retrofit2.client.Request
import com.ss.android.ugc.aweme.utils.ActivityStack
import bolts.Task
import com.ss.android.ugc.aweme.lancet.ssretrofitchain.RetrofitChain.DEFAULT_RESULT

class ToastHandler(next: ChainHandler?) : ChainHandler(next) {
    
    override fun handle(parsed: ParsedResponse?, request: Request?, response: Response<*>?): ChainResult {
        val is3003001 = parsed?.errorInfo?.errorCode == 3003001
        
        if (is3003001) {
            with(parsed!!.errorInfo) {
                // A null errorInfo or a null or empty statusMsg skips the toast entirely.
                if (this != null && statusMsg != null && statusMsg.isNotEmpty()) {
                    Task.call({
                        val topActivity = ActivityStack.getTopActivity()
                        // Falls back to the application context when no activity is on the stack.
                        val ctx = topActivity ?: AppContextHolder.getContext()
                        DmtToast.makeText(ctx, this.statusMsg).show()
                    }, Task.UI_THREAD_EXECUTOR)
                }
            }
        }
        
        return DEFAULT_RESULT
    }
}
