/*
 * Declares the ParamType handles for URI values and parts of a URI. They only gain readers from
 * Uri and writers to Uri.Builder once registerQueryConverters runs.
 */
package com.bytedance.ies.bullet.core.params

import android.net.Uri

object QueryTypes {
    val uri: ParamType<Uri> = ParamTypeImpl(Uri::class.java)
    val authority: ParamType<String> = ParamTypeImpl(String::class.java)
    val path: ParamType<String> = ParamTypeImpl(String::class.java)
    @Suppress("UNCHECKED_CAST")
    val pathSegments: ParamType<List<String>> = ParamTypeImpl(List::class.java) as ParamType<List<String>>
    val firstPathSegment: ParamType<String> = ParamTypeImpl(String::class.java)
    val lastPathSegment: ParamType<String> = ParamTypeImpl(String::class.java)
}
