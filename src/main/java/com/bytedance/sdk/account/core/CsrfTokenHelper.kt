package com.bytedance.sdk.account.core

import java.security.SecureRandom

/**
 * The passport CSRF token sent with rerouted requests: one random token per process, the same for
 * every URL, so the server can match it with the cookie it set.
 */
object CsrfTokenHelper {
    private val token: String by lazy {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        bytes.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun create(url: String): String = token
}
