/*
 * Bundles the sub-styles for the line, progress, thumb and handle with an animation style, plus
 * the outer track height and paddings in px. copy keeps only the five dimensions and gives fresh
 * default sub-styles, so a change to a sub-style on the copy never reaches the original.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Default dimensions are converted from dp with the system display metrics rather than a view's,
 * then rounded. At density 2.0, trackHeight 2dp becomes 4 px and each 10dp padding becomes 20 px.
 * Each instance gets new default sub-style objects.
 */
class SeekBarStyle(
    var lineStyle: LineStyle = LineStyle(),
    var progressStyle: ProgressStyle = ProgressStyle(),
    var thumbStyle: ThumbStyle = ThumbStyle(),
    var handleStyle: ThumbStyle2 = ThumbStyle2(),
    var animationStyle: AnimationStyle = AnimationStyle(),
    var trackHeight: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        2f,
        Resources.getSystem().displayMetrics
    ).roundToInt(),

    var paddingStart: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        10f,
        Resources.getSystem().displayMetrics
    ).roundToInt(),
    var paddingEnd: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        10f,
        Resources.getSystem().displayMetrics
    ).roundToInt(),
    var paddingTop: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        10f,
        Resources.getSystem().displayMetrics
    ).roundToInt(),
    var paddingBottom: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        10f,
        Resources.getSystem().displayMetrics
    ).roundToInt(),
) {
    // Sub-styles start from their defaults; only the dimensions are carried over.
    fun copy(): SeekBarStyle = SeekBarStyle(
        lineStyle = LineStyle.createDefault(),
        progressStyle = ProgressStyle.createDefault(),
        thumbStyle = ThumbStyle.createDefault(),
        handleStyle = ThumbStyle2.createDefault(),
        animationStyle = AnimationStyle.createDefault(),
        trackHeight,
        paddingStart,
        paddingEnd,
        paddingTop,
        paddingBottom
    )
}
