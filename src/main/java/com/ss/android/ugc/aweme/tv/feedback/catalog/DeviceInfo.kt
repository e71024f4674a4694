package com.ss.android.ugc.aweme.tv.feedback.catalog

/**
 * What a feedback request says about the sender: user and device ids, app language, app id,
 * channel, OS version and device model. param1..param7 are the same values in the order the
 * feedback API takes them.
 */
data class DeviceInfo(
    val user_id: Long,
    val device_id: Long,
    val language: String,
    val app_id: Int,
    val channel: String,
    val os_ver: String,
    val device_name: String,
) {
    val param1: Long get() = user_id
    val param2: Long get() = device_id
    val param3: String get() = language
    val param4: Int get() = app_id
    val param5: String get() = channel
    val param6: String get() = os_ver
    val param7: String get() = device_name
}
