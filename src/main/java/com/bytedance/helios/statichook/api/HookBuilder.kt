package com.bytedance.helios.statichook.api

import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.network.connection.HttpUrlConnectionWrapper
import com.bytedance.helios.network.connection.HttpsUrlConnectionWrapper
import com.bytedance.helios.network.okhttp.FuseInterceptor
import okhttp3.OkHttpClient
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * Entry of the hook sites in the app's code (intercept, hook and preInvoke are the same entry).
 * For URL.openConnection (id 400000), once the network privacy module runs, the connection is
 * opened here and handed back wrapped, and for OkHttpClient.Builder.build (id 400100) the client is
 * built with the FuseInterceptor, so the network rules see and may drop or rewrite each request (a
 * client built before the module runs too: the fuse reads the rules per request).
 * Every other site, or no running module, is not intercepted and the caller does the call itself.
 */
class HookBuilder {

    fun intercept(
        id: Int,
        className: String,
        methodName: String,
        thisOrClass: Any?,
        args: Array<Any?>,
        returnType: String,
        options: HookOptions
    ): HookResult {
        if (id == URL_OPEN_CONNECTION && thisOrClass is URL && NetworkComponent.settings != null) {
            return when (val connection = thisOrClass.openConnection()) {
                is HttpsURLConnection -> HookResult(true, HttpsUrlConnectionWrapper(connection))
                is HttpURLConnection -> HookResult(true, HttpUrlConnectionWrapper(connection))
                else -> HookResult(true, connection)
            }
        }
        if (id == OKHTTP_BUILD && thisOrClass is OkHttpClient.Builder) {
            if (thisOrClass.interceptors().none { it is FuseInterceptor }) {
                thisOrClass.addInterceptor(FuseInterceptor())
            }
            return HookResult(true, thisOrClass.build())
        }
        return HookResult(false, null)
    }

    fun hook(
        id: Int, className: String, methodName: String, thisOrClass: Any?, args: Array<Any?>,
        returnType: String, options: HookOptions
    ): HookResult = intercept(id, className, methodName, thisOrClass, args, returnType, options)

    fun preInvoke(
        id: Int, className: String, methodName: String, thisOrClass: Any?, args: Array<Any?>,
        returnType: String, options: HookOptions
    ): HookResult = intercept(id, className, methodName, thisOrClass, args, returnType, options)

    companion object {
        const val URL_OPEN_CONNECTION = 400000
        const val OKHTTP_BUILD = 400100
    }
}
