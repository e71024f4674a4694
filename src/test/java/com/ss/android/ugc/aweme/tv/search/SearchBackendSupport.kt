package com.ss.android.ugc.aweme.tv.search

import backend.BackendServer
import com.bytedance.retrofit2.d.a_2
import com.bytedance.ttnet.http.TTNetInterceptors
import com.ss.android.ugc.aweme.account.AccountService2

/**
 * Test support for the search part's tests: the backend replacement for the app's hosts, and the
 * session header of the signed-in test user (the login part attaches it in the app).
 */
object SearchBackendSupport {
    private val sessionHeader = a_2 { chain ->
        val uid = AccountService2.userService().curUserId
        val request = chain.a()
        if (uid.isNullOrEmpty()) chain.a(request)
        else chain.a(request.m().addHeader("x-tt-token", "session-$uid").a())
    }

    fun start(): BackendServer {
        TTNetInterceptors.removeInterceptor(sessionHeader)
        TTNetInterceptors.addInterceptor(sessionHeader)
        return BackendServer.startForApp()
    }

    fun loginAs(uid: String) {
        AccountService2.setCurUserId(uid)
    }
}
