package com.ss.android.ugc.aweme.tv.feedback.catalog

/**
 * What a feedback request says about the sender: user and device ids, app language, app id,
 * channel, OS version and device model. userId..deviceName are the same values in the order the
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
    val userId: Long get() = user_id
    val deviceId: Long get() = device_id
    val appLanguage: String get() = language
    val appId: Int get() = app_id
    val appChannel: String get() = channel
    val osVersion: String get() = os_ver
    val deviceName: String get() = device_name
}
