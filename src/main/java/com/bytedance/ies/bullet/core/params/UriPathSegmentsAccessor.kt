/*
 * Reads the URI's decoded path segments as a list, ignoring the key. A URI with no path gives an
 * empty list.
 */
package com.bytedance.ies.bullet.core.params

import android.net.Uri

internal class UriPathSegmentsAccessor private constructor() : Function2<Uri, String,
        List<String>?>
{
    companion object {
        val instance = UriPathSegmentsAccessor()
    }

    override fun invoke(uri: Uri, key: String): List<String>? {
        return uri.pathSegments
    }
}
