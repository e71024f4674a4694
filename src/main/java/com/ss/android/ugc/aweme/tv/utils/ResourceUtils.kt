/*
 * Reads strings, colors, dimensions and drawables from a Context's resources and renders a view
 * into a bitmap, all as static members that Java can call. The getters that take a nullable
 * context answer null, 0 or 0f when the context is missing; the others need a real context.
 */
package com.ss.android.ugc.aweme.tv.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.drawToBitmap

object ResourceUtils {
    @JvmStatic
    fun getString(context: Context?, @StringRes id: Int): String? {
        return context?.getString(id)
    }

    @JvmStatic
    fun getColor2(context: Context, color: Int) = context.resources.getColor(color)

    @JvmStatic
    fun getDimensionPixelSize(context: Context?, @DimenRes id: Int): Int {
        // getDimensionPixelSize rounds the size to whole pixels, while getDimension below keeps
        // the fraction.
        return context?.resources?.getDimensionPixelSize(id) ?: 0
    }

    @JvmStatic
    fun getDimension(context: Context?, @DimenRes id: Int): Float {
        return context?.resources?.getDimension(id) ?: 0f
    }

    @JvmStatic
    fun getDrawable(context: Context, drawable: Int): Drawable? {
        return AppCompatResources.getDrawable(context, drawable)
    }

    @JvmStatic
    fun captureBitmap(view: View?): Bitmap? {
        if (view == null) {
            return null
        }

        val begin = SystemClock.elapsedRealtime()
        // The view must already be laid out, because drawToBitmap throws if it is not.
        return view.drawToBitmap(Bitmap.Config.ARGB_8888)
    }
}
