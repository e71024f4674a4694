/*
 * Binding adapters that load a url into a SmartImageView through the lighten ImageLoader,
 * returning at once when the url is null. The plain, extra-id and cover variants differ only in
 * the request options they set. bindBlurImage also keeps state on the view's tag between calls to
 * alternate fade-out and fade-in animations.
 */
package com.ss.android.ugc.aweme.tv.binding.image

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.bytedance.lighten.core.BlurConfig
import com.bytedance.lighten.core.ImageLoader
import com.bytedance.lighten.core.Priority
import com.bytedance.lighten.loader.SmartImageView

class SmartImageBinder {
    companion object {
        @JvmStatic
        fun bindImage(smartImage: SmartImageView, url: String?) {
            val uri = url ?: return
            ImageLoader.load(uri)
                .tag("binding_lighten_image_set")
                .into(smartImage)
                .display()
        }

        fun bindImageWithExtra(smartImage: SmartImageView, url: String?, extraId: Int) {
            val uri = url ?: return
            ImageLoader.load(uri)
                .tag("binding_lighten_image_set")
                .into(smartImage)
                .extraId(extraId).display()
        }

        @JvmStatic
        fun bindCoverImage(smartImage: SmartImageView, url: String?) {
            val uri = url ?: return
            // Cover requests ask for high priority and a full ARGB_8888 bitmap.
            ImageLoader.load(uri)
                .priority(Priority.HIGH)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .tag("set_cover")
                .into(smartImage)
                .display()
        }

        @JvmStatic
        fun bindBlurImage(smartImage: SmartImageView, url: String?) {
            val uri = url ?: return
            var start = 1.0f
            var end = 0.0f
            // Calls alternate on the tag: with tag null nothing loads, the tag becomes
            // "show_next_time" and alpha fades 1 to 0. The next call loads the blurred image,
            // clears the tag and fades 0 to 1. A tag holding any other value loads and clears with
            // no animation.
            if (smartImage.tag != null) {
                start = 0.0f
                end = 1.0f
                ImageLoader.load(uri)
                    .blurConfig(BlurConfig(25))
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .tag("binding_blur_lighten_image_set")
                    .animationId(1000)
                    .into(smartImage)
                    .display()
                // only animate when the previous call marked this view
                if (!TextUtils.equals(smartImage.tag.toString(), "show_next_time")) {
                    smartImage.tag = null
                    return
                }
                smartImage.tag = null
            } else {
                // first time loading blur image, set end to 0.0f, while start as 1.0f
                // Note: this will cause an animation!
                smartImage.tag = "show_next_time"
            }
            // set alpha to 1.0f and invoke animation
            smartImage.alpha = 1.0f
            // The animated alpha multiplies the view's own alpha, which was just reset to 1 so the
            // full range shows.
            val animation = AlphaAnimation(start, end)
            animation.duration = 1000
            // keep the final alpha once the animation ends
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) = Unit

                override fun onAnimationEnd(p0: Animation?) {
                    smartImage.alpha = end
                }

                override fun onAnimationRepeat(p0: Animation?) = Unit
            })
            smartImage.startAnimation(animation)
        }
    }
}
