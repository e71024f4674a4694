/*
 * Wraps the image view and remembers the last cover url, so later calls with an equal url start no
 * new load.
 */
package com.ss.android.ugc.aweme.tv.compose

import android.content.Context
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.feed.utils.ImageLoadUtils

class CoverImageView(context: Context) : SmartImageView(context) {
    var prevUrl: UrlModel? = null
    var prevAweme: Aweme? = null
    var dynamicCoverAvailable: Boolean = false

    fun setCoverUrl(url: UrlModel?) {
        // The skip is decided by equality, not identity, and a null that follows a null also
        // returns early here.
        if (url == prevUrl) {
            return
        }

        if (url != null) {
            ImageLoadUtils.loadImage(this, url)
        } else {
            setImageURI(null as String?)
        }

        prevUrl = url
    }
}
