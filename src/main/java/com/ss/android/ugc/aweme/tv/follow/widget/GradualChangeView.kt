/*
 * Paints a black overlay whose opacity runs from `from` on the top row to `to` on the bottom row,
 * one horizontal line per pixel row. When both values are equal, it fills one rectangle at that
 * opacity. Nothing is drawn when the view has zero size or both values are 0.
 */
package com.ss.android.ugc.aweme.tv.follow.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils

class GradualChangeView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    val paint = Paint()
    var from = 0f
    var to = 0f

    override fun onDraw(canvas: Canvas?) {
        if (width == 0 || height == 0) {
            return
        }
        if (from == 0f && to == 0f) {
            return
        }
        paint.color = DrawableUtils.getColor(context, R.color.black)
        paint.strokeWidth = 1f
        if (from == to) {
            paint.alpha = (255 * from).toInt()
            canvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            return
        }
        for (i in 0..height) {
            // The opacity is interpolated by row. For example, height 100 with from 0 and to 1
            // gives row 50 an alpha of 127.
            paint.alpha = ((from + i.toFloat() / height * (to - from)) * 255).toInt()
            canvas?.drawLine(0f, i.toFloat(), width.toFloat(), i.toFloat(), paint)
        }
    }

    companion object
}
