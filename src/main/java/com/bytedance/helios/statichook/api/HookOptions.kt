package com.bytedance.helios.statichook.api

/**
 * Options of one hooked call: whether it runs in the "around" style (the hook may replace the
 * call), the hooked method's descriptor and the hook site's id.
 */
class HookOptions @JvmOverloads constructor(
    val isAround: Boolean,
    val descriptor: String = "",
    val siteId: String = "",
)
