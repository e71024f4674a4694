/*
 * Gives each param type a reader from Uri and a writer to Uri.Builder. The scalar, string and list
 * types use the key as a query parameter name. The authority and path types ignore the key and act
 * on those URI parts instead.
 */
package com.bytedance.ies.bullet.core.params

import android.net.Uri

fun registerQueryConverters() {
    ParamTypes.booleanType.addReader(Uri::class.java) { uri, key ->
        uri.getQueryParameter(key)?.let {
            // Only the exact text "1" reads as true, so "true" reads as false. A missing parameter
            // gives null, and the writer's "1"/"0" reads back unchanged.
            it == "1"
        }
    }
    ParamTypes.booleanType.addWriter(Uri.Builder::class.java) { t, key, value ->
        t.appendQueryParameter(key, if (value) "1" else "0")
    }
    // toIntOrNull turns a missing or non-numeric value such as "abc" into null instead of
    // throwing.
    ParamTypes.intType.addReader(Uri::class.java) { uri, key ->
        uri.getQueryParameter(key)?.toIntOrNull()
    }
    // appendQueryParameter adds rather than replaces, so writing the same key twice leaves both
    // values in the query.
    ParamTypes.intType.addWriter(Uri.Builder::class.java) { t, key, value ->
        value.toInt().toString()?.let {
            t.appendQueryParameter(key, it)
        }
        t
    }
    ParamTypes.longType.addReader(Uri::class.java) { uri, key ->
        uri.getQueryParameter(key)?.toLongOrNull()
    }
    ParamTypes.longType.addWriter(Uri.Builder::class.java) { t, key, value ->
        value.toLong().toString()?.let {
            t.appendQueryParameter(key, it)
        }
        t
    }
    ParamTypes.floatType.addReader(Uri::class.java) { uri, key ->
        uri.getQueryParameter(key)?.toFloatOrNull()
    }
    // A value of 1.5f is written as "1.5", which toFloatOrNull reads back as 1.5f.
    ParamTypes.floatType.addWriter(Uri.Builder::class.java) { t, key, value ->
        value.toFloat().toString()?.let {
            t.appendQueryParameter(key, it)
        }
        t
    }
    ParamTypes.doubleType.addReader(Uri::class.java) { uri, key ->
        uri.getQueryParameter(key)?.toDoubleOrNull()
    }
    ParamTypes.doubleType.addWriter(Uri.Builder::class.java) { t, key, value ->
        value.toDouble().toString()?.let {
            t.appendQueryParameter(key, it)
        }
        t
    }
    ParamTypes.stringType.addReader(Uri::class.java) { uri, key ->
        uri.getQueryParameter(key)
    }
    // A null string appends nothing and returns the builder unchanged.
    ParamTypes.stringType.addWriter(Uri.Builder::class.java) { t, key, value ->
        value?.let {
            t.appendQueryParameter(key, value)
        }
        t
    }
    ParamTypes.stringListType.addReader(Uri::class.java) { uri, key ->
        uri.getQueryParameter(key)?.split(",")
    }
    ParamTypes.stringListType.addWriter(Uri.Builder::class.java) { t, key, value ->
        value.joinToString(",")?.let {
            t.appendQueryParameter(key, it)
        }
        t
    }
    // A nested URI travels as one query value that the builder encodes. getQueryParameter decodes
    // it before Uri.parse rebuilds it.
    QueryTypes.uri.addReader(Uri::class.java) { uri, key ->
        uri.getQueryParameter(key)?.let {
            Uri.parse(it)
        }
    }
    QueryTypes.uri.addWriter(Uri.Builder::class.java) { t, key, value ->
        value.toString()?.let {
            t.appendQueryParameter(key, it)
        }
        t
    }
    QueryTypes.authority.addReader(Uri::class.java, UriAuthorityAccessor.instance)
    QueryTypes.authority.addWriter(Uri.Builder::class.java, UriAuthoritySetter.instance)
    QueryTypes.path.addReader(Uri::class.java, UriPathAccessor.instance)
    QueryTypes.path.addWriter(Uri.Builder::class.java, UriPathSetter.instance)
    QueryTypes.pathSegments.addReader(Uri::class.java, UriPathSegmentsAccessor.instance)
    QueryTypes.pathSegments.addWriter(Uri.Builder::class.java, UriPathSegmentsAppender.instance)
    QueryTypes.firstPathSegment.addReader(Uri::class.java, UriFirstSegmentAccessor.instance)
    // The first-segment writer puts the value in front of the existing path. The last-segment
    // writer adds it after the existing path as a new final segment.
    QueryTypes.firstPathSegment.addWriter(Uri.Builder::class.java, UriPathReplacer.instance)
    QueryTypes.lastPathSegment.addReader(Uri::class.java, UriLastSegmentAccessor.instance)
    QueryTypes.lastPathSegment.addWriter(Uri.Builder::class.java, UriPathAppender.instance)
}
