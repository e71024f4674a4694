package com.bytedance.ies.bullet.core.params

import android.net.Uri

/**
 * Reads the first path segment; the key is ignored. An empty path yields null.
 */
internal class UriFirstSegmentAccessor private constructor() : Function2<Uri, String, String?> {
    companion object {
        val instance = UriFirstSegmentAccessor()
    }

    override fun invoke(uri: Uri, key: String): String? {
        return uri.pathSegments?.firstOrNull()
    }
}
