package com.bytedance.ies.bullet.core.params

import android.net.Uri

/**
 * Reads the last path segment; the key is ignored. An empty path yields null.
 */
internal class UriLastSegmentAccessor private constructor() : Function2<Uri, String, String?> {
    companion object {
        val instance = UriLastSegmentAccessor()
    }

    override fun invoke(uri: Uri, key: String): String? {
        return uri.pathSegments?.lastOrNull()
    }
}
