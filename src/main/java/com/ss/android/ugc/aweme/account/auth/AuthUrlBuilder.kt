package com.ss.android.ugc.aweme.account.auth

/** The URL of a sign-in landing page: the host followed by the page's path. */
object AuthUrlBuilder {
    @JvmStatic
    fun build(host: String, path: AuthPath): String = host.trimEnd('/') + path.value
}
