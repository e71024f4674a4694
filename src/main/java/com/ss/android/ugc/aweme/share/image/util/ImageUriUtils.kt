package com.ss.android.ugc.aweme.share.image.util

import android.net.Uri
import com.ss.android.ugc.aweme.base.model.UrlModel

/**
 * Picks the address an image view loads from an image's UrlModel: its first non-empty URL, or
 * null when there is none.
 */
object ImageUriUtils {
    @JvmStatic
    fun getUri(urlModel: UrlModel?): String? =
        urlModel?.urlList?.firstOrNull { !it.isNullOrEmpty() }

    /** The same address as [getUri] (the profile pages' name for it). */
    @JvmStatic
    fun getUrl(urlModel: UrlModel?): String? = getUri(urlModel)

    /** The same address as [getUri] (the profile pages' name for it). */
    @JvmStatic
    fun getUrlPath(urlModel: UrlModel?): String? = getUri(urlModel)

    /** The address of [getUri] as a Uri, or null when there is none. */
    @JvmStatic
    fun toUri(urlModel: UrlModel?): Uri? = getUri(urlModel)?.let { Uri.parse(it) }

    /** The same Uri as [toUri] (the creator cards' name for it). */
    @JvmStatic
    fun toImageUri(urlModel: UrlModel?): Uri? = toUri(urlModel)

    /** A plain address as a Uri, or null when it is null or empty. */
    @JvmStatic
    fun parse(url: String?): Uri? = url?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
}
