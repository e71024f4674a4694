package com.ss.android.ugc.aweme.tv.sec.captcha

/**
 * What the captcha needs to know about the app and the device: app name and id, version, install
 * and device ids, channel and the session id.
 */
data class CaptchaParams(
    val appName: String,
    val aid: Int,
    val versionCode: String,
    val iid: String,
    val did: String,
    val channel: String,
    val sid: String
)
