@file:JvmName("ContextResources")

package com.ss.android.ugc.aweme.tv.utils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes

/** The colour of a resource id, as [ResourceUtils.getColor2]. */
fun Context.getColor2(@ColorRes id: Int): Int = ResourceUtils.getColor2(this, id)

/** A dimension in pixels, as [ResourceUtils.getDimension]. */
fun Context.getDimension(@DimenRes id: Int): Float = ResourceUtils.getDimension(this, id)

/** A dimension in whole pixels, as [ResourceUtils.getDimensionPixelSize]. */
fun Context.getDimensionPixelSize(@DimenRes id: Int): Int = ResourceUtils.getDimensionPixelSize(this, id)
