package com.ss.android.ugc.aweme.account

import com.ss.android.ugc.aweme.IAccountService
import com.ss.android.ugc.aweme.IAccountUserService
import com.ss.android.ugc.graph.ServiceGraph

/**
 * The app's [IAccountService]: the one a sign-in module provides through the service graph,
 * else [DefaultAccountService] (logged out until an account is set).
 */
internal object AccountServices {
    fun service(): IAccountService = ServiceGraph.find(IAccountService::class.java) ?: DefaultAccountService

    fun user(): IAccountUserService = service().userService()
}
