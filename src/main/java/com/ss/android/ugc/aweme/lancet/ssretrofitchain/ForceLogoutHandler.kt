/*
 * Reacts to error code 8 by posting forceLogout to the main looper and returning ChainResult(true,
 * false). Any other code, or a missing error info, returns DEFAULT_RESULT. forceLogout does not
 * log out by itself: it only writes the "force_logout" value into the feed view model's toast
 * LiveData, so observers of that LiveData carry out the reaction.
 */
package com.ss.android.ugc.aweme.lancet.ssretrofitchain

import android.os.Handler
import android.os.Looper
import com.bytedance.retrofit2.Response
import com.bytedance.retrofit2.client.Request
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.lancet.ssretrofitchain.RetrofitChain.DEFAULT_RESULT

class ForceLogoutHandler(next: ChainHandler?) : ChainHandler(next) {
    
    override fun handle(parsed: ParsedResponse?, request: Request?, response: Response<*>?): ChainResult {
        val is8 = parsed?.errorInfo?.errorCode == 8
        
        if (is8) {
            // Posting to the main looper is required because setting LiveData.value off the main
            // thread throws, and handle may run on a network thread.
            Handler(Looper.getMainLooper()).post {
                forceLogout()
            }
            return ChainResult(true, false)
        }
        
        return DEFAULT_RESULT
    }
    
    companion object {
        /**
         * 强制登出
         */
        private fun forceLogout() {
            val feedViewModel = MainTvActivity.feedViewModel
            // Without a feed view model or toast LiveData, the signal is dropped and nothing
            // retries it.
            val toastLiveData = feedViewModel?.toastLiveData ?: return
            toastLiveData.value = "force_logout"
        }
    }
}
