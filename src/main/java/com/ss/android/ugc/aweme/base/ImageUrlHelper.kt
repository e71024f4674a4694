package com.ss.android.ugc.aweme.base

import com.ss.android.ugc.aweme.base.model.UrlModel

/** The url to load for an image: the first of its mirrors, or null. */
object ImageUrlHelper {
    @JvmStatic
    fun getUrl(model: UrlModel?): String? = model?.getFirstUrl()

    @JvmStatic
    fun getImageUrl(model: UrlModel?): String? = getUrl(model)
}

/** The address an image request loads for this image (see [ImageUrlHelper.getUrl]). */
fun UrlModel?.asImageUrlRequest(): String? = ImageUrlHelper.getUrl(this)
