package com.ss.android.ugc.aweme.tv.feed.preload.framework

import android.graphics.Bitmap
import android.net.Uri
import com.bytedance.lighten.core.Lighten
import com.bytedance.lighten.core.Priority
import com.facebook.drawee.backends.pipeline.Fresco
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.exp.WebpCoverExp

/**
 * Loads the cover of the feed cache's first aweme ahead of the feed screen, and tells whether it
 * is already in the image disk cache.
 */
object CoverPreloader {

    private fun coverUri(aweme: Aweme?): String? =
        WebpCoverExp.getCoverUrl(aweme?.video)?.let { ImageUriUtils.getUri(it) }

    /**
     * With [withPlay] the cover is decoded at once (high priority, ARGB_8888) because the video
     * plays over it next; otherwise it is only fetched into the cache.
     */
    @JvmStatic
    fun preloadCovers(aweme: Aweme?, withPlay: Boolean) {
        val uri = coverUri(aweme) ?: return
        val request = Lighten.load(uri)
        if (withPlay) {
            request.priority(Priority.HIGH)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .loadBitmap()
        } else {
            request.prefetch()
        }
    }

    /** True when the aweme's cover is in the image disk cache; false without a cover. */
    @JvmStatic
    fun isCoverCached(aweme: Aweme?): Boolean {
        val uri = coverUri(aweme) ?: return false
        if (!Fresco.hasBeenInitialized()) return false
        return Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(uri))
    }
}
