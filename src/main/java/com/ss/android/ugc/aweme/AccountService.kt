package com.ss.android.ugc.aweme

import com.ss.android.ugc.MonsterPluginManager
import com.ss.android.ugc.aweme.account.AccountService2

/** Makes the [IAccountService]: the plugin's when a plugin provides one, else the app's. */
object AccountService {
    @JvmStatic
    fun createIAccountServicebyMonsterPlugin(): IAccountService =
        MonsterPluginManager.getService(IAccountService::class.java) ?: AccountService2.get()
}
