/*
 * Reads a URI's authority as the string value, ignoring the key, and gives null when the URI has
 * none.
 */
package com.bytedance.ies.bullet.core.params

import android.net.Uri

internal class UriAuthorityAccessor private constructor() : Function2<Uri, String, String?> {
    companion object {
        val instance = UriAuthorityAccessor()
    }

    override fun invoke(uri: Uri, key: String): String? {
        return uri.authority
    }
}
