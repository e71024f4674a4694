/*
 * Holds the splash redesign switch and two text keys read from the experiment by their serialized
 * names; LoginSplashRedesignConfig resolves the keys through STRING_RES_BY_KEY.
 */
package com.ss.android.ugc.aweme.tv.exp.loginsplash

import com.google.gson.annotations.SerializedName

data class LoginSplashRedesignOptions(
    @SerializedName("enable")
    val enableLoginSplashRedesign: Boolean = false,
    @SerializedName("key_link_tiktok")
    val keyLinkTiktok: String = "link_tiktok",
    @SerializedName("key_watch_now")
    val keyWatchNow: String = "watch_now",
) {
    override fun toString(): String {
        return "Options(enableLoginSplashRedesign=$enableLoginSplashRedesign, keyLinkTiktok=$keyLinkTiktok, keyWatchNow=$keyWatchNow)"
    }
}
