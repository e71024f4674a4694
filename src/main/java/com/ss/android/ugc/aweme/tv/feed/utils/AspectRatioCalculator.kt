package com.ss.android.ugc.aweme.tv.feed.utils

import android.util.Size
import android.view.View
import com.ss.android.ugc.aweme.feed.model.Video
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Fits a video into the screen: the size of a width x height picture scaled to a target box with
 * its aspect ratio kept, and the sizing of the video and cover views to it.
 */
object AspectRatioCalculator {

    @JvmStatic
    val instance: AspectRatioCalculator
        get() = this

    /** The two lengths as a landscape size: the longer one is the width. */
    @JvmStatic
    fun sortedSize(a: Int, b: Int): Size = Size(max(a, b), min(a, b))

    /**
     * The picture scaled to lie inside targetWidth x targetHeight. With keepRatio the aspect ratio
     * is kept (the free side is letter-boxed); without it the target box is returned. A picture or
     * box with a zero side yields the box.
     */
    @JvmStatic
    fun fillSize(width: Int, height: Int, targetWidth: Int, targetHeight: Int, keepRatio: Boolean): Size {
        if (!keepRatio || width <= 0 || height <= 0 || targetWidth <= 0 || targetHeight <= 0) {
            return Size(targetWidth, targetHeight)
        }
        val scale = min(targetWidth.toFloat() / width, targetHeight.toFloat() / height)
        return Size((width * scale).roundToInt(), (height * scale).roundToInt())
    }

    /** fillSize with the box given height first, as the screen metrics are read. */
    fun fitSize(width: Int, height: Int, maxHeight: Int, maxWidth: Int, keepRatio: Boolean): Size =
        fillSize(width, height, maxWidth, maxHeight, keepRatio)

    /**
     * Sizes the video view (when there is one) and the cover view to the video fitted into
     * totalSize and returns that size. Without video dimensions the whole box is used.
     */
    fun getVideoDimens(videoView: View?, coverView: View?, video: Video?, totalSize: Size, keepRatio: Boolean): Size {
        val size = fillSize(video?.width ?: 0, video?.height ?: 0, totalSize.width, totalSize.height, keepRatio)
        videoView?.let { resize(it, size) }
        coverView?.let { resize(it, size) }
        return size
    }

    @JvmStatic
    fun applyVideoSize(videoView: View?, coverView: View?, video: Video?, totalSize: Size, keepRatio: Boolean) {
        getVideoDimens(videoView, coverView, video, totalSize, keepRatio)
    }

    private fun resize(view: View, size: Size) {
        val params = view.layoutParams ?: return
        if (params.width == size.width && params.height == size.height) return
        params.width = size.width
        params.height = size.height
        view.layoutParams = params
    }
}
