/*
 * Maps experiment text keys to string resources; a key not listed here makes
 * LoginSplashRedesignConfig use its fallback resource.
 */
package com.ss.android.ugc.aweme.tv.exp.loginsplash

import com.ss.android.ugc.aweme.homepage.lite.R

val STRING_RES_BY_KEY = mapOf(
    "link_tiktok" to R.string.tvLogin_cta_linkTikTok,
    "login_with_tiktok" to R.string.tvLogin_QRlogin_logIn,
    "browse_as_guest" to R.string.tvLogin_cta_browseGuest,
)
