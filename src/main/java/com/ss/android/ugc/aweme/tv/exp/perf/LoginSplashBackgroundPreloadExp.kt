/*
 * Exposes the login_splash_background_preload_exp setting as a static Boolean, with false as its
 * fallback.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.c_2

object LoginSplashBackgroundPreloadExp {
  @JvmStatic
  val isPreloadEnabled: Boolean
    get() = c_2.a().a(true, "login_splash_background_preload_exp", 31744, false)
}
