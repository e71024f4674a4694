package com.bytedance.ies.bullet.core.params

import android.net.Uri

internal class UriPathReplacer private constructor() : Function3<Uri.Builder, String,
        String,
        Uri.Builder> {
    companion object {
        val instance = UriPathReplacer()
    }

    // Sets the path to value and appends the previous path, without its leading slash, after it
    override fun invoke(builder: Uri.Builder, key: String, value: String): Uri.Builder {
        // The path is captured here, before builder.path(value) overwrites it.
        val other = builder.build()
        val lastPath = other.encodedPath?.let {
            // A path is kept only if it is non-empty and starts with "/", minus that slash.
            // Example: previous path "/b" and value "a" give path "a/b".
            if (!it.isEmpty() && it.startsWith("/")) it.substring(
                1
            ) else null
        }
        builder.path(value)
        if (!(lastPath == null || lastPath.isEmpty())) {
            builder.appendEncodedPath(lastPath)
        }
        return builder
    }
}
