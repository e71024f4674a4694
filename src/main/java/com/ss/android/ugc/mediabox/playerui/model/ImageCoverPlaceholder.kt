/*
 * Image cover settings read by ImageCoverPresenter.bindCover. The uri takes precedence over the
 * model as the image source, and the size is passed as a two-int array when set. Scale type, cache
 * strategy and post-processor go straight into the load chain.
 */
package com.ss.android.ugc.mediabox.playerui.model

import android.graphics.drawable.Drawable
import android.net.Uri
import com.bytedance.lighten.core.d.j
import com.bytedance.lighten.core.d_2
import com.bytedance.lighten.core.u

class ImageCoverPlaceholder(
        val uri: Uri? = null,
        val model: Any? = null,
        val scaleType: u = u.MEDIUM,
        val postProcessor: j? = null,
        private val size: Pair<Int, Int>? = null,
        val diskCacheStrategy: d_2 = d_2.DEFAULT,
        background: Drawable? = null,
        placeholderRes: Int = -1,
        placeholder: Drawable? = null
) : CoverPlaceholder(background, placeholderRes, placeholder) {

    fun getSize() = size
}
