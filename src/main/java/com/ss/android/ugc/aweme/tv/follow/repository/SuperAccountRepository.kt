/*
 * Fetches recommended super accounts and sends follow requests, wrapping each API result read with
 * get() in an Observable. getRecommendedSuperAccounts() caches the list it emits and applies
 * RetrofitServiceFactory's scheduler transformer. follow() is static and applies none, so it runs
 * on whatever thread subscribes. In both, a null response becomes an error with the message "No
 * data".
 */
package com.ss.android.ugc.aweme.tv.follow.repository

import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.friends.model.SuperAccountList
import com.ss.android.ugc.aweme.profile.model.FollowStatus
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.tv.base.BaseModel
import com.ss.android.ugc.aweme.tv.follow.api.FollowApi
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

class SuperAccountRepository : BaseModel() {
    companion object {
        /**
         * Builds a new Retrofit client on each subscription and uses the profile package's
         * FollowApi, not the imported follow one. It emits one FollowStatus without calling
         * onComplete; a null from follow() or get() takes the elvis branch and emits the error.
         */
        @JvmStatic
        fun follow(user: User, requestParams: Map<String, String>): Observable<FollowStatus> =
                Observable.create(ObservableOnSubscribe<FollowStatus> { emitter ->
                    RetrofitService.createIRetrofitServicebyMonsterPlugin()
                            .createNewRetrofit(ApiConfig.BASE_URL)
                            .create(com.ss.android.ugc.aweme.tv.profile.api.FollowApi::class.java)
                            .follow(requestParams)?.get()?.let {
                                emitter.onNext(it)
                            } ?: let {
                                emitter.onError(Throwable("No data"))
                            }
                })
    }

    /**
     * Last list emitted by getRecommendedSuperAccounts(); null until a non-null response arrives.
     */
    private var superAccounts: SuperAccountList? = null

    private fun cacheSuperAccounts(accountList: SuperAccountList) {
        superAccounts = accountList
    }

    /**
     * apply returns its receiver, so result is null exactly when the cache, emit and complete
     * branch was skipped, and only then is the error sent.
     */
    fun getRecommendedSuperAccounts(): Observable<SuperAccountList> {
        return Observable.create(ObservableOnSubscribe<SuperAccountList> { emitter ->
            val result = FollowApi.Provider.api.getRecommendSuperAccount()?.get()?.apply {
                cacheSuperAccounts(this)
                emitter.onNext(this)
                emitter.onComplete()
            }
            result ?: emitter.onError(Throwable("No data"))
        }).compose(RetrofitServiceFactory.schedulers())
    }
}
