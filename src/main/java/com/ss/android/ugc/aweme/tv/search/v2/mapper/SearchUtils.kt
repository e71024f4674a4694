/*
 * Holds shared mapper helpers: the trending positions to highlight, parsing of "1" flags, and two
 * colors parsed once, on first use, behind getters that have JVM names.
 */
package com.ss.android.ugc.aweme.tv.search.v2.mapper

import android.graphics.Color

// Positions of the trending rows drawn in the highlight color
internal val indexRange = 0..1

fun isEnabledFlag(s: String?): Boolean = s?.toIntOrNull() == 1

private val highlightColor: Int by lazy {
    Color.parseColor("#FF3B5C")
}

private val defaultColor: Int by lazy {
    Color.parseColor("#99EBF0F6")
}

@JvmName("highlightColorOf")
internal fun getHighlightColor(): Int = highlightColor

@JvmName("defaultColorOf")
internal fun getDefaultColor(): Int = defaultColor
