/*
 * Builds preset seek bar styles and blends two styles into an in-between one for animated
 * transitions. Each preset starts from SeekBarStyle defaults and replaces the line, handle and
 * progress sub-styles with new objects, then sets the outer trackHeight. interpolate first fills
 * unset alphas in both inputs in place, so it changes the styles it is given. It then blends the
 * numbers and colors and takes drawables and duration from the end style. The elastic
 * interpolator, the color evaluator and defaultPadding are single instances shared by every call.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings

import android.animation.ArgbEvaluator
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import com.ss.android.ugc.mediabox.playerui.R
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.SeekBarComponent
import com.ss.android.ugc.mediabox.util.ColorResolver
import com.ss.android.ugc.mediabox.util.ElasticInterpolator
import kotlin.math.roundToInt

object StyleFactory {

    /**
     * One interpolator instance, shared by every AnimationStyle that keeps its default
     * interpolator.
     */
    val cornerRadius = ElasticInterpolator(4f)
    /**
     * One evaluator is reused for every color blend in interpolate.
     */
    private val colorEvaluator = ArgbEvaluator()
    /**
     * 2dp converted with system metrics and rounded, for example 4 px at density 2.0. Every
     * preset's outer trackHeight includes it.
     */
    private val defaultPadding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        2f,
        Resources.getSystem().displayMetrics
    ).roundToInt()

    /**
     * Returns a new instance with plain defaults on every call.
     */
    fun newStyle(): SeekBarStyle {
        return SeekBarStyle()
    }

    /**
     * The thumbStyle keeps its defaults. Progress alpha stays at -1, so interpolate later fills it
     * from the progress color.
     */
    fun createInvertedStyle(): SeekBarStyle {
        return SeekBarStyle().apply {
            lineStyle = LineStyle().apply {
                // An explicit alpha replaces the -1 default, so fillMissingAlpha leaves it alone.
                alpha = 51
                color = ColorResolver.getColor(R.color.MediaBoxConstTextInverse)
            }
            handleStyle = ThumbStyle2().apply {
                textColor = ColorResolver.getColor(R.color.MediaBoxConstTextInverse)
                thumbWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
                thumbHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
                // Inside this apply block, trackHeight resolves to the handle style's own
                // property, not to the outer SeekBarStyle's trackHeight.
                trackHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    3f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            }
            progressStyle = ProgressStyle().apply {
                color = ColorResolver.getColor(R.color.MediaBoxConstTextInverse)
            }
            // This is the outer SeekBarStyle trackHeight: 2dp plus defaultPadding, for example 6 +
            // 6 = 12 px at density 3.0.
            trackHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ).roundToInt() + defaultPadding

        }
    }

    /**
     * The gray preset is the only preset here that sets the line's rounded flag. Its handle thumb
     * is twice as tall as it is wide.
     */
    fun createGrayStyle(): SeekBarStyle {
        return SeekBarStyle().apply {
            lineStyle = LineStyle().apply {
                alpha = 51
                // The hex literal is a Long because it exceeds the Int range; toInt keeps the low
                // 32 bits as an ARGB Int, which makes the value negative.
                color = 0xFFC7C7C8.toInt()
                rounded = true
            }
            handleStyle = ThumbStyle2().apply {
                textColor = ColorResolver.getColor(R.color.MediaBoxConstTextInverse)
                thumbWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
                thumbHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
                // Again this sets the handle's trackHeight; the outer value is set below.
                trackHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            }
            progressStyle = ProgressStyle().apply {
                alpha = 204
                color = ColorResolver.getColor(R.color.MediaBoxConstTextInverse)
            }
            // 10dp plus defaultPadding, for example 20 + 4 = 24 px at density 2.0.
            trackHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                Resources.getSystem().displayMetrics
            ).roundToInt() + defaultPadding
        }
    }

    /**
     * Every handle dimension converts from 0dp and so becomes 0 px. The outer track height is only
     * defaultPadding.
     */
    fun createMinimalStyle(): SeekBarStyle {
        return SeekBarStyle().apply {
            lineStyle = LineStyle().apply {
                alpha = 20
                color = ColorResolver.getColor(R.color.MediaBoxConstTextInverse)
            }
            handleStyle = ThumbStyle2().apply {
                // A zero color has a zero alpha channel.
                textColor = 0x00000000
                thumbWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
                thumbHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
                trackHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            }
            progressStyle = ProgressStyle().apply {
                alpha = 51
                color = ColorResolver.getColor(R.color.MediaBoxConstTextInverse)
            }
            // The outer track height is only the 2dp defaultPadding with no added line height, for
            // example 4 px at density 2.0.
            trackHeight = defaultPadding
        }
    }

    /**
     * Returns a new empty list on each call, exposed as a read-only List.
     */
    fun createComponentList(): List<SeekBarComponent> {
        val components = mutableListOf<SeekBarComponent>()
        return components
    }

    /**
     * Any sub-style alpha below zero (the -1 default) is replaced with the alpha channel of that
     * sub-style's color; for example, color 0x80FFFFFF gives 128. The style passed in is changed
     * in place.
     */
    private fun fillMissingAlpha(style: SeekBarStyle) {
        if (style.lineStyle.alpha < 0) {
            style.lineStyle.alpha = Color.alpha(style.lineStyle.color)
        }
        if (style.progressStyle.alpha < 0) {
            style.progressStyle.alpha = Color.alpha(style.progressStyle.color)
        }
        if (style.thumbStyle.alpha < 0) {
            style.thumbStyle.alpha = Color.alpha(style.thumbStyle.color)
        }
        // For the handle, a negative progressColor is replaced with the alpha channel of
        // textColor.
        if (style.handleStyle.progressColor < 0) {
            style.handleStyle.progressColor = Color.alpha(style.handleStyle.textColor)
        }
    }

    /**
     * fraction is used as given, without clamping: 0 reproduces the start values and 1 reproduces
     * the end values. Both inputs are changed by fillMissingAlpha before blending, so callers must
     * not rely on them keeping -1 alphas.
     */
    fun interpolate(
        start: SeekBarStyle,
        end: SeekBarStyle,
        fraction: Float
    ): SeekBarStyle {
        fillMissingAlpha(start)
        fillMissingAlpha(end)

        // Below fraction 1 the line is rounded if either end is rounded; from 1 onwards only the
        // end style decides. For example, if only start is rounded, the line stays rounded until
        // the blend finishes.
        val lineRounded = if (fraction >= 1f) end.lineStyle.rounded else start.lineStyle.rounded || end.lineStyle.rounded
        // Only the end style's duration is carried over. The other AnimationStyle fields start
        // from defaults, and scale is overwritten at the end.
        val duration = end.animationStyle.duration
        // Each whole-number blend truncates toward zero. For 10 to 30 at fraction 0.25, the result
        // is 10 + 5 = 15. For 10 to 11 at 0.5, the step 0.5 truncates to 0 and the result stays 10
        // until fraction reaches 1.
        val trackHeight = start.trackHeight + ((end.trackHeight - start.trackHeight) * fraction).toInt()
        val paddingTop = start.paddingTop + ((end.paddingTop - start.paddingTop) * fraction).toInt()
        val paddingBottom = start.paddingBottom + ((end.paddingBottom - start.paddingBottom) * fraction).toInt()
        val paddingStart = start.paddingStart + ((end.paddingStart - start.paddingStart) * fraction).toInt()
        val paddingEnd = start.paddingEnd + ((end.paddingEnd - start.paddingEnd) * fraction).toInt()

        // Once fillMissingAlpha has run, both alphas are non-negative, so a fraction between 0 and
        // 1 gives a value between them.
        val lineAlpha = start.lineStyle.alpha + ((end.lineStyle.alpha - start.lineStyle.alpha) * fraction).toInt()
        // ArgbEvaluator blends the alpha, red, green and blue channels separately and returns an
        // Object. The safe cast falls back to 0 if the result is not an Int.
        val lineColor = colorEvaluator.evaluate(fraction, start.lineStyle.color, end.lineStyle.color) as? Int ?: 0
        // Drawables are not blended; the end style's drawable applies at every fraction, including
        // 0.
        val lineDrawable = end.lineStyle.drawable

        val progressAlpha = start.progressStyle.alpha + ((end.progressStyle.alpha - start.progressStyle.alpha) * fraction).toInt()
        val progressColor = colorEvaluator.evaluate(fraction, start.progressStyle.color, end.progressStyle.color) as? Int ?: 0
        val progressDrawable = end.progressStyle.drawable

        val thumbAlpha = start.thumbStyle.alpha + ((end.thumbStyle.alpha - start.thumbStyle.alpha) * fraction).toInt()
        val thumbColor = colorEvaluator.evaluate(fraction, start.thumbStyle.color, end.thumbStyle.color) as? Int ?: 0
        val thumbDrawable = end.thumbStyle.drawable

        // progressColor is blended as a plain integer rather than through the color evaluator.
        val handleProgressColor = start.handleStyle.progressColor + ((end.handleStyle.progressColor - start.handleStyle.progressColor) * fraction).toInt()
        val handleTextColor = colorEvaluator.evaluate(fraction, start.handleStyle.textColor, end.handleStyle.textColor) as? Int ?: 0
        val handleThumbWidth = start.handleStyle.thumbWidth + ((end.handleStyle.thumbWidth - start.handleStyle.thumbWidth) * fraction).toInt()
        val handleThumbHeight = start.handleStyle.thumbHeight + ((end.handleStyle.thumbHeight - start.handleStyle.thumbHeight) * fraction).toInt()
        val handleTrackHeight = start.handleStyle.trackHeight + ((end.handleStyle.trackHeight - start.handleStyle.trackHeight) * fraction).toInt()
        // The end style's thumb drawable applies at every fraction.
        val handleThumbDrawable = end.handleStyle.thumbDrawable

        // The result is always a new style. Any sub-style field not set here, such as LineStyle
        // thickness or ThumbStyle size, takes its constructor default.
        return SeekBarStyle(
            trackHeight = trackHeight,
            paddingTop = paddingTop,
            paddingBottom = paddingBottom,
            paddingStart = paddingStart,
            paddingEnd = paddingEnd,
            animationStyle = AnimationStyle(duration = duration),
            lineStyle = LineStyle(
                color = lineColor,
                alpha = lineAlpha,
                rounded = lineRounded,
                drawable = lineDrawable
            ),
            progressStyle = ProgressStyle(
                color = progressColor,
                alpha = progressAlpha,
                drawable = progressDrawable
            ),
            thumbStyle = ThumbStyle(
                color = thumbColor,
                alpha = thumbAlpha,
                drawable = thumbDrawable
            ),
            handleStyle = ThumbStyle2().apply {
                this.thumbWidth = handleThumbWidth
                this.thumbHeight = handleThumbHeight
                this.trackHeight = handleTrackHeight
                this.progressColor = handleProgressColor
                this.textColor = handleTextColor
                this.thumbDrawable = handleThumbDrawable
            }
        ).apply {
            // scale receives the raw fraction, for example 0.25, which replaces AnimationStyle's
            // default of 1f.
            this.animationStyle.scale = fraction
        }
    }
}
