package com.bytedance.helios.api.consumer

/**
 * The hooked API of an event: its id (e.g. 400101 for OkHttp) and name.
 */
data class ApiInfo(val id: Int = 0, val name: String = "")
