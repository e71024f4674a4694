package com.ss.android.ugc.aweme.tv.account.business.ban

import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.framework.services.IRetrofitService
import com.ss.android.ugc.aweme.loginstate.LoginManager
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.tv.profile.api.ProfileApi
import e.a.b.b_2
import e.a.j.a_2
import e.a.k_2
import java.util.concurrent.TimeUnit

object UserPoller {
    private var pollDisposable: b_2? = null

    fun startPolling() {
        // Initialised before the login check; polling starts only for a logged-in user.
        LoginManager.initialize()
        if (LoginManager.isLoggedIn()) {
            pollDisposable = k_2.a(
                1L,
                5L,
                TimeUnit.MINUTES
            ).a(a_2.b()).d { fetchCurUser(it) }
        }
    }

    /**
     * A new Retrofit instance and ProfileApi are created on each call.
     */
    private fun fetchCurUser(it: Long) {
        (RetrofitService.createIRetrofitServicebyMonsterPlugin() as IRetrofitService)
            .createNewRetrofit(ApiConfig.API_HOST)
            .create(ProfileApi::class.java)
            .getCurUser("1", "0")
    }

    fun stopPolling() {
        // Does nothing if polling was never started.
        pollDisposable?.dispose()
    }
}
