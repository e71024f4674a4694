/*
 * Writes the value as the builder's whole path, discarding any earlier path. It ignores the key
 * and returns the same builder.
 */
package com.bytedance.ies.bullet.core.params

import android.net.Uri

internal class UriPathSetter private constructor() : Function3<Uri.Builder, String, String, Uri.Builder> {
    companion object {
        val instance = UriPathSetter()
    }

    override fun invoke(builder: Uri.Builder, key: String, value: String): Uri.Builder {
        return builder.path(value)
    }
}
