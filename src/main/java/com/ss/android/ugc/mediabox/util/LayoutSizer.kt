/*
 * Sizes a video view so that a video of the given dimensions fits its available space. scaleView
 * measures that space as the parent's size once the view is laid out, and otherwise as the cached
 * screen size. It picks a fit by scaleMode and writes the result into the view's
 * MarginLayoutParams. Modes 2 to 5 are inside, covering, width-matching and height-matching; any
 * other mode lets chooseFit decide from the screen's aspect ratio. The screen size is read from
 * display metrics once and reused by every later call.
 */
package com.ss.android.ugc.mediabox.util

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup

object LayoutSizer {
    /**
     * These stay 0 until a call passes a non-null Context.
     */
    private var screenWidth = 0
    private var screenHeight = 0

    fun scaleView(
        context: Context?,
        view: View?,
        videoWidth: Int,
        videoHeight: Int,
        scaleMode: Int
    ) {
        // A null view makes the whole call a no-op.
        if (view == null) return

        val measuredWidth = resolveWidth(context, view)
        val measuredHeight = resolveHeight(context, view)

        val result: Pair<Int, Int> = when (scaleMode) {
            2 -> fitInside(
                videoWidth,
                videoHeight,
                measuredWidth,
                measuredHeight
            )

            3 -> fitOutside(
                videoWidth,
                videoHeight,
                measuredWidth,
                measuredHeight
            )

            4 -> fitWidth(
                videoWidth,
                videoHeight,
                measuredWidth,
                measuredHeight
            )

            5 -> fitHeight(
                videoWidth,
                videoHeight,
                measuredWidth,
                measuredHeight
            )

            else -> chooseFit(videoWidth, videoHeight, measuredWidth, measuredHeight)
        }

        applySize(view, result.first, result.second)
    }

    private fun applySize(view: View, width: Int, height: Int) {
        // Requires the view's layout params to be MarginLayoutParams; the cast throws otherwise.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // On API 19 and later, an unchanged size returns early and skips the layout request and
        // the rotation reset. Below that, the params are always reapplied.
        if (params.width == width && params.height == height && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return
        }
        params.width = width
        params.height = height
        view.layoutParams = params
        // Any resize also clears the view's rotation.
        view.rotation = 0f
    }


    /**
     * Letterbox fit: scales the video to the view width and, if that height overflows, to the view
     * height instead. A 1920x1080 video in a 1080x1920 view gives hCandidate 607, which fits, so
     * the result is 1080x607. Returns 0x0 when either view side is not positive.
     */
    private fun fitInside(
        videoWidth: Int,
        videoHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
    ): Pair<Int, Int> {
        var w = viewWidth
        var h = viewHeight
        if (w > 0 && h > 0) {
            val hCandidate = (videoHeight * w * 1.0f / videoWidth).toInt()
            if (hCandidate > h) {
                w = (videoWidth * h * 1.0f / videoHeight).toInt()
            } else {
                h = hCandidate
            }
            return Pair(w, h)
        }
        return Pair(0, 0)
    }


    /**
     * Cover fit: the result reaches both view sides and may exceed one of them. A 1920x1080 video
     * in a 1080x1920 view gives hCandidate 607, which is below 1920, so the width becomes
     * 1920×1920/1080 = 3413 and the result is 3413x1920.
     */
    private fun fitOutside(
        videoWidth: Int,
        videoHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
    ): Pair<Int, Int> {
        var w = viewWidth
        var h = viewHeight
        if (w > 0 && h > 0) {
            val hCandidate = (videoHeight * w * 1.0f / videoWidth).toInt()
            if (hCandidate >= h) {
                h = hCandidate
            } else {
                w = (videoWidth * h * 1.0f / videoHeight).toInt()
            }
            return Pair(w, h)
        }
        return Pair(0, 0)
    }


    /**
     * Keeps the view width and derives the height from the video's aspect ratio; the height may
     * exceed the view.
     */
    private fun fitWidth(
        videoWidth: Int,
        videoHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
    ): Pair<Int, Int> {
        if (viewWidth > 0 && viewHeight > 0) {
            val newHeight = (videoHeight * viewWidth * 1.0f / videoWidth).toInt()
            return Pair(viewWidth, newHeight)
        }
        return Pair(0, 0)
    }


    /**
     * Keeps the view height and derives the width from the video's aspect ratio; the width may
     * exceed the view.
     */
    private fun fitHeight(
        videoWidth: Int,
        videoHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
    ): Pair<Int, Int> {
        if (viewWidth > 0 && viewHeight > 0) {
            val newWidth = (videoWidth * viewHeight * 1.0f / videoHeight).toInt()
            return Pair(newWidth, viewHeight)
        }
        return Pair(0, 0)
    }


