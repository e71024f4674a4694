package com.bytedance.helios.statichook.config

/**
 * The hooks the static hook sites in the app's code call (HookBuilder): URL.openConnection
 * (400000) and OkHttpClient.Builder.build (400100), by id. a() is the table's accessor as its
 * callers name it.
 */
object ApiHookConfig {
    private val configs: Map<Int, HookConfig> = mapOf(
        400000 to HookConfig(
            400000, HookTarget.parse("java.net.URL.openConnection"),
            "uoc", "UrlOpenConnection", emptyArray(), 0,
            arrayOf("url_connection"), arrayOf("com/bytedance/helios/statichook/api/HookBuilder"), "around"
        ),
        400100 to HookConfig(
            400100, HookTarget.parse("okhttp3.OkHttpClient\$Builder.build"),
            "okb", "OkHttpClientBuild", emptyArray(), 0,
            arrayOf("ok_http"), arrayOf("com/bytedance/helios/statichook/api/HookBuilder"), "around"
        ),
    )

    @JvmStatic
    fun a(): Map<Int, HookConfig> = configs
}
