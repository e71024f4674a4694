package com.ss.android.ugc.aweme.tv.utils.binding

import com.bytedance.lighten.core.Lighten
import com.bytedance.lighten.loader.SmartImageView

/**
 * Binding adapters that load images from URLs into the image views of bound layouts.
 */
object ImageBindingAdapters {
    /** Loads [url] into [view]; a null or empty URL leaves the view as it is. */
    @JvmStatic
    fun loadImage(view: SmartImageView, url: String?) {
        if (url.isNullOrEmpty()) return
        Lighten.load(url).callerId("binding_image_adapter").into(view).display()
    }
}
