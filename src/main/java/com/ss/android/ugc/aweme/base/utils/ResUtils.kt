package com.ss.android.ugc.aweme.base.utils

import android.net.Uri

/** Image uris for the app's own resources ("res:///<id>", as the image loader reads them). */
object ResUtils {
    @JvmStatic
    fun getResourceUri(resId: Int): Uri = Uri.parse("res:///$resId")
}
