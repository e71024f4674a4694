/*
 * Re-requests the current user's profile at intervals while someone is logged in. startPolling
 * checks login only once. The first tick comes after one minute and then one every five minutes,
 * handled on the io scheduler, and each tick builds a fresh ProfileApi client. stopPolling
 * disposes the subscription.
 */
package com.ss.android.ugc.aweme.tv.account.business.ban

import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.tv.profile.api.ProfileApi
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object UserPoller {
    private var pollDisposable: Disposable? = null

    fun startPolling() {
        LoginManager.init()
        if (LoginManager.isLoggedIn()) {
            pollDisposable = Observable.interval(
                1L,
                5L,
                TimeUnit.MINUTES
            ).observeOn(Schedulers.io()).subscribe { fetchCurUser(it) }
        }
    }

    private fun fetchCurUser(it: Long) {
        RetrofitService.createIRetrofitServicebyMonsterPlugin()
            .createNewRetrofit(ApiConfig.API_HOST)
            .create(ProfileApi::class.java)
            .getCurUser("1", "0")
    }

    fun stopPolling() {
        pollDisposable?.dispose()
    }
}
