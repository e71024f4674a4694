/*
 * Runs at boot finish, and run only queries DebugFlags. The private helpers fetch the current
 * user's profile from the self-profile endpoint. On success they open the auth route and then, on
 * the UI thread, save a login result built from that user. After that they save the current
 * session, update the session store, enable force-login checks and refresh report reasons.
 */
package com.ss.android.ugc.aweme.net.debug

import bolts.Task
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.bytedance.ies.ugc.aweme.network.RetrofitFactory
import com.ss.android.account.c_2
import com.ss.android.ugc.aweme.UserSessionHelper
import com.ss.android.ugc.aweme.account.auth.AuthRouter
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.tv.profile.fragment.user.UserResponse
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.reprot.ReportReasonCache
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck

import org.json.JSONObject

class MockAccountTask : LegoTask {

    override fun run(context: Context) {
        DebugFlags.isEnabled()
    }

    private fun requestSelfAccount(task: MockAccountTask) {
        try {
            val apiInterface =
                RetrofitFactory.createIRetrofitFactorybyMonsterPlugin().create(ApiConfig.API_HOST)
                    .a(MockLoginApi::class.java)
            // The continuation acts only when the task did not fault and status_code is 0; any
            // other outcome is dropped silently. Only errors thrown while building the API or
            // starting the call reach the catch and are logged.
            apiInterface.querySelfAccount()?.continueWith({ response ->
                if (!response.isFaulted && response.result.status_code == 0) {
                    AuthRouter.open(Bundle()).continueWith({
                        // user!! throws when a successful response has no user.
                        UserSessionHelper.saveLoginResult(task.convertUserResponseToBDUser(response.result.user!!))
                        UserSessionHelper.saveSession(UserSessionHelper.currentSession())
                        UserSessionHelper.sessionStore().update(null)
                        ForceLoginCheck.enableForceLoginCheck()
                        ReportReasonCache.refreshReasons(true)
                    }, Task.UI_THREAD_EXECUTOR)
                }
                null
            }, Task.UI_THREAD_EXECUTOR)
        } catch (e: Throwable) {
            Log.e("TTMock", "request profile failed", e)
        }
    }

    private fun convertUserResponseToBDUser(user: User): c_2 {
        // Builds the login JSON from the user's uid and secUid. All remaining fields are fixed
        // literals.
        return c_2(JSONObject(
            "{  \"data\": {        \"userId\": ${user.uid.toLong()},        \"secUid\": \"${user.secUid}\",        \"sessionKey\": \"YOUR_SESSION_KEY\",        \"isNewUser\": 0,        \"mobile\": \"111111111111\",        \"hasPassword\": 0,        \"secUserId\": \"${user.secUid}\",        \"countryCode\": 1,        \"isVisitorAccount\": false             }}"
        ))
    }

    override fun type(): TaskType {
        return TaskType.BOOT_FINISH
    }

    interface MockLoginApi {
        @com.bytedance.retrofit2.c.h_2(a = "/aweme/v1/tv/user/profile/self/")
        fun querySelfAccount(): Task<UserResponse>?
    }
}
