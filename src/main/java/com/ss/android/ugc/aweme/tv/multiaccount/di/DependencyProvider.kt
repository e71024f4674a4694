/*
 * Supplies the objects the multi-account component is built from, reading the application context
 * from AppContextHolder and services from their holders. The create methods return a new object on
 * each call. The get methods return what the service call or instance field currently holds.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.di

import android.app.Application
import android.content.Context
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.IAccountUserService
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.logout.AccountEventLogger
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.tv.multiaccount.AccountSwitcher
import com.ss.android.ugc.aweme.tv.multiaccount.repository.ProfileRepository
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.GuestModeFlag
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.GuestPopUpTrigger
import com.ss.android.ugc.aweme.tv.profile.api.ProfileApi

class DependencyProvider {

    /**
     * Casting the app context to Application throws ClassCastException if the context is anything
     * else.
     */
    fun getApplication(): Application = AppContextHolder.getContext() as Application
    fun getContext(): Context = AppContextHolder.getContext()

    fun createAccountSwitcher(context: Context): AccountSwitcher = AccountSwitcher(context)

    fun getAccountUserService(): IAccountUserService {
        return AccountService2.get().userService()
    }

    /**
     * The account store handed out here is the GuestPopUpTrigger instance, and getSessionStore
     * below hands out GuestModeFlag.
     */
    fun getAccountStore(): GuestPopUpTrigger {
        return GuestPopUpTrigger.instance
    }

    fun getAccountEventLogger(): AccountEventLogger {
        return AccountEventLogger.getInstance()
    }

    fun getSessionStore(): GuestModeFlag {
        return GuestModeFlag.instance
    }

    fun createProfileApi(): ProfileApi {
        // Builds a new Retrofit against ApiConfig.apiHost on every call.
        return RetrofitService.createIRetrofitServicebyMonsterPlugin().createNewRetrofit(ApiConfig.apiHost)
            .create(ProfileApi::class.java)
    }

    /**
     * Wraps whichever ProfileApi it is given, so each call yields a separate repository.
     */
    fun createProfileRepository(profileApi: ProfileApi): ProfileRepository {
        return ProfileRepository(profileApi)
    }
}
