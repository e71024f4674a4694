/*
 * Static registry of hook settings keyed by integer id, with getConfig as the only lookup. It has
 * four entries, for HttpURLConnection connect, an OkHttp interceptor, a retrofit2 interceptor and
 * an applog send callback. All four name the same invoker class path, and two use "before" while
 * two use "around".
 */
package com.bytedance.helios.network.api.event

import com.bytedance.helios.statichook.config.HookConfig
import com.bytedance.helios.statichook.config.HookTarget

object NetworkHookConfigs {

    /**
     * Each map key repeats the id given as the first HookConfig argument, so keep the two equal
     * when adding an entry.
     */
    private val configs = mapOf(
        400001 to HookConfig(
            400001,
            HookTarget.parse("java.net.HttpURLConnection.onConnect"),
            "uc", "UrlConnection", emptyArray(), 0,
            arrayOf("url_connection"),
            arrayOf("com/bytedance/helios/network/NetworkInvoker"),
            "before"
        ),
        400101 to HookConfig(
            400101,
            HookTarget.parse("okhttp3.Interceptor.intercept"),
            "oh", "OkHttp", emptyArray(), 0,
            arrayOf("ok_http"),
            arrayOf("com/bytedance/helios/network/NetworkInvoker"),
            "around"
        ),
        400203 to HookConfig(
            400203,
            HookTarget.parse("com.bytedance.retrofit2.intercept.Interceptor.intercept"),
            "ttn", "TTNet", emptyArray(), 0,
            arrayOf("tt_net"),
            arrayOf("com/bytedance/helios/network/NetworkInvoker"),
            "around"
        ),
        400402 to HookConfig(
            400402,
            HookTarget.parse("com.ss.android.common.applog.SendLogCallback.onBeforeSendLog"),
            "apl", "AppLog", emptyArray(), 0,
            arrayOf("app_log"),
            arrayOf("com/bytedance/helios/network/NetworkInvoker"),
            "before"
        ),
    )

    /**
     * JvmStatic lets Java call NetworkHookConfigs.getConfig directly, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun getConfig(
        key: Int
    ): HookConfig? {
        // A missing key, for example 400002, returns null.
        return configs[key]
    }
}
