/*
 * Appends each list element as its own segment, in order, after the existing path without clearing
 * it. For example, path /a with [b, c] becomes /a/b/c, and an empty list leaves the builder
 * unchanged.
 */
package com.bytedance.ies.bullet.core.params

import android.net.Uri

internal class UriPathSegmentsAppender private constructor() : Function3<Uri.Builder, String,
        List<String>, Uri.Builder>
{
    companion object {
        val instance = UriPathSegmentsAppender()
    }

    override fun invoke(builder: Uri.Builder, key: String, value: List<String>): Uri.Builder {
        for (segment in value) {
            builder.appendPath(segment)
        }
        return builder
    }
}
