/*
 * Resolves drawables and colors through the AndroidX compat helpers and turns numbers into pixel
 * ints using the system display metrics. Each helper is a top-level function, and the
 * DrawableUtils object mirrors each one as a static member for Java callers.
 */
package com.ss.android.ugc.aweme.tv.utils.drawable

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

fun getDrawable(context: Context, @DrawableRes id: Int) = ContextCompat.getDrawable(context, id)

fun getColor(context: Context, @ColorRes id: Int) = ContextCompat.getColor(context, id)

fun Application.loadDrawable(@DrawableRes resId: Int, theme: Resources.Theme? = null) =
        ResourcesCompat.getDrawable(resources, resId, theme)

/**
 * COMPLEX_UNIT_PX returns the value unchanged, so the result is only a truncation to Int: 2.7
 * becomes 2.
 */
fun Number.toPxUnit() =
        TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                this.toFloat(),
                Resources.getSystem().displayMetrics
        ).toInt()

/**
 * The same helpers as members, for callers that write DrawableUtils.getDrawable(context, id).
 */
object DrawableUtils {
    // The package-qualified call reaches the top-level function. An unqualified getDrawable here
    // would resolve to this member and call itself; the same holds for getColor below.
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int) =
        com.ss.android.ugc.aweme.tv.utils.drawable.getDrawable(context, id)

    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int) =
        com.ss.android.ugc.aweme.tv.utils.drawable.getColor(context, id)

    @JvmStatic
    @JvmOverloads
    fun loadDrawable(application: Application, @DrawableRes resId: Int, theme: Resources.Theme? = null) =
        application.loadDrawable(resId, theme)

    @JvmStatic
    fun toPxUnit(value: Number) = value.toPxUnit()
}
