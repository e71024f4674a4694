/*
 * Reads the URI's decoded path as the value, ignoring the key, and gives null when the URI has no
 * path.
 */
package com.bytedance.ies.bullet.core.params

import android.net.Uri

internal class UriPathAccessor private constructor() : Function2<Uri, String, String?> {
    companion object {
        val instance = UriPathAccessor()
    }

    override fun invoke(uri: Uri, key: String): String? {
        return uri.path
    }
}
