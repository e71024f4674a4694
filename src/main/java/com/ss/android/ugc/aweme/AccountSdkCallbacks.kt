package com.ss.android.ugc.aweme

import android.content.Context
import com.google.gson.Gson
import com.ss.android.http.client.request.RequestInterceptor

/**
 * What the account SDK needs from the app: the error code for a failed call, the app's Gson, and
 * a way to send an API request through the app's network stack.
 */
interface AccountSdkCallbacks {
    fun toErrorCode(context: Context, t: Throwable): Int

    fun getGson2(): Gson?

    fun <T> requestApi(
        url: String?,
        method: Int,
        body: String?,
        clazz: Class<T>?,
        accessToken: String?,
        interceptors: List<RequestInterceptor?>?
    ): T?
}
