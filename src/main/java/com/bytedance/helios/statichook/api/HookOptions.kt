package com.bytedance.helios.statichook.api

/**
 * Options of one hooked call: whether it runs in the "around" style (the hook may replace the
 * call), the hooked method's descriptor, the hook site's id, and values the hook site or earlier
 * hooks attach to the call ("pns_network_stack", "pns_hybrid", "net_client_type"…).
 */
class HookOptions @JvmOverloads constructor(
    val isAround: Boolean,
    val descriptor: String = "",
    val siteId: String = "",
) {
    val values: MutableMap<String, Any?> = linkedMapOf()

    fun getOption(key: String, defaultValue: Any?): Any? = if (values.containsKey(key)) values[key] else defaultValue

    fun putOption(key: String, value: Any?): HookOptions {
        values[key] = value
        return this
    }
}
