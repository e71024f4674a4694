package com.ss.android.ugc.aweme.cover

import android.graphics.Bitmap
import android.util.Size
import com.bytedance.lighten.core.Lighten
import com.bytedance.lighten.core.Priority
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.base.ImageUrlHelper
import com.ss.android.ugc.aweme.feed.model.Video

/**
 * Shows a video's cover in an image view: the cover, else the first frame cover (originCover).
 */
object VideoCoverLoader {
    /** False when the video has no cover URL, so nothing was loaded. */
    @JvmStatic
    @JvmOverloads
    fun load(view: SmartImageView, video: Video, tag: String, size: Size? = null): Boolean {
        val url = ImageUrlHelper.getUrl(video.cover) ?: ImageUrlHelper.getUrl(video.originCover) ?: return false
        val builder = Lighten.load(url)
            .priority(Priority.HIGH)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .callerId(tag)
            .into(view)
        size?.let { builder.resize(it.width, it.height) }
        builder.display()
        return true
    }

    /**
     * The animated cover (animatedCover, else dynamicCover), left stopped until the view starts it;
     * a video without one gets its still cover.
     */
    @JvmStatic
    fun loadAnimatedCover(view: SmartImageView, video: Video, tag: String?): Boolean {
        val url = ImageUrlHelper.getUrl(video.animatedCover) ?: ImageUrlHelper.getUrl(video.dynamicCover)
            ?: return load(view, video, tag ?: "")
        Lighten.load(url).priority(Priority.HIGH).callerId(tag ?: "").into(view).display()
        return true
    }
}
