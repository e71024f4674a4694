/*
 * Sends a like or unlike commit for one video through KidsModeApi. The request runs on the RxJava
 * io scheduler and its result is delivered on the Android main thread.
 * KidsInteractionViewModel.toggleLike calls it with type 1 for a like and 0 for an unlike.
 */
package com.ss.android.ugc.kidsmode.bottombar

import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.tv.base.BaseModel
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.kidsmode.api.KidsModeApi

class KidsDiggUploader : BaseModel() {
    companion object {

        /**
         * JvmStatic lets Java callers write KidsDiggUploader.sendDigg without going through
         * Companion.
         */
        @JvmStatic
        fun sendDigg(awemeId: String, type: Int) {
            RetrofitServiceFactory.createService(KidsModeApi::class.java)
                .diggAweme(awemeId, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ t: BaseResponse ->
                    onDiggSuccess(t)
                }, { t: Throwable ->
                    onDiggError(t)
                })
        }

        private fun onDiggSuccess(response: BaseResponse) {

        }

        private fun onDiggError(e: Throwable?) {

        }
    }
}
