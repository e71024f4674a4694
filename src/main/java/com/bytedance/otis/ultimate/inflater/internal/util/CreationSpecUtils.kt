/*
 * Null-tolerant helpers that read a layout creation spec: whether it asks for landscape, and which
 * inflater class name to use, falling back to the caller's default.
 */
package com.bytedance.otis.ultimate.inflater.internal.util

import android.content.res.Configuration

import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator

internal object CreationSpecUtils {

    @JvmStatic
    fun LayoutCreator.Factory.CreationSpec?.isLand(): Boolean {
        // A null spec, or one with no orientation, counts as not landscape.
        return this?.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    @JvmStatic
    fun LayoutCreator.Factory.CreationSpec?.getAppCompatViewInflaterClass(
        def: String?
    ): String? {
        return this?.appCompatViewInflaterClass ?: def
    }

}