    // Picks a fitting strategy from the screen's aspect ratio
    private fun chooseFit(
        videoWidth: Int,
        videoHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
    ): Pair<Int, Int> {
        // Screens at or below 1:2 (1080x2160 gives 0.5) use fitSmallRatio, and those at or above
        // 2:3 use fitLandscape. Screens in between, such as 1080x1920 at 0.5625, use
        // fitMediumRatio. While the screen size is still 0, the aspect is NaN, no comparison
        // holds, and fitMediumRatio is used.
        val aspect = screenWidth.toDouble() / screenHeight
        return when {
            aspect <= 0.5 -> fitSmallRatio(videoWidth, videoHeight, viewWidth, viewHeight)
            aspect >= 0.6666666666666666 -> fitLandscape(videoWidth, videoHeight, viewWidth, viewHeight)

            else -> fitMediumRatio(
                videoWidth,
                videoHeight,
                viewWidth,
                viewHeight
            )
        }
    }


    /**
     * Fills the height and derives the width only if three things hold: video and view are both at
     * most 0.625 wide-to-tall, the video ratio is at least 0.47, and the video is no narrower than
     * the view. Otherwise it fills the width. A 720x1280 video in a 1080x2160 view gives
     * 2160×720/1280 = 1215, so the result is 1215x2160. With a non-positive video side, the
     * derived side equals the kept one.
     */
    private fun fitSmallRatio(
        videoWidth: Int,
        videoHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
    ): Pair<Int, Int> {
        var w = viewWidth
        var h = viewHeight
        val videoAR = videoWidth.toDouble() / videoHeight
        val viewAR = w.toDouble() / h
        if (videoAR < viewAR || videoAR > 0.625 || viewAR > 0.625 || videoAR < 0.4699999988079071) {
            h = if (videoWidth > 0 && videoHeight > 0) w * videoHeight / videoWidth else w
        } else {
            w = if (videoWidth > 0 && videoHeight > 0) h * videoWidth / videoHeight else h
        }
        return Pair(w, h)
    }


    /**
     * Same as fitSmallRatio with 0.5625 as the upper bound. A 540x960 video in a 1080x1920 view
     * fills the height, giving 1080x1920. A 1920x1080 video fills the width, giving 1080x607.
     */
    private fun fitMediumRatio(
        videoWidth: Int,
        videoHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
    ): Pair<Int, Int> {
        var w = viewWidth
        var h = viewHeight
        val videoAR = videoWidth.toDouble() / videoHeight
        val viewAR = w.toDouble() / h
        if (videoAR < viewAR || videoAR > 0.5625 || viewAR > 0.5625 || videoAR < 0.4699999988079071) {
            h = if (videoWidth > 0 && videoHeight > 0) w * videoHeight / videoWidth else w
        } else {
            w = if (videoWidth > 0 && videoHeight > 0) h * videoWidth / videoHeight else h
        }
        return Pair(w, h)
    }

    /**
     * Videos wider than square keep the view width; square or tall videos keep the view height.
     * Integer division truncates the derived side.
     */
    private fun fitLandscape(
        videoWidth: Int,
        videoHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
    ): Pair<Int, Int> {
        var w = viewWidth
        var h = viewHeight
        val videoAR = videoWidth.toDouble() / videoHeight
        if (videoAR > 1) {
            h = if (videoWidth > 0 && videoHeight > 0) w * videoHeight / videoWidth else w
        } else {
            w = if (videoWidth > 0 && videoHeight > 0) h * videoWidth / videoHeight else h
        }
        return Pair(w, h)
    }


    /**
     * The parent's width is used only after the view itself has a positive width. Otherwise, or
     * when the parent is not a ViewGroup, the cached screen width is used.
     */
    private fun resolveWidth(context: Context?, view: View?): Int {
        ensureScreenSize(context)
        if (view != null && view.width > 0) {
            return (view.parent as? ViewGroup)?.width ?: screenWidth
        }
        return screenWidth
    }


    /**
     * Mirrors resolveWidth for heights.
     */
    private fun resolveHeight(context: Context?, view: View?): Int {
        ensureScreenSize(context)
        if (view != null && view.height > 0) {
            return (view.parent as? ViewGroup)?.height ?: screenHeight
        }
        return screenHeight
    }

    /**
     * Display metrics are read only while either cached side is non-positive, so the first
     * non-null Context fixes the values for later calls.
     */
    private fun ensureScreenSize(context: Context?) {
        if (context == null) return
        if (screenHeight <= 0 || screenWidth <= 0) {
            screenHeight = readScreenHeight(context)
            screenWidth = readScreenWidth(context)
        }
    }

    /**
     * Returns 0 for a null Context or missing display metrics, as readScreenHeight does.
     */
    private fun readScreenWidth(context: Context?): Int {
        if (context == null) return 0
        return context.resources.displayMetrics?.widthPixels ?: 0
    }


    private fun readScreenHeight(context: Context?): Int {
        if (context == null) return 0
        return context.resources.displayMetrics?.heightPixels ?: 0
    }
}
