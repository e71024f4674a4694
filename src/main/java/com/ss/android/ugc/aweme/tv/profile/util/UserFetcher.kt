/*
 * Builds a cold Observable that fetches the logged-in user's profile. Each subscription creates a
 * new profile API client and sends a fresh request. The response is emitted as one item, and a
 * null result becomes an error.
 */
package com.ss.android.ugc.aweme.tv.profile.util

import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.tv.profile.api.ProfileApi
import com.ss.android.ugc.aweme.tv.profile.fragment.user.UserResponse
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

object UserFetcher {
    fun fetchCurrentUser(): Observable<UserResponse> {
        // The request type is decided once, before subscription: 1 with contact permission, 2 without
        val type = if (AccountService2.userService().isUidContactPermisioned()) 1 else 2
        return Observable.create(ObservableOnSubscribe<UserResponse> {
            requestUser(type, it)
        })
    }

    private fun requestUser(type: Int, emitter: ObservableEmitter<UserResponse>) {
        val service = RetrofitService.createIRetrofitServicebyMonsterPlugin()
        val api = service.createNewRetrofit(ApiConfig.API_URL).create(ProfileApi::class.java)
        // The type is sent as its decimal string, 1 or 2. If getCurUser or its result is null, the
        // emitter gets an error with the message No data and the method returns.
        val response = api.getCurUser(type.toString(), "0")?.get() ?: return emitter.onError(Throwable("No data"))

        return emitter.onNext(response)
    }
}
