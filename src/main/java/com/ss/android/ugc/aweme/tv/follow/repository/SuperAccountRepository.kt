package com.ss.android.ugc.aweme.tv.follow.repository

import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.framework.services.IRetrofitService
import com.ss.android.ugc.aweme.friends.model.SuperAccountList
import com.ss.android.ugc.aweme.profile.model.FollowStatus
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.tv.base.BaseModel
import com.ss.android.ugc.aweme.tv.follow.api.FollowApi
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import e.a.k_2
import e.a.m

class SuperAccountRepository : BaseModel() {
    companion object {
        @JvmStatic
        fun follow2(user: User, requestParams: Map<String, String>): k_2<FollowStatus> =
                k_2.a(m<FollowStatus> { emitter ->
                    (RetrofitService.createIRetrofitServicebyMonsterPlugin() as IRetrofitService)
                            .createNewRetrofit(ApiConfig.BASE_URL)
                            .create(com.ss.android.ugc.aweme.tv.profile.api.FollowApi::class.java)
                            .follow(requestParams)?.get()?.let {
                                emitter.a(it)
                            } ?: let {
                                emitter.a(Throwable("No data"))
                            }
                })
    }

    /**
     * Holds the last successful recommendation result in memory. Each successful fetch replaces
     * it.
     */
    private var superAccounts: SuperAccountList? = null

    private fun cacheSuperAccounts(accountList: SuperAccountList) {
        superAccounts = accountList
    }

    fun getRecommendedSuperAccounts(): k_2<SuperAccountList> {
        return k_2.a(m<SuperAccountList> { emitter ->
            val result = FollowApi.Provider.api.recommendSuperAccount?.get()?.apply {
                // The result is cached before it is emitted, so subscribers never see a result
                // that is not yet cached.
                cacheSuperAccounts(this)
                emitter.a(this)
                emitter.a()
            }
            // A null API or a null response becomes a "No data" error.
            result ?: emitter.a(Throwable("No data"))
        }).a(RetrofitServiceFactory.schedulers())
    }
}
