package com.ss.android.ugc.aweme.tv.feed.utils

import android.view.View

/** Measures the view at its wanted size (see ImageLoadUtils.measureView), so its measured size can be read before layout. */
fun View.measureView() = ImageLoadUtils.measureView(this)
