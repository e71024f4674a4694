/*
 * Draws a vertically centred row of banner page dots in which the focused dot becomes a wide
 * rounded bar, lit from its left by lightLength percent. Dots before the focus sit 15 units apart,
 * and dots after it are pushed right to leave room for the bar. Each setter calls invalidate so
 * that onDraw redraws.
 */
package com.ss.android.ugc.aweme.tv.discover.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class TvBannerIndicator(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Setting count does not re-wrap a focus that is already stored, so set count before calling
     * setFocusIndex.
     */
    var count = 0
        set(value) {
            field = value
            invalidate()
        }

    private val dotRadius = 3.5f
    private val dotSpacing = 8f
    /**
     * Slot reserved for the focused bar. The rounded pill spans 100 minus dotRadius, which leaves
     * exactly dotSpacing before the next dot.
     */
    private val maxPercent = 100f

    private val unlitColor = Color.parseColor("#1EF1F1F1")
    private val litColor = Color.parseColor("#FFFE2C55")

    private val paint = Paint()

    private var focusPosition = 0
    private var unfocusPosition = 0

    val focusIndex get() = (focusPosition + 1)
    val unfocusIndex get() = (unfocusPosition + 1)

    var lightLength = 0
        set(value) {
            field = value
            invalidate()
        }

    var unLightLength = 0
        set(value) {
            field = value
            invalidate()
        }

    fun setFocusIndex(focusIndex: Int) {
        // A non-negative index wraps modulo count: with count 8, index 9 gives position 1, so the
        // second dot is focused.
        this.focusPosition = if (count == 0) 0 else focusIndex % count
        invalidate()
    }

    fun setUnfocusIndex(unfocusIndex: Int) {
        this.unfocusPosition = if (count == 0) 0 else unfocusIndex % count
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (count == 0) { return }
        paint.isAntiAlias = true
        paint.color = unlitColor
        paint.style = Paint.Style.FILL_AND_STROKE
        canvas ?: return
        for (i in 1..count) {
            if (i == focusIndex) {
                paint.strokeWidth = 7f
                paint.strokeCap = Paint.Cap.ROUND
                paint.color = litColor
                // Example with count 3, focus 2 and lightLength 50: the bar starts at x 18.5, the
                // lit part ends at 18.5 + 89.5 × 0.5 = 63.25, and the track ends at 108.
                canvas.drawLine(
                    (i * 2 - 2) * dotRadius + dotSpacing * (i - 1) + dotRadius,
                    canvas.height / 2f,
                    (i * 2 - 2) * dotRadius + dotSpacing * (i - 1) +
                        (maxPercent - 3 * dotRadius) * lightLength / 100 + dotRadius,
                    canvas.height / 2f,
                    paint
                )
                // The translucent full track is drawn afterwards, on top of the lit segment.
                paint.color = unlitColor
                canvas.drawLine(
                    (i * 2 - 2) * dotRadius + dotSpacing * (i - 1) + dotRadius,
                    canvas.height / 2f,
                    (i * 2 - 2) * dotRadius + dotSpacing * (i - 1) + maxPercent - 2 * dotRadius,
                    canvas.height / 2f,
                    paint
                )
            } else if (i < focusIndex) {
                paint.strokeWidth = 1f
                paint.color = unlitColor
                canvas.drawCircle(
                    ((i - 1) * 2 + 1) * dotRadius + (i - 1) * dotSpacing,
                    canvas.height / 2f,
                    dotRadius,
                    paint
                )
            } else if (i > focusIndex) {
                paint.strokeWidth = 1f
                paint.color = unlitColor
                // Shifted right by the bar's slot: in the example above, dot 3 is centred at 7 +
                // 16 + 100 = 123.
                canvas.drawCircle(
                    (i - 2) * 2 * dotRadius + (i - 1) * dotSpacing + maxPercent,
                    canvas.height / 2f,
                    dotRadius,
                    paint
                )
            }
        }
    }

    companion object {
        const val DEFAULT_DOT_COUNT = 8
    }
}
