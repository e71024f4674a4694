/*
 * Overlay that paints opaque black in each corner outside a quarter circle of the given radius, so
 * content beneath it appears to have rounded corners on a black surround. It draws corner squares
 * in a separate layer, then erases a circle at each corner with DST_OUT.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ss.android.ugc.aweme.homepage.lite.R

/**
* round corner for view
 */
class RoundCornerView : View {

    private var radius = 0f

    fun getRadius(): Float {
        return radius
    }

    fun setRadius(value: Float) {
        radius = value
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val path = Path()

    private val rect = RectF()

    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initAttributes(attrs) }

    private fun initAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.RoundCornerView).run {
            radius = getDimension(R.styleable.RoundCornerView_radius, 0f)
            recycle()
        }
    }

    /**
     * With radius 10 on a 100x50 view, four 10x10 squares are drawn. Circles centred 10px in from
     * each pair of edges then remove the part inside the arc, leaving only the corner slivers. A
     * radius of 0 draws nothing.
     */
    override fun onDraw(canvas: Canvas) {
        canvas ?: return

        paint.style = Paint.Style.FILL_AND_STROKE

        // saveLayer isolates the erasing, so DST_OUT clears only the squares drawn here and not
        // what lies behind the view; restoreToCount composites the layer back.
        val sc = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        // Opaque black.
        paint.color = -0x1000000
        canvas.drawRect(0f, 0f, radius, radius, paint)
        canvas.drawRect(width - radius, 0f, width.toFloat(), radius, paint)
        canvas.drawRect(0f, height - radius, radius, height.toFloat(), paint)
        canvas.drawRect(
            width - radius,
            height - radius,
            width.toFloat(),
            height.toFloat(),
            paint
        )

        // DST_OUT clears destination pixels wherever the source is opaque, so colour and alpha are
        // set to full for a complete erase.
        paint.xfermode = clearXfermode
        paint.color = 0xff000000.toInt()
        paint.alpha = 255
        paint.style = Paint.Style.FILL
        canvas.drawCircle(
            radius,
            radius,
            radius,
            paint
        )
        canvas.drawCircle(
            width - radius,
            radius,
            radius,
            paint
        )
        canvas.drawCircle(
            radius,
            height - radius,
            radius,
            paint
        )
        canvas.drawCircle(
            width - radius,
            height - radius,
            radius,
            paint
        )
        // Reset so that the next draw paints its corner squares normally.
        paint.xfermode = null

        canvas.restoreToCount(sc)
    }
}
