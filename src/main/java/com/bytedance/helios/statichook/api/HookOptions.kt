package com.bytedance.helios.statichook.api

/**
 * Options of one hooked call: whether it runs in the "around" style (the hook may replace the call).
 */
class HookOptions(val isAround: Boolean)
