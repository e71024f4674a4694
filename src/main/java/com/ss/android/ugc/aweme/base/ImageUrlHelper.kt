package com.ss.android.ugc.aweme.base

import com.ss.android.ugc.aweme.base.model.UrlModel

/**
 * The URL an image model is loaded from: the first of its URLs (the others are mirrors of it).
 */
object ImageUrlHelper {
    @JvmStatic
    fun getUrl(model: UrlModel?): String? = model?.urlList?.firstOrNull { !it.isNullOrEmpty() }
}
