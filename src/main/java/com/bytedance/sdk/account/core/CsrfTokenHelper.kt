package com.bytedance.sdk.account.core

import android.webkit.CookieManager
import java.security.SecureRandom

/**
 * The passport CSRF token sent with rerouted requests: the value of the passport_csrf_token cookie
 * the server set for the URL, so the server can match it with that cookie; while none is set, one
 * random token per process.
 */
object CsrfTokenHelper {
    private val token: String by lazy {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        bytes.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun create(url: String): String = runCatching { CookieManager.getInstance().getCookie(url) }.getOrNull()
        ?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("passport_csrf_token=") }
        ?.substringAfter('=')?.takeIf { it.isNotEmpty() } ?: token
}
