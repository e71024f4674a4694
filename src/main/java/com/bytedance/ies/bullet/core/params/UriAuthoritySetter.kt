/*
 * Writes the value as the builder's authority, replacing any earlier one. It ignores the key and
 * returns the same builder so calls can chain.
 */
package com.bytedance.ies.bullet.core.params

import android.net.Uri

internal class UriAuthoritySetter private constructor() : Function3<Uri.Builder, String, String, Uri.Builder> {
    companion object {
        val instance = UriAuthoritySetter()
    }

    override fun invoke(builder: Uri.Builder, key: String, value: String): Uri.Builder {
        return builder.authority(value)
    }
}
