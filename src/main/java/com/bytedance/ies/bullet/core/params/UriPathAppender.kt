/*
 * Writes the value as one more path segment after the existing path, ignoring the key. The
 * last-segment reader then returns that value.
 */
package com.bytedance.ies.bullet.core.params

import android.net.Uri

internal class UriPathAppender private constructor() : Function3<Uri.Builder, String, String,
        Uri.Builder>
{
    companion object {
        val instance = UriPathAppender()
    }

    override fun invoke(builder: Uri.Builder, key: String, value: String): Uri.Builder {
        return builder.appendPath(value)
    }
}
