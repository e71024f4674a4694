package com.bytedance.helios.api.consumer

/**
 * One observed call of a hooked API: its id, result code and phase ("before"/"after").
 */
data class ApiCallInfo(
    val id: Int = 0,
    val code: Int = 0,
    val phase: String = "",
)
