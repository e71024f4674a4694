package com.tiktok.tv.legacy.task

import android.content.Context
import android.util.Log
import android.webkit.CookieManager
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * In-house builds only: logs the names of the cookies the app holds for its API host, so testers
 * can see the session cookies arrive and change. Values are not logged.
 */
class CookieWatchTask : LegoTask {
    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
        val cookies = try {
            CookieManager.getInstance().getCookie(ApiConfig.API_HOST)
        } catch (e: Throwable) {
            null
        }
        val names = cookies?.split(';')?.map { it.substringBefore('=').trim() }?.filter { it.isNotEmpty() }
        Log.i(TAG, "cookies for ${ApiConfig.HOST_NAME}: ${names ?: "none"}")
    }

    private companion object {
        const val TAG = "CookieWatchTask"
    }
}
