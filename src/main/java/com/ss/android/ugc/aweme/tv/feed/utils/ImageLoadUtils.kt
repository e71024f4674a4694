/*
 * Loads images into a SmartImageView through a lighten chain, either inline or inside a bolts
 * Task, and scales views about their centre, either directly or with 300 ms animators. Every
 * animation frame goes through scaleView, so the pivot is recomputed from the view's current size
 * on each update.
 */
package com.ss.android.ugc.aweme.tv.feed.utils

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.util.Size
import android.view.View
import bolts.Task
import com.bytedance.lighten.core.u
import com.bytedance.lighten.core.v
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.base.ImageUrlHelper
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.feed.model.Video
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.cover.VideoCoverLoader

object ImageLoadUtils {
    private val barVisibilityMap = mapOf(
        R.id.top_bar_container to 1,
        R.id.bottom_bar_container to 1
    )

    fun loadImage(
        view: SmartImageView?,
        url: UrlModel,
        tag: String = "",
        config: Bitmap.Config = Bitmap.Config.RGB_565,
    ) {
        // A null view ends the call silently, before the URL is resolved.
        view ?: return
        v.a(ImageUrlHelper.getUrl(url))
            .a(u.HIGH)
            .a(config)
            .a(tag)
            .a(view)
            .c()
    }

    fun loadImageDeferred(
        view: SmartImageView?,
        url: UrlModel,
        tag: String = "",
        config: Bitmap.Config = Bitmap.Config.RGB_565,
        size: Size? = null
    ) {
        view ?: return
        // Task.call runs the block on bolts' immediate executor and catches any exception into the
        // returned Task, which is dropped here.
        Task.call { doLoadImage(url, config, tag, view, size) }
    }

    private fun doLoadImage(
        url: UrlModel,
        config: Bitmap.Config,
        tag: String?,
        view: SmartImageView,
        size: Size?
    ) {
        val builder = v.a(ImageUrlHelper.getUrl(url))
            .a(u.HIGH)
            .a(config)
            .a(tag)
            .a(view)
        // A given size passes its width and height to both b and a before the closing b(); a null
        // size skips both.
        size?.let { builder.b(it.width, it.height).a(it.width, it.height) }
        builder.b()
    }

    fun measureView(view: View?) {
        view ?: return
        // Spec 0 is UNSPECIFIED with size 0, so the view measures to whatever size its content
        // wants.
        view.measure(0, 0)
    }

    fun scaleView(view: View, scale: Float) {
        // Example: width 200 gives pivotX 100. Before layout the size is 0, and the pivot falls on
        // the top-left corner.
        view.pivotX = view.width / 2f
        view.pivotY = view.height / 2f
        view.scaleX = scale
        view.scaleY = scale
    }

    /**
     * Note that scaleY comes before scaleX in the parameters.
     */
    fun scaleViewXY(view: View, scaleY: Float, scaleX: Float) {
        view.pivotX = view.width / 2f
        view.pivotY = view.height / 2f
        view.scaleX = scaleX
        view.scaleY = scaleY
    }

    fun animateScaleIn(view: View, scale: Float, anchor: View?) {
        val scaleIn = ValueAnimator.ofFloat(1f, scale)
        scaleIn.duration = 300
        // The anchor is shown when the animation starts, not when it ends.
        anchor?.visibility = View.VISIBLE
        scaleIn.addUpdateListener {
            scaleView(view, it.animatedValue as Float)
        }
        scaleIn.start()
    }

    fun animateScaleOut(view: View, scale: Float, anchor: View?) {
        val scaleOut = ValueAnimator.ofFloat(scale, 1f)
        scaleOut.duration = 300
        // INVISIBLE keeps the anchor's layout space while it is hidden.
        anchor?.visibility = View.INVISIBLE
        scaleOut.addUpdateListener {
            scaleView(view, it.animatedValue as Float)
        }
        scaleOut.start()
    }

    fun loadVideoCover(
        view: SmartImageView,
        video: Video,
        tag: String,
        size: Size,
    ) {
        // The Boolean result of load stays in the dropped Task.
        Task.call { loadVideoCoverTask(view, video, tag, size) }
    }

    private fun loadVideoCoverTask(
        view: SmartImageView,
        video: Video,
        tag: String,
        size: Size
    ): Boolean = VideoCoverLoader.load(view, video, tag, size = size)
}
